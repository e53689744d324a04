// Stand-in for the maker's framework (ralrarex.android), which can't be had: a big-endian data
// reader over a byte array.
package ralrarex.android.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class DataReader extends DataInputStream
{	public DataReader(byte[] data)
	{	super(new ByteArrayInputStream(data));
	}

	// Closing a byte array can't fail, so no checked exception.
	@Override
	public void close()
	{	try
		{	super.close();
		}
		catch (IOException e)
		{	//	never happens for a byte array
		}
	}
}
