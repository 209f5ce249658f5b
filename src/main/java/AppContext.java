/*
 * Static state that the screens read, set when the midlet starts, plus one shared timer.
 * scheduleTask wraps a Runnable and returns an opaque handle, which goes back to cancelTask.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * What the screens share: the display, the screen that follows the credits, the content font, the
 * selector-arrow strip, the language and one timer.
 */
public class AppContext
{
	static Display display;
	static Displayable nextScreen;
	static Font font;
	static Image selectorImage;
	static Language language;

	/**
	 * One thread runs every scheduled task in turn, so a slow task delays the others.
	 */
	private static final Timer timer = new Timer();

	// Runs task every period milliseconds until the returned handle is cancelled.
	static Object scheduleTask(final Runnable task, long period)
	{
		TimerTask timerTask = new TimerTask()
		{
			public void run()
			{
				task.run();
			}
		};
		// The first run comes one full period after scheduling, not at once.
		timer.schedule(timerTask, period, period);
		return timerTask;
	}

	/**
	 * Takes only a handle returned by scheduleTask; any other object fails the cast.
	 */
	static void cancelTask(Object task)
	{
		((TimerTask) task).cancel();
	}
}
