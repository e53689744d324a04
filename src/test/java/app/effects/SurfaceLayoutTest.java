package app.effects;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.screen.FrameLoop;
import app.screen.GameForm;
import ralrarex.android.ui.AppView;

// The panels as laid out for a window of a given size, the orientation being the one seen at setup.
class SurfaceLayoutTest
{	static
	{	System.setProperty("java.awt.headless", "true");
	}

	@Test
	void tallDisplayStacksTheMainPanelOverTheSubPanel() throws Exception
	{	layOut(480, 800);
		// 480 px is scale 200: a 480x480 main panel, leaving 320 px, the full sub area (mode 0).
		assertBounds(SurfaceLayout.mainPanel, 0, 0, 480, 480);
		assertEquals(0, SurfaceLayout.subPanel.getMode());
		assertBounds(SurfaceLayout.subPanel, 0, 480, 480, 320);
		assertFalse(AppView.getInstance().isBarBottom());
	}

	@Test
	void wideDisplayGivesTheWholeScreenToTheMainPanel() throws Exception
	{	layOut(800, 480);
		// Beside a 480x480 main panel no room is left for a sub area (mode 2), and the bar goes down.
		assertBounds(SurfaceLayout.mainPanel, 0, 0, 800, 480);
		assertEquals(2, SurfaceLayout.subPanel.getMode());
		assertTrue(AppView.getInstance().isBarBottom());
	}

	@AfterEach
	void restore() throws Exception
	{	layOut(480, 800);
	}

	// A fresh setup for a window of width x height, then one frame.
	private static void layOut(int width, int height) throws Exception
	{	set(AppView.class, AppView.getInstance(), "windowWidth", width);
		set(AppView.class, AppView.getInstance(), "windowHeight", height);
		set(SurfaceLayout.class, null, "instance", null);
		FrameLoop loop = FrameLoop.getInstance();
		while (loop.getScreenCount() > 0)
		{	loop.pop();
		}
		loop.push(new GameForm());
		AppView.getInstance().render();
		SurfaceLayout.setup();
		AppView.getInstance().render();
	}

	private static void set(Class<?> type, Object target, String name, Object value) throws Exception
	{	Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static void assertBounds(ralrarex.android.surface.Surface panel, int x, int y, int width, int height)
	{	assertEquals(x, panel.getX(), "x");
		assertEquals(y, panel.getY(), "y");
		assertEquals(width, panel.getWidth(), "width");
		assertEquals(height, panel.getHeight(), "height");
	}
}
