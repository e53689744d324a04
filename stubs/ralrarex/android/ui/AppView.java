// Stand-in for the maker's framework (ralrarex.android), which can't be had: the window's content
// view. Where a display exists it is a Swing window showing the last presented frame; headless
// (GraphicsEnvironment.isHeadless()) it has the default size and shows nothing.
package ralrarex.android.ui;

import ralrarex.android.surface.SurfaceContainer;

public class AppView
{	private AppView()
	{	if (!java.awt.GraphicsEnvironment.isHeadless())
		{	if (javax.swing.SwingUtilities.isEventDispatchThread())
			{	openWindow();
			}
			else
			{	try
				{	javax.swing.SwingUtilities.invokeAndWait(new Runnable()
					{	@Override
						public void run()
						{	openWindow();
						}
					});
				}
				catch (InterruptedException e)
				{	Thread.currentThread().interrupt();
				}
				catch (java.lang.reflect.InvocationTargetException e)
				{	throw new IllegalStateException("cannot open the window", e.getCause());
				}
			}
		}
	}

	public static synchronized AppView getInstance()
	{	if (instance == null)
		{	instance = new AppView();
		}
		return instance;
	}

	// The container painted into the window each frame; it is laid out before its first paint.
	public void setContent(SurfaceContainer content)
	{	this.content = content;
		laidOut = false;
	}

	// Width available to the content: the whole view.
	public static int getScreenWidth()
	{	return getInstance().width;
	}

	// Height available to the content: the view less the system bar.
	public int getScreenHeight()
	{	return height-getBarHeight();
	}

	// The desktop window has no system bar.
	public int getBarHeight()
	{	return 0;
	}

	public boolean isBarBottom()
	{	return barBottom;
	}

	public void setBarBottom(boolean bottom)
	{	barBottom = bottom;
	}

	public int getWidth()
	{	return width;
	}

	public int getHeight()
	{	return height;
	}

	// Bit 0x100000 is set while the content is being laid out.
	public int getFlags()
	{	return flags;
	}

	/**
	 * One frame, on the frame thread: takes over a new window size, lays the content out when the
	 * size changed, and paints and flushes it into the back buffer.
	 */
	public void render()
	{	int newWidth = windowWidth, newHeight = windowHeight;
		boolean resized = newWidth != width || newHeight != height;
		width = newWidth;
		height = newHeight;
		if (content == null)
		{	return;
		}
		if (resized || !laidOut)
		{	flags |= LAYOUT_BUSY;
			try
			{	content.layout();
			}
			finally
			{	flags &= ~LAYOUT_BUSY;
			}
			laidOut = true;
		}
		if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height)
		{	if (buffer != null)
			{	canvas.dispose();
				buffer.dispose();
			}
			buffer = Image.createBuffer(width, height, false);
			canvas = buffer.getGraphics();
		}
		App.getInstance().getEventQueue().clearAreas();
		canvas.resetClip();
		canvas.setOrigin(0, 0);
		content.paint(canvas);
		content.flush(canvas);
	}

	/**
	 * Shows the back buffer in the window (called by the content's flush); headless, does nothing.
	 */
	public void present()
	{	if (view == null || buffer == null)
		{	return;
		}
		java.awt.image.BufferedImage pixels = buffer.pixels;
		synchronized (frontLock)
		{	if (front == null || front.getWidth() != pixels.getWidth() || front.getHeight() != pixels.getHeight())
			{	front = new java.awt.image.BufferedImage(pixels.getWidth(), pixels.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
			}
			pixels.copyData(front.getRaster());
		}
		view.repaint();
	}

	//	Event thread: the window, its key and mouse input, and its size.

	private void openWindow()
	{	view = new javax.swing.JComponent()
		{	@Override
			protected void paintComponent(java.awt.Graphics g)
			{	synchronized (frontLock)
				{	if (front != null)
					{	g.drawImage(front, 0, 0, null);
					}
				}
			}
		};
		view.setPreferredSize(new java.awt.Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		view.addComponentListener(new java.awt.event.ComponentAdapter()
		{	@Override
			public void componentResized(java.awt.event.ComponentEvent e)
			{	if (view.getWidth() > 0 && view.getHeight() > 0)
				{	windowWidth = view.getWidth();
					windowHeight = view.getHeight();
				}
			}
		});
		App.getInstance().getEventQueue().listen(view);
		javax.swing.JFrame frame = new javax.swing.JFrame("ralrarex");
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.getContentPane().add(view);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		view.requestFocusInWindow();
	}

	//	Bit of getFlags while layout runs.

	private static final int LAYOUT_BUSY = 0x100000;

	//	Size of a new window, and of the headless view.

	private static final int DEFAULT_WIDTH = 480, DEFAULT_HEIGHT = 800;

	private static AppView instance;

	//	Frame thread: size in pixels, content, back buffer.

	private int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT;
	private SurfaceContainer content;
	private boolean laidOut;
	private volatile int flags;
	private boolean barBottom;
	private Image buffer;
	private Graphics canvas;

	//	Size of the window, set by the event thread.

	private volatile int windowWidth = DEFAULT_WIDTH, windowHeight = DEFAULT_HEIGHT;

	//	The window's view and the frame it shows (guarded by frontLock).

	private javax.swing.JComponent view;
	private final Object frontLock = new Object();
	private java.awt.image.BufferedImage front;
}
