// Stand-in for the maker's framework (ralrarex.android), which can't be had: bit-mask helpers. The
// second argument is always a mask, not a bit number.
package ralrarex.android.util;

public final class BitFlags
{	private BitFlags()
	{
	}

	// True when any bit of mask is set, e.g. has(8, 12) is true.
	public static boolean has(int value, int mask)
	{	return (value & mask) != 0;
	}

	public static int set(int value, int mask)
	{	return value | mask;
	}

	public static int clear(int value, int mask)
	{	return value & ~mask;
	}
}
