/*
 * Boots the real MainMidlet headless in MicroEmulator once for the whole class, then drives the
 * same live screens. Input arrives as key presses and as direct commandAction calls. The helpers
 * act on the screen objects themselves, so they work whatever screen an earlier test left current.
 * Screens driven by the timer are stopped with hideNotify, so a test can call run by hand and
 * count each step exactly.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MainMidlet once in MicroEmulator, headless, and drives its screens as a user would.
 */
public class MainMidletTest
{
	static MainMidlet midlet;
	static MainMenu mainMenu;
	static boolean backOnFirstOptions;

	@BeforeClass
	public static void start() throws Exception
	{
		// Lets the emulator run without a window.
		System.setProperty("java.awt.headless", "true");
		// Memory record stores leave no files behind. The system class loader gives the midlet the
		// same classes the test sees, so casts and statics such as AppContext.display are shared.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "MainMidlet" });
		// Polls rather than assuming startApp has already run.
		mainMenu = (MainMenu) waitFor(MainMenu.class);
		midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
		// The options menu as it first opens, on row 0, for startOpensOptionsAndCredits.
		act(mainMenu, Command.OK);
		OptionsMenu options = (OptionsMenu) waitFor(OptionsMenu.class);
		backOnFirstOptions = command(options, Command.BACK) != null;
		act(options, Command.BACK);
		waitFor(MainMenu.class);
	}

	// The key code that the host's device sends for this game action.
	static int key(int gameAction)
	{
		// Asks the emulated device through any Canvas, instead of hard-coding the values in
		// KeyCodes.
		return mainMenu.getKeyCode(gameAction);
	}

	// Waits, bounded, until the current screen is of exactly this class.
	static Displayable waitFor(Class type) throws InterruptedException
	{
		// At most 200 waits of 25 ms, about 5 s; on timeout the assertEquals below reports the
		// class actually shown. An exact class match keeps a subclass from passing for MenuScreen.
		for(int i = 0; i < 200 && (AppContext.display == null || AppContext.display.getCurrent() == null
				|| AppContext.display.getCurrent().getClass() != type); i++)
			Thread.sleep(25);
		assertEquals(type, AppContext.display.getCurrent().getClass());
		return AppContext.display.getCurrent();
	}

	// The screen's command of this type, or null.
	static Command command(Displayable d, int type) throws Exception
	{
		// getCommands is not public API, so it is reached by reflection; it returns the screen's
		// current commands, which shows additions and removals.
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector commands = (Vector) m.invoke(d);
		for(int i = 0; i < commands.size(); i++)
			if(((Command) commands.elementAt(i)).getCommandType() == type)
				return (Command) commands.elementAt(i);
		return null;
	}

	static void act(Displayable d, int type) throws Exception
	{
		Command c = command(d, type);
		assertNotNull(c);
		// Calls the midlet's listener directly on the test thread instead of pressing a soft key.
		midlet.commandAction(c, d);
	}

	// Selects main menu row 0 and returns the options menu on its row 0.
	static OptionsMenu openOptions() throws Exception
	{
		// A main menu has only rows 0 and 1 and stops at the ends, so one UP reaches row 0 from
		// either.
		mainMenu.keyPressed(key(Canvas.UP));
		act(mainMenu, Command.OK);
		OptionsMenu options = (OptionsMenu) waitFor(OptionsMenu.class);
		// Six UPs reach row 0 from any of the rows 0 to 6.
		rows(options, 6, key(Canvas.UP));
		return options;
	}

	static void rows(MenuScreen screen, int count, int keyCode)
	{
		for(int i = 0; i < count; i++)
			screen.keyPressed(keyCode);
	}

	@Test
	public void startOpensOptionsAndCredits() throws Exception
	{
		assertTrue(backOnFirstOptions);
		// DOWN moves to row 1, the credits row.
		mainMenu.keyPressed(key(Canvas.DOWN));
		act(mainMenu, Command.OK);
		waitFor(CreditsScreen.class);
		assertSame(mainMenu, AppContext.nextScreen);
		// Goes back directly instead of waiting for the credits' pass to end.
		AppContext.display.setCurrent(mainMenu);
		waitFor(MainMenu.class);
	}

