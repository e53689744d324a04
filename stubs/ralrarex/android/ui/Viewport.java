// Stand-in for the maker's framework (ralrarex.android), which can't be had: the stack of drawing viewports.
package ralrarex.android.ui;

public final class Viewport
{	private Viewport()
	{
	}

	// Makes x, y, w, h the current viewport, keeping the previous one.
	public static synchronized void push(int x, int y, int w, int h)
	{	saved.add(new int[] {left, top, width, height});
		left = x;
		top = y;
		width = w;
		height = h;
	}

	// Returns to the previous viewport; with none pushed nothing changes.
	public static synchronized void pop()
	{	if (!saved.isEmpty())
		{	int[] previous = saved.remove(saved.size()-1);
			left = previous[0];
			top = previous[1];
			width = previous[2];
			height = previous[3];
		}
	}

	//	The current viewport.

	public static int left, top, width = 240, height = 240;

	private static final java.util.ArrayList<int[]> saved = new java.util.ArrayList<int[]>();
}
