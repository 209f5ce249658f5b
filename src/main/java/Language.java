/**
 * Holds the display text of each option's values, indexed by option, then value.
 */
public class Language
{
	// Options 0 and 1 take {on, off}; option 2 its three values.
	String [][] optionValues = {
		{ Texts.strings[40], Texts.strings[41] },
		{ Texts.strings[40], Texts.strings[41] },
		{ Texts.strings[42], Texts.strings[43], Texts.strings[44] }
	};
}
