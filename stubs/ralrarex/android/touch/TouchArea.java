// Stand-in for the maker's framework (ralrarex.android), which can't be had: the touch option of a
// button or area (style, code, margins, feedback alpha). The game registers each area with
// EventQueue.addArea, which hit-tests it against the pointer.
package ralrarex.android.touch;

public class TouchArea
{	public TouchArea()
	{
	}

	// Style 2 for buttons and arrows, 16 for list rows.
	public static TouchArea of(int style)
	{	TouchArea area = new TouchArea();
		area.style = style;
		return area;
	}

	// A scroll or slider spec {total, visible, linkedCode}, kept in bounds.
	public static TouchArea of(int[] spec)
	{	TouchArea area = new TouchArea();
		area.bounds = spec;
		return area;
	}

	// Widens the hit rectangle by these margins.
	public TouchArea expand(int left, int right, int top, int bottom)
	{	this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
		return this;
	}

	public TouchArea setCode(int code)
	{	this.code = code;
		return this;
	}

	// True when (px, py) is inside the rectangle (x, y, w, h) widened by the margins.
	public boolean contains(int px, int py, int x, int y, int w, int h)
	{	return px >= x-left && px < x+w+right && py >= y-top && py < y+h+bottom;
	}

	//	Slider or scroll spec.

	public int[] bounds;

	//	Kind of control; 4 is a slider.

	public int mode;

	//	Alpha of the touch feedback.

	public int alpha = 255;

	public int value;

	//	Set by whoever registers the area; touch events report it through their source.

	public int id;

	public int style;

	public int code;

	// The area's own action for a touch the screen leaves to it (onTouch returned true); none here.
	public void perform(ralrarex.android.frame.Screen screen, ralrarex.android.input.TouchEvent event)
	{
	}

	//	Margins around the hit rectangle.

	private int left, right, top, bottom;
}
