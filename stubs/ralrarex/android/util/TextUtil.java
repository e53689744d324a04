// Stand-in for the maker's framework (ralrarex.android), which can't be had: text and string helpers.
package ralrarex.android.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class TextUtil
{	private TextUtil()
	{
	}

	// The lines of a UTF-8 archive entry: split on \n, \r stripped, empty lines dropped.
	public static String[] readLines(Archive archive, String entry) throws IOException
	{	String[] lines = split(new String(archive.read(entry), StandardCharsets.UTF_8), "\n");
		ArrayList<String> kept = new ArrayList<String>(lines.length);
		for (int i = 0; i < lines.length; i++)
		{	String line = lines[i];
			if (line.endsWith("\r"))
			{	line = line.substring(0, line.length()-1);
			}
			if (line.length() > 0)
			{	kept.add(line);
			}
		}
		return kept.toArray(new String[kept.size()]);
	}

	// Splits on a literal separator and keeps empty tokens, the trailing one included.
	public static String[] split(String s, String sep)
	{	return split(s, sep, true, false);
	}

	// Splits on a literal separator; keepEmpty keeps empty tokens, trim trims each token first.
	public static String[] split(String s, String sep, boolean keepEmpty, boolean trim)
	{	ArrayList<String> tokens = new ArrayList<String>();
		int start = 0;
		while (true)
		{	int end = sep.length() == 0 ? -1 : s.indexOf(sep, start);
			String token = (end < 0) ? s.substring(start) : s.substring(start, end);
			if (trim)
			{	token = token.trim();
			}
			if (keepEmpty || token.length() > 0)
			{	tokens.add(token);
			}
			if (end < 0)
			{	break;
			}
			start = end+sep.length();
		}
		return tokens.toArray(new String[tokens.size()]);
	}

	// Puts arg in place of every "<0>" in the template.
	public static String format(String template, String arg)
	{	return replace(template, "<0>", arg);
	}

	// Replaces every occurrence of from.
	public static String replace(String s, String from, String to)
	{	return s.replace(from, to);
	}

	// The ints of a separated list; empty tokens are skipped, e.g. "1, 2,,3" with "," gives {1,2,3}.
	public static int[] parseInts(String s, String sep)
	{	String[] tokens = split(s, sep, false, true);
		int[] values = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++)
		{	values[i] = Integer.parseInt(tokens[i]);
		}
		return values;
	}
}
