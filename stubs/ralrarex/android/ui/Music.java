// Stand-in for the maker's framework (ralrarex.android), which can't be had: a piece of music, kept but not played.
package ralrarex.android.ui;

public class Music
{	public Music()
	{
	}

	// Keeps a copy of the data; null is kept as no music.
	public void load(byte[] data)
	{	this.data = data == null ? null : data.clone();
	}

	public void release()
	{	data = null;
	}

	private byte[] data;
}
