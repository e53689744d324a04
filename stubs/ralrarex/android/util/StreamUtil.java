// Stand-in for the maker's framework (ralrarex.android), which can't be had: stream helpers.
package ralrarex.android.util;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil
{	private StreamUtil()
	{
	}

	// Everything left in the stream; the stream stays open.
	public static byte[] readAll(InputStream in) throws IOException
	{	return in.readAllBytes();
	}
}
