// Stand-in for the maker's framework (ralrarex.android), which can't be had: the content of the
// window, a stack of surfaces painted in order, each at its own position.
package ralrarex.android.surface;

import java.util.Vector;
import ralrarex.android.ui.AppView;
import ralrarex.android.ui.Graphics;

public class SurfaceContainer
{	public SurfaceContainer()
	{
	}

	// Arranges the children after the view changes size; the base keeps their bounds.
	public void layout()
	{
	}

	// Paints each visible child, translated to its position and clipped to its rectangle.
	public void paint(Graphics g)
	{	for (int i = 0; i < children.size(); i++)
		{	Surface child = children.elementAt(i);
			if (child.visible)
			{	g.save();
				g.setOrigin(child.getX(), child.getY());
				g.setClip(0.0f, 0.0f, child.getWidth(), child.getHeight());
				try
				{	child.paint(g);
				}
				finally
				{	g.restore();
				}
				child.updated = true;
			}
		}
	}

	// Shows the painted frame in the window when a visible child was updated.
	public void flush(Graphics g)
	{	boolean updated = false;
		for (int i = 0; i < children.size(); i++)
		{	Surface child = children.elementAt(i);
			if (child.visible && child.updated)
			{	child.updated = false;
				updated = true;
			}
		}
		if (updated)
		{	g.flush();
			AppView.getInstance().present();
		}
	}

	//	The surfaces, bottom first.

	public Vector<Surface> children = new Vector<Surface>();
}
