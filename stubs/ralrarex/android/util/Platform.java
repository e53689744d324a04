// Stand-in for the maker's framework (ralrarex.android), which can't be had: properties of the
// device. The desktop stand-in is a roomy device.
package ralrarex.android.util;

public final class Platform
{	private Platform()
	{
	}

	// True on devices that need the narrow layout; a desktop window never does.
	public static boolean isCompact()
	{	return false;
	}

	// True where a highlight is sized to its item's width rather than a fixed width; the desktop
	// stand-in sizes them per item.
	public static boolean useItemWidths()
	{	return true;
	}
}
