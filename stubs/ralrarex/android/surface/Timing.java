// Stand-in for the maker's framework (ralrarex.android), which can't be had: a duration in ms.
package ralrarex.android.surface;

public class Timing
{	private final long time;

	public Timing(long time)
	{	this.time = time;
	}

	public long getTime()
	{	return time;
	}
}
