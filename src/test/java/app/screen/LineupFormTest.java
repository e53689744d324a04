package app.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.effects.GameCanvas;
import app.effects.SurfaceLayout;
import ralrarex.android.input.EventQueue;
import ralrarex.android.input.TouchEvent;
import ralrarex.android.ui.App;
import ralrarex.android.ui.AppView;

// The news list from the bundled lineup.dat: five entries, the second one linking to the website.
class LineupFormTest
{	static
	{	System.setProperty("java.awt.headless", "true");
	}

	private static final int UP = 0x20000, DOWN = 0x80000;

	private final EventQueue queue = App.getInstance().getEventQueue();
	private final javax.swing.JPanel view = new javax.swing.JPanel();
	private LineupForm form;

	@BeforeEach
	void open()
	{	SurfaceLayout.setup();
		queue.listen(view);
		FrameLoop loop = FrameLoop.getInstance();
		while (loop.getScreenCount() > 0)
		{	loop.pop();
		}
		form = new LineupForm();
		loop.push(form);
		AppView.getInstance().render();
	}

	@Test
	void upAndDownMoveCursorAndScrollAndWrap() throws InterruptedException
	{	press(DOWN);
		press(DOWN);
		assertPosition(2, 0);
		press(DOWN);
		assertPosition(3, 1);
		press(UP);
		press(UP);
		press(UP);
		assertPosition(0, 0);
		press(UP);
		assertPosition(4, 2);
	}

	@Test
	void touchSelectsRowsAndDragsTheScrollBar() throws InterruptedException
	{	// Rows are 73 units apart on the 320-unit layout, drawn at 240/320.
		tap(120, (88+73)*3/4);
		assertPosition(1, 0);
		// The bottom of the scroll bar shows the last three rows; the cursor follows into them.
		tap(222, 195);
		assertPosition(2, 2);
	}

	@Test
	void confirmOnALinkedEntryOpensItsAddress() throws InterruptedException
	{	PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{	// Entry 0 has no link.
			tap(120, 88*3/4);
			tap(120, 88*3/4);
			assertEquals("", printed.toString());
			// Entry 1: the first tap selects it, the second confirms it.
			tap(120, (88+73)*3/4);
			tap(120, (88+73)*3/4);
		}
		finally
		{	System.setOut(out);
		}
		assertTrue(printed.toString().contains("https://www.example.com/"), printed.toString());
	}

	private void press(int key) throws InterruptedException
	{	queue.pressedKeys |= key;
		InputState.nextFrame();
		form.update();
		AppView.getInstance().render();
	}

	// A tap at x, y in canvas units, handed to the form as the frame loop would.
	private void tap(int x, int y) throws InterruptedException
	{	GameCanvas canvas = GameCanvas.getInstance();
		int px = canvas.getX()+x*canvas.getScale()/100, py = canvas.getY()+y*canvas.getScale()/100;
		mouse(MouseEvent.MOUSE_PRESSED, px, py);
		mouse(MouseEvent.MOUSE_RELEASED, px, py);
		queue.dispatch();
		TouchEvent event;
		while ((event = queue.poll()) != null)
		{	if (form.onTouch(event))
			{	event.source.perform(form, event);
			}
		}
		InputState.nextFrame();
		form.update();
		AppView.getInstance().render();
	}

	private void mouse(int id, int x, int y)
	{	view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private void assertPosition(int cursor, int scroll)
	{	assertEquals(cursor, form.getValue(0x20000, -1), "cursor");
		assertEquals(scroll, form.getValue(0x40000, -1), "scroll");
	}
}
