// Stand-in for the maker's framework (ralrarex.android), which can't be had: the frame loop and the
// screen stack. Each frame, on its own thread: update the top screen, lay out and paint the
// window's content, present it, wait.
package ralrarex.android.frame;

import java.util.Vector;
import ralrarex.android.input.EventQueue;
import ralrarex.android.input.TouchEvent;
import ralrarex.android.ui.App;
import ralrarex.android.ui.AppView;

public class FrameController
{	protected FrameController()
	{
	}

	/**
	 * Starts the frame thread and returns. The loop ends when the stack is empty or a screen's
	 * update is interrupted.
	 */
	public void start()
	{	if (thread != null)
		{	return;
		}
		running = true;
		thread = new Thread(new Runnable()
		{	@Override
			public void run()
			{	loop();
			}
		}, "frame");
		thread.start();
	}

	private void loop()
	{	AppView view = AppView.getInstance();
		while (running && getScreenCount() > 0)
		{	update();
			if (!running)
			{	break;
			}
			view.render();
			waitFrame();
		}
		running = false;
	}

	// Updates the top screen only; an interrupt stops the loop.
	protected void update()
	{	Screen top = getScreen();
		if (top != null)
		{	try
			{	top.update();
			}
			catch (InterruptedException e)
			{	running = false;
			}
		}
	}

	// Applies the queued input, hands its touch events to the top screen, and yields. A touch the
	// screen does not handle itself (onTouch returns true) gets its area's own action.
	protected void waitFrame()
	{	EventQueue queue = App.getInstance().getEventQueue();
		queue.dispatch();
		TouchEvent event;
		while ((event = queue.poll()) != null)
		{	Screen top = getScreen();
			if (top != null && top.onTouch(event))
			{	event.source.perform(top, event);
			}
		}
		Thread.yield();
	}

	// The top screen, or null when the stack is empty.
	public Screen getScreen()
	{	synchronized (screens)
		{	return screens.isEmpty() ? null : screens.lastElement();
		}
	}

	// The screen at index (0 is the bottom), or null.
	public Screen getScreen(int index)
	{	synchronized (screens)
		{	return (index >= 0 && index < screens.size()) ? screens.elementAt(index) : null;
		}
	}

	public int getScreenCount()
	{	return screens.size();
	}

	// Puts the screen on top and initializes it.
	public void push(Screen screen)
	{	screens.addElement(screen);
		screen.initialize();
	}

	// Puts screen right above below (on top when below is not in the stack) and initializes it.
	public void push(Screen below, Screen screen)
	{	synchronized (screens)
		{	int at = screens.indexOf(below);
			screens.add(at < 0 ? screens.size() : at+1, screen);
		}
		screen.initialize();
	}

	// Takes the top screen off and disposes it; returns it, or null when the stack is empty.
	public Screen pop()
	{	Screen top;
		synchronized (screens)
		{	if (screens.isEmpty())
			{	return null;
			}
			top = screens.remove(screens.size()-1);
		}
		top.dispose();
		return top;
	}

	// Takes screen off wherever it stands in the stack and disposes it.
	public void remove(Screen screen)
	{	if (screens.remove(screen))
		{	screen.dispose();
		}
	}

	// Closes the top screen.
	public boolean closeTop()
	{	pop();
		return true;
	}

	//	The stack, bottom first.

	private final Vector<Screen> screens = new Vector<Screen>();

	private Thread thread;
	private volatile boolean running;
}
