// Stand-in for the maker's framework (ralrarex.android), which can't be had: one animated sprite of a sprite set.
package ralrarex.android.ui;

public class Sprite
{	/**
	 * frames[k] = {image index, sx, sy, w, h, ox, oy, ticks}: a source rectangle of an image of the
	 * set (w 0 = the whole image), drawn offset by ox, oy from the draw point, for ticks updates.
	 */
	Sprite(int[][] frames)
	{	this.frames = frames;
	}

	// Draws the current frame.
	public void draw(Graphics g, float x, float y, Image[] images)
	{	draw(g, x, y, images, frame);
	}

	// Draws the given frame; one out of range draws nothing.
	public void draw(Graphics g, float x, float y, Image[] images, int frame)
	{	if (g == null || images == null || frame < 0 || frame >= frames.length)
		{	return;
		}
		int[] spec = frames[frame];
		if (spec[0] < 0 || spec[0] >= images.length || images[spec[0]] == null)
		{	return;
		}
		Image image = images[spec[0]];
		if (spec[3] <= 0)
		{	g.drawImage(image, x+spec[5], y+spec[6]);
		}
		else
		{	g.drawRegion(image, x+spec[5], y+spec[6], spec[1], spec[2], spec[3], spec[4]);
		}
	}

	// Advances one tick; in state 1 the frames loop, in state 0 the sprite stays on frame 0.
	public void update()
	{	if (state == 0 || frames.length == 0)
		{	return;
		}
		if (++tick >= frames[frame][7])
		{	tick = 0;
			frame = (frame+1) % frames.length;
		}
	}

	public int getFrameCount()
	{	return frames.length;
	}

	public void reset()
	{	frame = 0;
		tick = 0;
	}

	// 0 stops on frame 0; 1 loops.
	public void setState(int state)
	{	this.state = state;
		if (state == 0)
		{	reset();
		}
	}

	private final int[][] frames;

	private int frame, tick;

	private int state = 1;
}
