/**
 * The option values, shared for the run; nothing stores them beyond it.
 */
public class Settings
{
	/**
	 * Created lazily by getInstance, then kept for the whole run.
	 */
	private static Settings instance;

	boolean firstOption;
	boolean secondOption;
	/**
	 * Static, so it is read without getInstance.
	 */
	static int thirdOption;

	static Settings getInstance()
	{
		if(instance == null)
			instance = new Settings();
		return instance;
	}
}
