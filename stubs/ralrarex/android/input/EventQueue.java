// Stand-in for the maker's framework (ralrarex.android), which can't be had: the input queue. The
// Swing event thread posts keys, pointer moves and wheel steps; dispatch() applies them on the
// frame thread: key state goes to heldKeys/pressedKeys, and pointer actions on a registered area
// become TouchEvents, handed out by poll().
package ralrarex.android.input;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import ralrarex.android.surface.Surface;
import ralrarex.android.touch.TouchArea;

public class EventQueue
{	public EventQueue()
	{
	}

	//	Key masks: arrows, confirm, "#"; digits are bits 0-9.

	private static final int LEFT = 0x10000, UP = 0x20000, RIGHT = 0x40000, DOWN = 0x80000;
	private static final int CONFIRM = 0x100000, SHARP = 0x800;

	//	Kinds of posted events.

	private static final int KEYS = 0, POINTER = 1, WHEEL = 2;

	//	Touch actions.

	private static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2, ACTION_ZOOM = 12;

	//	Zoom step per wheel notch, in percent points.

	private static final int ZOOM_STEP = -10;

	/**
	 * Applies everything posted since the last call. Never blocks.
	 */
	public void dispatch()
	{	int[] event;
		while ((event = posted.poll()) != null)
		{	switch (event[0])
			{	case KEYS:
					heldKeys = event[1];
					pressedKeys |= event[2];
					break;
				case POINTER:
					pointer(event[1], event[2], event[3]);
					break;
				case WHEEL:
					Area area = hit(event[1], event[2]);
					if (area != null)
					{	touches.add(area.event(ACTION_ZOOM, event[1], event[2], event[3]*ZOOM_STEP));
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The next touch event made by dispatch(), oldest first, or null.
	 */
	public TouchEvent poll()
	{	return touches.poll();
	}

	/**
	 * Registers a touch area for the frame being painted: the rectangle (x, y, w, h) is in the layout
	 * units of surface (pixels × 100 / scale, from its top-left corner), widened by the area's
	 * margins. Later areas lie above earlier ones.
	 */
	public void addArea(TouchArea area, Surface surface, int x, int y, int w, int h)
	{	areas.add(new Area(area, surface, x, y, w, h));
	}

	/**
	 * Forgets the registered areas; the view calls it before painting each frame.
	 */
	public void clearAreas()
	{	areas.clear();
	}

	/**
	 * Takes keys, mouse buttons, drags and wheel steps from a Swing component (on its event thread).
	 */
	public void listen(java.awt.Component view)
	{	view.setFocusable(true);
		view.addKeyListener(new java.awt.event.KeyAdapter()
		{	@Override
			public void keyPressed(java.awt.event.KeyEvent e)
			{	int mask = keyMask(e);
				if (mask != 0 && !keys.containsKey(e.getKeyCode()))
				{	keys.put(e.getKeyCode(), mask);
					postKeys(mask);
				}
			}

			@Override
			public void keyReleased(java.awt.event.KeyEvent e)
			{	if (keys.remove(e.getKeyCode()) != null)
				{	postKeys(0);
				}
			}
		});
		java.awt.event.MouseAdapter mouse = new java.awt.event.MouseAdapter()
		{	@Override
			public void mousePressed(java.awt.event.MouseEvent e)
			{	e.getComponent().requestFocusInWindow();
				if (javax.swing.SwingUtilities.isLeftMouseButton(e))
				{	posted.add(new int[] {POINTER, ACTION_DOWN, e.getX(), e.getY()});
				}
			}

			@Override
			public void mouseDragged(java.awt.event.MouseEvent e)
			{	if (javax.swing.SwingUtilities.isLeftMouseButton(e))
				{	posted.add(new int[] {POINTER, ACTION_MOVE, e.getX(), e.getY()});
				}
			}

			@Override
			public void mouseReleased(java.awt.event.MouseEvent e)
			{	if (javax.swing.SwingUtilities.isLeftMouseButton(e))
				{	posted.add(new int[] {POINTER, ACTION_UP, e.getX(), e.getY()});
				}
			}

			@Override
			public void mouseWheelMoved(java.awt.event.MouseWheelEvent e)
			{	posted.add(new int[] {WHEEL, e.getX(), e.getY(), e.getWheelRotation()});
			}
		};
		view.addMouseListener(mouse);
		view.addMouseMotionListener(mouse);
		view.addMouseWheelListener(mouse);
	}

	//	Event thread: the held mask is the union of the keys down; pressed is the key just pressed.

	private void postKeys(int pressed)
	{	int held = 0;
		for (int mask : keys.values())
		{	held |= mask;
		}
		posted.add(new int[] {KEYS, held, pressed});
	}

	// Arrows; Enter, Space and Z confirm; 0-9 are bits 0-9; # and Backspace are 0x800.
	private static int keyMask(java.awt.event.KeyEvent e)
	{	switch (e.getKeyCode())
		{	case java.awt.event.KeyEvent.VK_LEFT:
				return LEFT;
			case java.awt.event.KeyEvent.VK_UP:
				return UP;
			case java.awt.event.KeyEvent.VK_RIGHT:
				return RIGHT;
			case java.awt.event.KeyEvent.VK_DOWN:
				return DOWN;
			case java.awt.event.KeyEvent.VK_ENTER:
			case java.awt.event.KeyEvent.VK_SPACE:
			case java.awt.event.KeyEvent.VK_Z:
				return CONFIRM;
			case java.awt.event.KeyEvent.VK_BACK_SPACE:
			case java.awt.event.KeyEvent.VK_NUMBER_SIGN:
				return SHARP;
			default:
				break;
		}
		char c = e.getKeyChar();
		if (c == '#')
		{	return SHARP;
		}
		if (c >= '0' && c <= '9')
		{	return 1 << (c-'0');
		}
		return 0;
	}

	//	Frame thread: a press picks the topmost area under the pointer, which keeps the drag until
	//	the release.

	private void pointer(int action, int px, int py)
	{	if (action == ACTION_DOWN)
		{	held = hit(px, py);
			touched = (held == null) ? null : held.area;
		}
		if (held != null)
		{	touches.add(held.event(action, px, py, 0));
		}
		if (action == ACTION_UP)
		{	held = null;
			touched = null;
		}
	}

	private Area hit(int px, int py)
	{	for (int i = areas.size()-1; i >= 0; i--)
		{	Area area = areas.get(i);
			if (area.contains(px, py))
			{	return area;
			}
		}
		return null;
	}

	//	A registered area with its surface and rectangle.

	private static final class Area
	{	Area(TouchArea area, Surface surface, int x, int y, int w, int h)
		{	this.area = area;
			this.surface = surface;
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}

		boolean contains(int px, int py)
		{	return area.contains(layoutX(px), layoutY(py), x, y, w, h);
		}

		TouchEvent event(int action, int px, int py, int delta)
		{	return new TouchEvent(area, action, layoutX(px), layoutY(py), delta);
		}

		private int layoutX(int px)
		{	return (px-surface.getX())*100/surface.getScale();
		}

		private int layoutY(int py)
		{	return (py-surface.getY())*100/surface.getScale();
		}

		final TouchArea area;
		final Surface surface;
		final int x, y, w, h;
	}

	/**
	 * Keys held now, as masks (applied by dispatch).
	 */
	public int heldKeys;

	/**
	 * Keys pressed since the game last set this to 0, so a tap shorter than a frame is not lost.
	 */
	public int pressedKeys;

	/**
	 * The area the pointer is holding down, or null.
	 */
	public TouchArea touched;

	//	Posted by the event thread, applied by the frame thread.

	private final ConcurrentLinkedQueue<int[]> posted = new ConcurrentLinkedQueue<int[]>();

	//	Event thread only: key code → mask of each key down.

	private final HashMap<Integer, Integer> keys = new HashMap<Integer, Integer>();

	//	Frame thread only.

	private final ArrayList<Area> areas = new ArrayList<Area>();
	private final ArrayDeque<TouchEvent> touches = new ArrayDeque<TouchEvent>();
	private Area held;
}