	@Test
	public void mainMenuSelectionStopsAtEnds()
	{
		// Two presses from either row show that the selection clamps at 0 and at 1 instead of
		// wrapping.
		rows(mainMenu, 2, key(Canvas.UP));
		assertEquals(0, mainMenu.getSelectedIndex());
		rows(mainMenu, 2, key(Canvas.DOWN));
		assertEquals(1, mainMenu.getSelectedIndex());
		mainMenu.keyPressed(key(Canvas.UP));
		assertEquals(0, mainMenu.getSelectedIndex());
	}

	@Test
	public void optionValuesWrapAndApplyAtOnce() throws Exception
	{
		OptionsMenu options = openOptions();
		Settings settings = Settings.getInstance();
		options.keyPressed(key(Canvas.UP));
		assertEquals(0, options.getSelectedIndex());
		// Both flags must still be false, which holds only while no other test changes them, since
		// Settings lasts for the run.
		assertFalse(settings.firstOption);
		// RIGHT changes the value in Settings at once, with no confirm step.
		options.keyPressed(key(Canvas.RIGHT));
		assertTrue(settings.firstOption);
		assertFalse(settings.secondOption);
		options.keyPressed(key(Canvas.DOWN));
		// LEFT flips a two-valued option too, so both directions wrap.
		options.keyPressed(key(Canvas.LEFT));
		assertTrue(settings.secondOption);
		options.keyPressed(key(Canvas.DOWN));
		// From 0, LEFT wraps to 2, and RIGHT then goes 2, 0, 1.
		options.keyPressed(key(Canvas.LEFT));
		assertEquals(2, Settings.thirdOption);
		options.keyPressed(key(Canvas.RIGHT));
		assertEquals(0, Settings.thirdOption);
		options.keyPressed(key(Canvas.RIGHT));
		assertEquals(1, Settings.thirdOption);
		// Five DOWNs from row 2 would reach 7, but the selection stops at the last row, 6.
		rows(options, 5, key(Canvas.DOWN));
		assertEquals(6, options.getSelectedIndex());
	}

	@Test
	public void optionsSwapBackAndSelect() throws Exception
	{
		OptionsMenu options = openOptions();
		// Row 2, the last option row, keeps Back; row 3, the first plain row, swaps it for Select.
		rows(options, 2, key(Canvas.DOWN));
		assertNotNull(command(options, Command.BACK));
		assertNull(command(options, Command.OK));
		options.keyPressed(key(Canvas.DOWN));
		assertNull(command(options, Command.BACK));
		assertNotNull(command(options, Command.OK));
		options.keyPressed(key(Canvas.UP));
		assertNotNull(command(options, Command.BACK));
		assertNull(command(options, Command.OK));
		act(options, Command.BACK);
		waitFor(MainMenu.class);
	}

	@Test
	public void textPageShowsItsRowAndGoesBack() throws Exception
	{
		OptionsMenu options = openOptions();
		// Row 5 shows the ten strings from 57 + 10 * 2 = 77.
		rows(options, 5, key(Canvas.DOWN));
		act(options, Command.OK);
		MenuScreen page = (MenuScreen) waitFor(MenuScreen.class);
		for(int i = 0; i < 10; i++)
			assertEquals(Texts.strings[77 + i], page.lines[i]);
		act(page, Command.BACK);
		// The text page's Back reaches the last branch of commandAction, which reopens the options
		// menu.
		waitFor(OptionsMenu.class);
	}

