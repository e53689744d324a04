// Stand-in for the maker's framework (ralrarex.android), which can't be had: the application
// singleton, with the input queue, the display size and the browser.
package ralrarex.android.ui;

import ralrarex.android.input.EventQueue;

public class App
{	private App()
	{
	}

	public static synchronized App getInstance()
	{	if (instance == null)
		{	instance = new App();
		}
		return instance;
	}

	public EventQueue getEventQueue()
	{	return eventQueue;
	}

	// Hands the address to the desktop browser where there is one, else logs it. Errors are logged.
	public static void openUrl(String url)
	{	try
		{	if (!java.awt.GraphicsEnvironment.isHeadless() && java.awt.Desktop.isDesktopSupported() &&
				java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE))
			{	java.awt.Desktop.getDesktop().browse(new java.net.URI(url));
				return;
			}
		}
		catch (Exception e)
		{	System.out.println("openUrl " + url + ": " + e);
			return;
		}
		System.out.println("openUrl " + url);
	}

	// The desktop window is never rotated.
	public boolean isRotated()
	{	return false;
	}

	// Size of the window, in pixels.
	public int getDisplayWidth()
	{	return AppView.getInstance().getWidth();
	}

	public int getDisplayHeight()
	{	return AppView.getInstance().getHeight();
	}

	// Sleeps n frame periods; an interrupt only ends the wait early.
	public static void waitFrames(int n)
	{	try
		{	Thread.sleep(n*FRAME_MILLIS);
		}
		catch (InterruptedException e)
		{	//	swallowed
		}
	}

	//	One frame period: 20 frames a second.

	private static final long FRAME_MILLIS = 50;

	private static App instance;

	private final EventQueue eventQueue = new EventQueue();
}
