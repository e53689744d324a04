// Stand-in for the maker's framework (ralrarex.android), which can't be had: a rectangular panel
// of the window, in pixels. Its container paints it and presents it when it has been updated.
package ralrarex.android.surface;

import ralrarex.android.ui.AppView;
import ralrarex.android.ui.Graphics;

public class Surface
{	public Surface()
	{
	}

	public int getWidth()
	{	return width;
	}

	public int getHeight()
	{	return height;
	}

	public int getX()
	{	return x;
	}

	public int getY()
	{	return y;
	}

	// Percent of the 240 px base that fits the shorter side of the view, e.g. 200 on 480x800.
	public int getScale()
	{	AppView view = AppView.getInstance();
		return Math.max(1, Math.min(view.getWidth(), view.getHeight())*100/240);
	}

	public void setSize(int width, int height)
	{	if (width != this.width || height != this.height)
		{	this.width = width;
			this.height = height;
			updated = true;
		}
	}

	public void setHeight(int height)
	{	setSize(width, height);
	}

	public void setPosition(int x, int y)
	{	if (x != this.x || y != this.y)
		{	this.x = x;
			this.y = y;
			updated = true;
		}
	}

	// True when the surface was painted, moved or resized since its container last presented it.
	public boolean isUpdated()
	{	return updated;
	}

	// Draws the contents; the origin is the surface's top-left corner and the clip its rectangle.
	public void paint(Graphics g)
	{
	}

	//	Painted and presented only while visible.

	public boolean visible = true;

	//	Bounds in pixels.

	private int x, y, width, height;

	//	Changed since last presented (kept by SurfaceContainer).

	boolean updated;
}