	@Test
	public void creditsScrollAndReturn() throws Exception
	{
		mainMenu.keyPressed(key(Canvas.DOWN));
		act(mainMenu, Command.OK);
		CreditsScreen credits = (CreditsScreen) waitFor(CreditsScreen.class);
		// Stops the screen's own timer, so each run below is one counted step.
		credits.hideNotify();
		int y = credits.scrollY;
		credits.run();
		// Idle, a run scrolls by 2.
		assertEquals(y + 2, credits.scrollY);
		// While DOWN is held, a run adds 8. While UP is held it subtracts 8, and releasing returns
		// to the idle 2.
		credits.keyPressed(key(Canvas.DOWN));
		credits.run();
		assertEquals(y + 10, credits.scrollY);
		credits.keyPressed(key(Canvas.UP));
		credits.run();
		assertEquals(y + 2, credits.scrollY);
		credits.keyReleased(key(Canvas.UP));
		credits.run();
		assertEquals(y + 4, credits.scrollY);

		// Opened after restartScroll, one pass leaves.
		do
			credits.run();
		while(credits.scrollY != 10);
		// The pass ends when scrollY comes round to 10 again, the value it restarts from.
		waitFor(MainMenu.class);

		// Scrolling back before the start jumps to the end and asks for a further full pass.
		act(mainMenu, Command.OK);
		waitFor(CreditsScreen.class);
		credits.hideNotify();
		// Two runs with UP held step back 8 each from 10, before the start, so the scroll sits at
		// scrollEnd.
		credits.keyPressed(key(Canvas.UP));
		credits.run();
		credits.run();
		credits.keyReleased(key(Canvas.UP));
		assertEquals(credits.scrollEnd, credits.scrollY);
		paint(credits);
		credits.run();
		// One more run wraps from scrollEnd to 10. After 300 ms the credits are still shown, so
		// this wrap does not end the pass.
		assertEquals(10, credits.scrollY);
		Thread.sleep(300);
		assertSame(credits, AppContext.display.getCurrent());
		do
			credits.run();
		while(credits.scrollY != 10);
		waitFor(MainMenu.class);
	}

	@Test
	public void selectorAnimatesOnOneTimer() throws Exception
	{
		// With the timer stopped, frames are stepped by hand from frame 0.
		mainMenu.hideNotify();
		while(mainMenu.animFrame != 0)
			mainMenu.run();
		int [] frames = new int[3];
		for(int i = 0; i < 3; i++)
		{
			mainMenu.run();
			frames[i] = mainMenu.animFrame;
		}
		// The selector cycles through three frames, one per run.
		assertArrayEquals(new int[] { 1, 2, 0 }, frames);
		mainMenu.showNotify();
		TimerTask first = (TimerTask) mainMenu.notifyTask;
		mainMenu.showNotify();
		TimerTask second = (TimerTask) mainMenu.notifyTask;
		// false shows the second showNotify already cancelled the first task instead of adding
		// another.
		assertFalse(first.cancel());
		int frame = mainMenu.animFrame;
		// Waits up to 2 s for the live timer to change the frame.
		for(int i = 0; i < 100 && mainMenu.animFrame == frame; i++)
			Thread.sleep(20);
		assertTrue(mainMenu.animFrame != frame);
		mainMenu.hideNotify();
		assertNull(mainMenu.notifyTask);
		// hideNotify also cancelled the second task.
		assertFalse(second.cancel());
	}

	// Paints the screen on a white 128 x 124 image and returns its pixels.
	static int [] paint(MenuScreen screen)
	{
		Image image = Image.createImage(128, 124);
		screen.paint(image.getGraphics());
		int [] rgb = new int[128 * 124];
		image.getRGB(rgb, 0, 128, 0, 0, 128, 124);
		// Every screen must leave x 127, y 116 black and the pixel just below it white.
		assertEquals(0, rgb[116 * 128 + 127] & 0xFFFFFF);
		assertEquals(0xFFFFFF, rgb[117 * 128 + 127] & 0xFFFFFF);
		return rgb;
	}

	@Test
	public void screensPaint() throws Exception
	{
		// Only the main menu is checked for a colour; the other screens only for the boundary in
		// paint.
		assertEquals(0xFF0000, paint(mainMenu)[46 * 128 + 100] & 0xFFFFFF);
		OptionsMenu options = openOptions();
		paint(options);
		// Row 3 is the first text page, strings 57 to 66.
		rows(options, 3, key(Canvas.DOWN));
		act(options, Command.OK);
		paint((MenuScreen) waitFor(MenuScreen.class));
	}
}
