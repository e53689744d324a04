package app.screen;

import ralrarex.android.ui.App;

/** State of the device that the settings keep. */
public final class DeviceInfo {
	private DeviceInfo() {
	}

	/** The orientation the display has now: 1 landscape, 0 portrait. */
	public static int currentValue() {
		final App app = App.getInstance();
		return app.getDisplayWidth() > app.getDisplayHeight() ? 1 : 0;
	}
}
