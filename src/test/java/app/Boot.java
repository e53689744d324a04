package app;

import java.nio.file.Path;

import app.effects.SurfaceLayout;
import app.screen.BootForm;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.InputState;
import ralrarex.android.storage.RecordStore;
import ralrarex.android.ui.App;
import ralrarex.android.ui.AppView;

/** The game in this JVM, for tests that drive its forms frame by frame. */
public final class Boot {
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

	/** Closes every form and forgets the record folder. */
	public static void close() {
		while (FrameLoop.getInstance().getScreenCount() > 0) {
			FrameLoop.getInstance().pop();
		}
		System.clearProperty("ralrarex.data");
	}
}
