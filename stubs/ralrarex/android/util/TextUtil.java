// Stand-in for the maker's framework (ralrarex.android), which can't be had: text and string helpers.
package ralrarex.android.util;

public final class TextUtil
{	private TextUtil()
	{
	}

	// Replaces every occurrence of from.
	public static String replace(String s, String from, String to)
	{	return s.replace(from, to);
	}
}
