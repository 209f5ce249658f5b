/*
 * Scrolls credit lines upward below the inherited header: run() moves scrollY and repaints, and
 * paint() turns scrollY into line positions. The key callbacks only record the held key, so
 * holding DOWN or UP makes each step 8 pixels forward or back instead of 2.
 */
import javax.microedition.lcdui.Graphics;

public class CreditsScreen extends MenuScreen {

	boolean looped = false;
	// starting Y value
	int scrollY = 10;

	int scrollEnd = 0;
	
	static int heldKey = 0;
	
	public void run() 
	{		
		if(heldKey != 0)
		{
			if(heldKey == KeyCodes.DOWN)
				scrollY += 8;
			else if(heldKey == KeyCodes.UP)
				scrollY -= 8;
			else
				scrollY += 2;
		}
		else
			scrollY += 2;
		
		
		// wrap the scroll position; leave after the second pass
		if (scrollY > scrollEnd) {
			// The first overrun only marks a pass and the second shows AppContext.nextScreen, so
			// the credits play twice unless restartScroll has already set looped.
			if (!looped) {
				looped = true;
			}
			else
				AppContext.display.setCurrent(AppContext.nextScreen);

			scrollY = 10;
		} else if (scrollY < 0)
		{
			// Scrolling back past the top jumps to the end and clears looped, so the next overrun
			// only marks a pass again.
			looped = false;
			scrollY = scrollEnd;
		}

		this.repaint();

	}

	protected void paint(Graphics g) 
	{
		// Runs first because it sets contentY, which the clip and the line skipping below depend
		// on.
		super.paint(g);
		g.setColor(255, 255, 255);
		
		g.setFont(AppContext.font);
		
		// draw lines
		g.setClip(0, contentY, screenWidth, this.getHeight() - contentY - 7);
		
		int y = this.getHeight() - scrollY;
		int i = 0;
		
		// Skips lines whose bottom lies above contentY; e.g. y -76, font height 12 and contentY 40
		// stop at y 32 with index 9.
		while(y + AppContext.font.getHeight() < contentY)
		{
			y += AppContext.font.getHeight();
			i++;
		}
		
		if(i < Texts.creditsLineCount)
		for (int ind = i; ind < Texts.creditsLineCount && y < this.getHeight(); ind++, y+= AppContext.font.getHeight()) 
		{
			int strWidth = g.getFont().stringWidth(Texts.strings[97 + ind]);
			g.drawString(Texts.strings[97 + ind], (screenWidth - strWidth)/2, y, Graphics.TOP|Graphics.LEFT);
		}
		g.setClip(0, 0, screenWidth, this.getHeight());
	}
	
	protected final void keyPressed(int keyCode) 
	{
		heldKey = keyCode;
	}
	
	protected final void keyReleased(int keyCode) 
	{
		heldKey = 0;
	}

	public void restartScroll() {
		looped = true;
		scrollY = 10;
	}

	public CreditsScreen() 
	{
		super(Texts.strings[31], 1, true);
		
		//measure the credits
		scrollEnd = Texts.creditsLineCount * AppContext.font.getHeight() + this.getHeight() - 43 - 10;
	}
}
