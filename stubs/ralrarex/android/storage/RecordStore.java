// Stand-in for the maker's framework (ralrarex.android), which can't be had: persistent numbered
// records. Store N keeps record id as the file <data>/store<N>/<id>.bin, written through at once;
// <data> is the system property ralrarex.data, default "data" in the working directory. A record
// that has no file yet is served from the classpath file /store<N>/<id>.bin where the build ships
// one, as a new install's downloaded data.
package ralrarex.android.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class RecordStore
{	private RecordStore(File folder)
	{	this.folder = folder;
	}

	// The store's folder is made on first use. Failures to read or write throw UncheckedIOException.
	public static RecordStore open(int storeId)
	{	return new RecordStore(new File(System.getProperty("ralrarex.data", "data"), "store" + storeId));
	}

	// Record id of store storeId, or null when there is none.
	public static byte[] readRecord(int storeId, int id)
	{	return open(storeId).read(id);
	}

	// Ids run from 1 without gaps, so the count is the highest id.
	public int count()
	{	int n = 0;
		while (file(n+1).isFile())
		{	n++;
		}
		return n;
	}

	// Appends a record of size zero bytes.
	public void allocate(int size)
	{	add(new byte[size]);
	}

	// Appends a record with id count()+1.
	public void add(byte[] data)
	{	store(count()+1, data);
	}

	// Replaces record id, which must exist.
	public void write(int id, byte[] data)
	{	if (id < 1 || id > count())
		{	throw new IllegalArgumentException("no record " + id + " in " + folder);
		}
		store(id, data);
	}

	// Deletes the record with the highest id.
	public void removeLast()
	{	int last = count();
		if (last > 0 && !file(last).delete())
		{	throw new UncheckedIOException(new IOException("cannot delete " + file(last)));
		}
	}

	// A copy of record id, or null when there is none.
	public byte[] read(int id)
	{	File file = file(id);
		try
		{	if (id < 1 || !file.isFile())
			{	java.io.InputStream in = RecordStore.class.getResourceAsStream("/" + folder.getName() + "/" + id + ".bin");
				if (in == null)
				{	return null;
				}
				try (in)
				{	return in.readAllBytes();
				}
			}
			return Files.readAllBytes(file.toPath());
		}
		catch (IOException e)
		{	throw new UncheckedIOException(e);
		}
	}

	private void store(int id, byte[] data)
	{	try
		{	Files.createDirectories(folder.toPath());
			Files.write(file(id).toPath(), data);
		}
		catch (IOException e)
		{	throw new UncheckedIOException(e);
		}
	}

	private File file(int id)
	{	return new File(folder, id + ".bin");
	}

	//	The store's folder.

	private final File folder;
}
