/*
 * Loads the shared font, images and language once, builds every screen and answers all their
 * commands. commandAction picks a branch first by command, then by the sending screen. Exit quits.
 * The main menu opens either the options or the credits, setting nextScreen to itself first. The
 * options menu goes back or fills the single text page from Texts. Any other sender, here only the
 * text page with its Back, returns to the options menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet implements CommandListener
{
	private MainMenu mainMenu;
	private OptionsMenu optionsMenu;
	private CreditsScreen creditsScreen;
	/**
	 * One screen is reused for every text page; setText swaps its lines before each showing.
	 */
	private MenuScreen textPage;

	private Command selectCommand;
	private Command backCommand;
	private Command exitCommand;

	protected void startApp()
	{
		// The screens are made once; a resumed MIDlet keeps the current one.
		if(mainMenu != null)
			return;

		// Set before any screen is constructed, so screens find them in AppContext from the start.
		AppContext.display = Display.getDisplay(this);
		AppContext.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		try
		{
			AppContext.selectorImage = Image.createImage("/arrows.png");
			Images.headerImage = Image.createImage("/header.png");
		}
		catch(IOException e)
		{
			// A missing image stops startup, and the cause survives only as text from toString.
			throw new RuntimeException(e.toString());
		}
		AppContext.language = new Language();

		// The same Back and Select objects are added to several screens, which commandAction
		// relies on when it compares commands by identity.
		selectCommand = new Command(Texts.strings[33], Command.OK, 1);
		backCommand = new Command(Texts.strings[34], Command.BACK, 1);
		exitCommand = new Command(Texts.strings[35], Command.EXIT, 1);

		mainMenu = new MainMenu();
		mainMenu.addCommand(selectCommand);
		mainMenu.addCommand(exitCommand);
		mainMenu.setCommandListener(this);

		// The options menu opens on option row 0, which takes Back; its rows 3-6 take Select.
		optionsMenu = new OptionsMenu(backCommand, selectCommand);
		optionsMenu.addCommand(backCommand);
		optionsMenu.setCommandListener(this);

		// Gets no commands and no listener here.
		creditsScreen = new CreditsScreen();

		// An empty title and zero rows; its lines come from setText before each showing.
		textPage = new MenuScreen("", 0, false);
		textPage.addCommand(backCommand);
		textPage.setCommandListener(this);

		AppContext.display.setCurrent(mainMenu);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public void commandAction(Command c, Displayable d)
	{
		// Checked first, so Exit quits whichever screen sent it.
		if(c == exitCommand)
			notifyDestroyed();
		else if(d == mainMenu)
		{
			// Any non-Exit command on the main menu acts on the selected row.
			if(mainMenu.getSelectedIndex() == 0)
				AppContext.display.setCurrent(optionsMenu);
			else
			{
				// The credits return to the main menu by themselves when their pass ends.
				creditsScreen.restartScroll();
				AppContext.nextScreen = mainMenu;
				AppContext.display.setCurrent(creditsScreen);
			}
		}
		else if(d == optionsMenu)
		{
			// On the options menu, every command other than Back is taken as Select on the
			// selected row.
			if(c == backCommand)
				AppContext.display.setCurrent(mainMenu);
			else
			{
				// Plain row r (3-6) shows the ten strings from 57 + 10 * (r - 3).
				String [] page = new String[10];
				// Row 5 copies strings 77 to 86, and rows 3 to 6 together cover 57 to 96, just
				// below the credits at 97.
				System.arraycopy(Texts.strings, 57 + 10 * (optionsMenu.getSelectedIndex() - 3), page, 0, 10);
				textPage.setText(page);
				AppContext.display.setCurrent(textPage);
			}
		}
		else
			AppContext.display.setCurrent(optionsMenu);
	}
}
