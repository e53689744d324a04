package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import app.effects.SurfaceLayout;
import app.screen.BootForm;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.InputState;
import app.screen.ManagementScreen;
import ralrarex.android.frame.Screen;
import ralrarex.android.storage.RecordStore;
import ralrarex.android.ui.App;
import ralrarex.android.ui.AppView;

/** The game in this JVM, for tests that drive its forms frame by frame. */
public final class Boot {
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int SOFT_RIGHT = 0x400000;

	private Boot() {
	}

	/**
	 * The first launch with records in data: settings in record store 0, far from the boot that
	 * runs the licence check, then the boot screen's loading of the tables.
	 */
	public static void boot(final Path data) {
		System.setProperty("ralrarex.data", data.toString());
		final RecordStore store = RecordStore.open(0);
		store.allocate(8192);
		for (int i = 0; i < 4; ++i) {
			store.allocate(46080);
		}
		GameContext.createSaveData();
		GameContext.saveData.values[5] = 30;
		GameContext.save();
		new BootForm().run();
		SurfaceLayout.setup();
	}

	/** One frame: keys pressed since the last one, the top form's update, the paint. */
	public static void frame(final int keys) throws InterruptedException {
		App.getInstance().getEventQueue().pressedKeys |= keys;
		InputState.nextFrame();
		FrameLoop.getInstance().getScreen().update();
		AppView.getInstance().render();
	}

	/** The management page on top, null when another form is. */
	public static ManagementScreen top() {
		final Screen top = FrameLoop.getInstance().getScreen();
		return top instanceof ManagementScreen ? (ManagementScreen) top : null;
	}

	/** Confirms the messages over the pages until one in screenMode is on top. */
	public static ManagementScreen confirmTo(final int screenMode) throws InterruptedException {
		for (int i = 0; i < 400 && (Boot.top() == null || Boot.top().screenMode != screenMode); ++i) {
			Boot.frame(i % 2 == 0 ? Boot.CONFIRM : 0);
		}
		assertNotNull(Boot.top(), "a page on top");
		assertEquals(screenMode, Boot.top().screenMode);
		return Boot.top();
	}

	/** Confirms the pages and messages until the main scene is on top again. */
	public static void confirmToMain() throws InterruptedException {
		for (int i = 0; i < 400 && FrameLoop.getInstance().getScreen() != GameContext.mainScene; ++i) {
			Boot.frame(i % 2 == 0 ? Boot.CONFIRM : 0);
		}
		assertSame(GameContext.mainScene, FrameLoop.getInstance().getScreen());
	}

	/** The main scene's menu soft key, then the rows of the menus, each picked with confirm. */
	public static void menu(final int... rows) throws InterruptedException {
		assertSame(GameContext.mainScene, FrameLoop.getInstance().getScreen());
		Boot.frame(Boot.SOFT_RIGHT);
		for (final int row : rows) {
			for (int i = 0; i < row; i++) {
				Boot.frame(Boot.DOWN);
				Boot.frame(0);
			}
			Boot.frame(Boot.CONFIRM);
		}
	}

	/** Closes every form and forgets the record folder. */
	public static void close() {
		while (FrameLoop.getInstance().getScreenCount() > 0) {
			FrameLoop.getInstance().pop();
		}
		System.clearProperty("ralrarex.data");
	}
}
