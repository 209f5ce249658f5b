/*
 * Options screen with seven selectable rows: rows 0 to 2 show a setting label with its current
 * value, changed with LEFT and RIGHT, and rows 3 to 6 are four centred action texts. Each value
 * change is written straight into Settings through applyOptions, and the constructor loads the
 * indices back from Settings with the same mapping. Moving between rows 2 and 3 swaps which of the
 * two Commands is on the screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public class OptionsMenu extends MenuScreen{

	/**
	 * Current choice for each of the three option rows, indexing
	 * AppContext.language.optionValues[row].
	 */
	private int [] optionIndices = new int[3];
	private Command firstCommand;
	private Command secondCommand;


	protected final void keyPressed(int keyCode)
	{
		if(keyCode == KeyCodes.DOWN)
		{
			// Bounded at 6 here rather than by itemCount, since this override replaces the base
			// navigation.
			if(selectedIndex < 6)
				selectedIndex++;
			// Commands change only when crossing between rows 2 and 3, so moving within either
			// group leaves them as they are.
			if(selectedIndex == 3)
			{
				removeCommand(firstCommand);
				addCommand(secondCommand);
			}
		}


		if(keyCode == KeyCodes.UP)
		{
			if(selectedIndex > 0)
				selectedIndex--;
			if(selectedIndex == 2)
			{
				removeCommand(secondCommand);
				addCommand(firstCommand);
			}
		}

		if(keyCode == KeyCodes.LEFT)
		{
			if(selectedIndex < 3)
			{
				optionIndices[selectedIndex]--;
				// Wraps to the last value; e.g. index 0 in a two-value row becomes 1.
				if(optionIndices[selectedIndex] < 0)
					optionIndices[selectedIndex] = AppContext.language.optionValues[selectedIndex].length - 1;
				applyOptions();
			}
		}

		if(keyCode == KeyCodes.RIGHT)
		{
			if(selectedIndex < 3)
			{
				optionIndices[selectedIndex]++;
				// Stepping past the last value wraps back to 0.
				if(optionIndices[selectedIndex] == AppContext.language.optionValues[selectedIndex].length)
					optionIndices[selectedIndex] = 0;

				applyOptions();
			}
		}
	}





	protected final void paint(Graphics g)
	{
		super.paint(g);

		// draw options values
		int width;
		int height;

		for(int i = 0; i < 3; i++)
		{
			g.setFont(AppContext.font);
			String s = AppContext.language.optionValues[i][optionIndices[i]];
			width = AppContext.selectorImage.getWidth() / 6;
			height = AppContext.selectorImage.getHeight();
			int valueX = screenWidth - AppContext.font.stringWidth(s) - 5;

			g.setColor(255, 255, 255);
			if(i == selectedIndex)
			{
				g.setColor(255, 255, 0);
				int ind = animFrame;
				if(animFrame > 2)
					ind = 3 - animFrame + 1;

				// Same one-frame clip as in MenuScreen: the left frame sits just before the value,
				// the right one at the screen edge.
				g.setClip(valueX - (width - 1), contentY, width, height);
				g.drawImage(AppContext.selectorImage, (valueX - (width - 1)) - width * ind, contentY, Graphics.TOP|Graphics.LEFT);
				g.setClip(screenWidth - (width - 2), contentY, width, height);
				g.drawImage(AppContext.selectorImage, (screenWidth - (width - 2)) - width * (2 - ind) - width * 3, contentY, Graphics.TOP|Graphics.LEFT);
				g.setClip(0, 0, this.getWidth(), this.getHeight());

			}

			g.drawString(Texts.strings[50 + i], 0, contentY, Graphics.TOP|Graphics.LEFT);
			g.setColor(255, 0, 128);
			g.drawString(s, valueX, contentY, Graphics.TOP|Graphics.LEFT);

			// contentY advances per row here; super.paint resets it on the next repaint.
			contentY += AppContext.font.getHeight();
		}





		for(int i = 0; i < 4; i++)
		{
			g.setFont(AppContext.font);
			if(i + 3 != selectedIndex)
			{
				g.setColor(255, 255, 255);
				g.drawString(Texts.strings[53 + i], screenWidth / 2, contentY, Graphics.TOP|Graphics.HCENTER);
			}
			else
			{
				g.setColor(255, 255, 0);

				drawSelectedText(g, new String[] { Texts.strings[53 + i] }, contentY);
			}

			contentY += AppContext.font.getHeight();
		}
	}

	void applyOptions()
	{
		Settings settings = Settings.getInstance();
		// Index 0 means true for the two on/off options, while the third option stores the index
		// itself.
		settings.firstOption = optionIndices[0] == 0;
		settings.secondOption = optionIndices[1] == 0;
		Settings.thirdOption = optionIndices[2];
	}

	public OptionsMenu(Command rightCommand, Command leftCommand)
	{
		super(Texts.strings[32], 1, false);
		Settings settings = Settings.getInstance();
		optionIndices[0] = settings.firstOption? 0 : 1;
		optionIndices[1] = settings.secondOption? 0 : 1;
		optionIndices[2] = Settings.thirdOption;
		firstCommand = rightCommand;
		secondCommand = leftCommand;
	}
}
