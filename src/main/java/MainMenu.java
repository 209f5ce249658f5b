/*
 * The main menu: whatever the base screen paints, then its two rows in the shared font from
 * contentY down.
 */
import javax.microedition.lcdui.Graphics;

public class MainMenu extends MenuScreen
{
	// Row 0 opens the options, row 1 the credits.
	private final String [] items = { Texts.strings[32], Texts.strings[31] };

	protected void paint(Graphics g)
	{
		super.paint(g);
		g.setFont(AppContext.font);
		drawMenuItems(g, items, contentY);
	}

	MainMenu()
	{
		// The row count of 2 matches the two entries in items.
		super(Texts.strings[30], 2, true);
	}
}
