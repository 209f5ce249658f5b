/*
 * Reads the strings resource once, in the class initializer, into a static array. It splits only
 * on '\n', so a '\r' before a newline stays in its line. A last line without a newline is kept,
 * but an empty one after a final newline is not.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The strings of /strings.txt (UTF-8), line n being strings[n]; the credits run from line 97 to the end.
 */
public class Texts
{
	static String [] strings;
	static int creditsLineCount;

	static
	{
		Vector v = new Vector();
		StringBuffer line = new StringBuffer();
		try
		{
			InputStreamReader in = new InputStreamReader(Texts.class.getResourceAsStream("/strings.txt"), "UTF-8");
			int c;
			while((c = in.read()) != -1)
			{
				if(c == '\n')
				{
					v.addElement(line.toString());
					line.setLength(0);
				}
				else
					line.append((char) c);
			}
			in.close();
		}
		catch(IOException e)
		{
			throw new RuntimeException(e.toString());
		}
		if(line.length() > 0)
			v.addElement(line.toString());
		strings = new String[v.size()];
		v.copyInto(strings);
		// A 120-line file gives 23 credits lines.
		creditsLineCount = strings.length - 97;
	}
}
