/*
 * Canvas that reports a fixed 128 by 124 pixel drawing size.
 */
package com.lorvotix.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas {
	
	public int getWidth()
	{
		return 128;
	}
	
	public int getHeight()
	{
		return 124;
	}
}
