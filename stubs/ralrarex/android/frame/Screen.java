// Stand-in for the maker's framework (ralrarex.android), which can't be had: a screen on the
// frame controller's stack. The hooks do nothing until a screen overrides them.
package ralrarex.android.frame;

import ralrarex.android.input.TouchEvent;
import ralrarex.android.ui.Graphics;

public class Screen
{	protected Screen(int screenId)
	{	this.screenId = screenId;
	}

	// Called once when the screen is pushed.
	public boolean initialize()
	{	return true;
	}

	// One logic step while this is the top screen.
	public boolean update() throws InterruptedException
	{	return true;
	}

	public void paint(Graphics g)
	{
	}

	// A touch on an area while this is the top screen; the return value is not used.
	public boolean onTouch(TouchEvent event)
	{	return false;
	}

	// Called once when the screen is popped; releases its resources.
	public boolean dispose()
	{	return true;
	}

	//	Kind of screen (0 boot, 1 lineup, 2 soccer, 4 management, 5 team edit).

	public int screenId;
}
