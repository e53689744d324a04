// Stand-in for the maker's framework (ralrarex.android), which can't be had: bundled resources.
// A resource is the classpath file /res/<name>, or else <data>/res/<name>, where <data> is the
// system property ralrarex.data, default "data" (the folder of the record stores).
package ralrarex.android.resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

public final class ResourceLoader
{	private ResourceLoader()
	{
	}

	// The bytes of the resource; FileNotFoundException when neither place has it.
	public static byte[] open(String name) throws IOException
	{	InputStream in = ResourceLoader.class.getResourceAsStream("/res/" + name);
		if (in != null)
		{	try
			{	return in.readAllBytes();
			}
			finally
			{	in.close();
			}
		}
		File file = new File(new File(System.getProperty("ralrarex.data", "data"), "res"), name);
		if (!file.isFile())
		{	throw new FileNotFoundException("resource " + name);
		}
		return Files.readAllBytes(file.toPath());
	}
}
