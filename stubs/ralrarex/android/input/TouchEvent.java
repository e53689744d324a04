// Stand-in for the maker's framework (ralrarex.android), which can't be had: one touch on an area.
// Actions: 0 down, 1 up, 2 move, 12 zoom (delta in percent points).
package ralrarex.android.input;

import ralrarex.android.touch.TouchArea;

public class TouchEvent
{	public TouchEvent(TouchArea source, int action, int x, int y, int delta)
	{	this.source = source;
		this.action = action;
		this.x = x;
		this.y = y;
		this.delta = delta;
	}

	//	The touched area.

	public TouchArea source;

	public int action;

	//	Position in the layout units of the area's surface.

	public int x, y;

	//	Zoom step of action 12.

	public int delta;
}
