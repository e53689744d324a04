// Stand-in for the maker's framework (ralrarex.android), which can't be had: a read-only archive
// of named entries. The stand-in's format is a standard ZIP file; every entry is read into memory.
package ralrarex.android.util;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class Archive
{	// Reads the ZIP bytes; null (a missing record or resource) and non-ZIP data throw.
	public Archive(byte[] data) throws IOException
	{	if (data == null)
		{	throw new FileNotFoundException("no archive data");
		}
		if (data.length < 4 || data[0] != 'P' || data[1] != 'K')
		{	throw new ZipException("not a ZIP archive");
		}
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
		try
		{	ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null)
			{	if (!entry.isDirectory())
				{	entries.put(entry.getName(), zip.readAllBytes());
				}
			}
		}
		finally
		{	zip.close();
		}
	}

	// A stream over the entry; FileNotFoundException when it is missing.
	public InputStream open(String entry) throws IOException
	{	return new ByteArrayInputStream(get(entry));
	}

	// A copy of the entry's bytes; FileNotFoundException when it is missing.
	public byte[] read(String entry) throws IOException
	{	return get(entry).clone();
	}

	// Drops the entries; later reads find nothing.
	public void close()
	{	entries.clear();
	}

	private byte[] get(String entry) throws FileNotFoundException
	{	byte[] data = entries.get(entry);
		if (data == null)
		{	throw new FileNotFoundException(entry);
		}
		return data;
	}

	//	Entry name → bytes.

	private final HashMap<String, byte[]> entries = new HashMap<String, byte[]>();
}
