/*
 * Base canvas for the menu screens: paint() clears everything above a 7-pixel bottom strip, draws
 * the title lines with or without the header image, and records contentY where subclasses start
 * drawing. run() steps animFrame through 0, 1, 2 and repaints, showNotify schedules this object
 * with AppContext while the screen is shown, and hideNotify cancels it. drawMenuItems and
 * drawSelectedText frame the chosen text with two frames cut from the six-frame selectorImage
 * strip, animated by animFrame.
 */
import com.lorvotix.fullscreen.FullCn;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuScreen extends FullCn implements Runnable{
    
	// variable declarations................................	
	protected final int screenWidth = getWidth();
	/**
	 * Kept in 0..itemCount-1 by keyPressed in this class.
	 */
	protected int selectedIndex = 0;
	protected int itemCount;
	
	protected int animFrame = 0;
	
	protected String[] lines;
		
	boolean hasHeader = false;
	
	protected Object notifyTask;
	
	/**
	 * Top of the area below the title, rewritten on every paint(), so subclasses read it only
	 * after calling super.paint.
	 */
	int contentY;
	//........................................................
	
	protected void keyPressed(int keyCode) 
	{
		if(keyCode == KeyCodes.DOWN)
		{
			if(selectedIndex < itemCount - 1)
			{
				selectedIndex++;
				this.repaint();
			}
				
		}
		
		if(keyCode == KeyCodes.UP)
		{
			if(selectedIndex > 0)
			{
				selectedIndex--;
				this.repaint();
			}
		}
	}
	
	public void run()
	{
		animFrame ++;
		if(animFrame == 3)
			animFrame = 0;
		
		this.repaint();
	}
	
	protected void paint(Graphics g) {
		
		// paint background
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, (getHeight() - 7));
		
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		g.setFont(font);
		if (hasHeader) {
			int imgWidth = Images.headerImage.getWidth();
			g.drawImage(Images.headerImage, 0, 5, Graphics.TOP | Graphics.LEFT);

			g.setColor(255, 0, 0);

			g.fillRect(50, Images.headerImage.getHeight() - 7 + 10, getWidth(), 2);

			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 2, 2);

			// Centres the title block vertically against the header image, then lifts it 7 pixels.
			int startY = (Images.headerImage.getHeight() - font.getHeight() * lines.length) / 2 - 7;
			g.setColor(255, 255, 0);
			for (int i = 0; i < lines.length; i++) {

				int strWidth = font.stringWidth(lines[i]);
				// Centres each line in the space right of the image and pulls it left if it would
				// run past the right edge.
				int startX = imgWidth + (screenWidth - imgWidth - strWidth) / 2;
				if (startX + strWidth > screenWidth) {
					startX = screenWidth - strWidth;
				}
				g.drawString(lines[i], startX, startY + i * font.getHeight() - 2, Graphics.TOP | Graphics.LEFT);

			}

			contentY = Images.headerImage.getHeight() + 10;
		} else {
			g.setColor(255, 255, 0);

			for (int i = 0; i < lines.length; i++) {
				g.drawString(lines[i], (screenWidth - font.stringWidth(lines[i])) / 2, i * font.getHeight(),
						Graphics.TOP | Graphics.LEFT);
			}

			contentY = font.getHeight() * lines.length + 10;
		}
	}
	
	
	 protected final void drawSelectedText(Graphics g, String [] strings, int startY)
	 {
		 
		 Font font = g.getFont();
		 int w = 0;
		 // w is the widest string, so both selectors frame the widest line even though each line
		 // is centred on its own.
		 for(int i = 0; i < strings.length; i++)
		 {
			 if(w < font.stringWidth(strings[i]))
				 w = font.stringWidth(strings[i]);
		 }
		 
		 int h = strings.length * font.getHeight();
		 int x = (screenWidth - w) / 2;
		 
		 //draw selected string
		 for(int i = 0; i < strings.length; i++)
		 {
			 g.drawString(strings[i], screenWidth / 2, startY + i * font.getHeight(), Graphics.TOP|Graphics.HCENTER);
		 }
		 
		 int ind = animFrame;
		 
		 if(animFrame > 2)
			ind = 3 - animFrame + 1;
		 
		 int width = AppContext.selectorImage.getWidth() / 6;
		 int height = AppContext.selectorImage.getHeight();

		 //paint selector (left)
		 g.setClip(x  - width - 1, startY + (h - 9) / 2,  width, height);
		 // The clip is one frame wide, so shifting the strip left by width*ind shows frame ind (0
		 // to 2) on the left side.
		 g.drawImage(AppContext.selectorImage,(x  - width - width * ind- 1), startY + (h - 9) / 2,  Graphics.TOP|Graphics.LEFT);
		 
		 //paint selector (right)
		 
		 g.setClip(x + w + 1, startY + (h - 9)/2,  width, height);
		 // The right selector shows frame 5 - ind, so frames 3 to 5 run in reverse; e.g. ind 0
		 // shifts the strip by width*5 relative to the clip.
		 g.drawImage(AppContext.selectorImage,(x + w + 1 - width * (2-ind) - width * 3), startY + (h - 9) / 2,  Graphics.TOP|Graphics.LEFT);
		 
		//Reset clip
		g.setClip(0, 0, this.getWidth(), this.getHeight());
	 } 
	
	protected final void drawMenuItems(Graphics g, String[] strings, int startY)
	{
		for(int i = 0; i < strings.length; i++)
		{
			int strWidth = g.getFont().stringWidth(strings[i]);
			int x = (screenWidth - strWidth) / 2;
			if(i == selectedIndex)
			{
				int ind = animFrame;
				if(animFrame > 2)
					ind = 3 - animFrame + 1;
				
				int width = AppContext.selectorImage.getWidth() / 6;
				int height = AppContext.selectorImage.getHeight();
				//paint selector (left)
				g.setClip(x  - width - 1, startY,  width, height);
				g.drawImage(AppContext.selectorImage,(x  - width - width * ind- 1), startY,  Graphics.TOP|Graphics.LEFT);
				
				//paint selector (right)
				 
				g.setClip(x + strWidth + 1, startY,  width, height);
				g.drawImage(AppContext.selectorImage,(x + strWidth + 1 - width * (2-ind) - width * 3), startY,  Graphics.TOP|Graphics.LEFT);
				
				
				//Reset clip
				g.setClip(0, 0, this.getWidth(), this.getHeight());
				
				g.setColor(255, 255, 0);
			}
			else
			{
				g.setColor(255, 255, 255);
			}
			// The clip was reset above, so the text is drawn in full, yellow if selected and white
			// otherwise.
			g.drawString(strings[i], screenWidth / 2, startY, Graphics.TOP|Graphics.HCENTER);
			
			startY += g.getFont().getHeight();
		}
	}
	
	public void showNotify()
	{
		// Cancels the previous task before scheduling a new one with a 200L argument, so only the
		// latest handle is kept.
		if(notifyTask != null)
			AppContext.cancelTask(notifyTask);
		
		notifyTask = AppContext.scheduleTask(this, 200L);
	}
	
	public void hideNotify()
	{
		if(notifyTask != null)
			AppContext.cancelTask(notifyTask);
		
		// Cleared so a later showNotify has nothing stale to cancel.
		notifyTask = null;
	}

	public final int getSelectedIndex()
	{
		return selectedIndex;
	}

	void setText(String text)
	{
		// Wraps a single title as a one-line array so paint handles both overloads the same way.
		lines = new String[1];
		lines[0] = text;
	}

	void setText(String [] texts)
	{
		// Stores the caller's array itself, so later edits to it show on the next paint.
		lines = texts;
	}
	
	MenuScreen(String [] t, int itemCount, boolean needHeader)
	{
		lines = t;
		// itemCount bounds selectedIndex in keyPressed.
		this.itemCount= itemCount;
		hasHeader = needHeader;
	}

	MenuScreen(String text, int itemCount, boolean needHeader)
	{
		lines = new String[1];
		lines[0] = text;
		this.itemCount= itemCount;
		hasHeader = needHeader;
	}

}
