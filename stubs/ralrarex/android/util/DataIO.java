// Stand-in for the maker's framework (ralrarex.android), which can't be had: big-endian reads and
// writes of single values on plain streams.
package ralrarex.android.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class DataIO
{	private DataIO()
	{
	}

	// Two bytes, big-endian, sign-extended. A failed or short read throws UncheckedIOException.
	public static int readShort(InputStream in)
	{	int high = readByte(in);
		int low = readByte(in);
		return (short)((high << 8) | low);
	}

	// One byte; anything but 0 is true.
	public static boolean readBoolean(InputStream in)
	{	return readByte(in) != 0;
	}

	public static void writeShort(OutputStream out, short value) throws IOException
	{	out.write((value >> 8) & 0xFF);
		out.write(value & 0xFF);
	}

	public static void writeBoolean(OutputStream out, boolean value) throws IOException
	{	out.write(value ? 1 : 0);
	}

	private static int readByte(InputStream in)
	{	int b;
		try
		{	b = in.read();
		}
		catch (IOException e)
		{	throw new UncheckedIOException(e);
		}
		if (b < 0)
		{	throw new UncheckedIOException(new EOFException());
		}
		return b;
	}
}
