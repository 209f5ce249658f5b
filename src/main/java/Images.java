/*
 * Holds the header image that startApp loads from /header.png.
 */
import javax.microedition.lcdui.Image;

public class Images
{
	static Image headerImage;
}
