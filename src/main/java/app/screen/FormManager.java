package app.screen;

import ralrarex.android.frame.Screen;

/**
 * The stack of forms (screens) of the game, kept by the frame loop: index 0 is the bottom, the top
 * form is the one the frame loop updates and the one that gets the touches.
 */
public final class FormManager {
	private FormManager() {
	}

	/** Opens form over the top form. */
	public static boolean open(final Screen form) {
		FrameLoop.getInstance().push(form);
		return true;
	}

	/**
	 * Opens child as a child of parent (null for the top form): right above parent, so forms
	 * opened over parent before, such as a message, stay over it.
	 */
	public static boolean open(final Screen parent, final Screen child) {
		FrameLoop.getInstance().push(parent, child);
		return true;
	}

	/** Replaces every form with form. Showing the only form again changes nothing. */
	public static boolean show(final Screen form) {
		final FrameLoop loop = FrameLoop.getInstance();
		if (loop.getScreenCount() == 1 && loop.getScreen() == form) {
			return true;
		}
		while (loop.getScreenCount() > 0) {
			loop.pop();
		}
		loop.push(form);
		return true;
	}

	/**
	 * Makes form the bottom form: the forms above it are closed when it is already open, otherwise
	 * every form is replaced by it.
	 */
	public static boolean attach(final Screen form) {
		final FrameLoop loop = FrameLoop.getInstance();
		for (int i = 0; i < loop.getScreenCount(); ++i) {
			if (loop.getScreen(i) == form) {
				while (loop.getScreen() != form) {
					loop.pop();
				}
				return true;
			}
		}
		return FormManager.show(form);
	}

	/** Closes the top form and goes back to the one under it. */
	public static boolean back() {
		FrameLoop.getInstance().pop();
		return true;
	}

	/** Closes the top form when it lies over another one; the last form stays. */
	public static boolean dismiss() {
		final FrameLoop loop = FrameLoop.getInstance();
		if (loop.getScreenCount() > 1) {
			loop.pop();
		}
		return true;
	}

	/** Closes every form above the bottom one. */
	public static boolean clear() {
		final FrameLoop loop = FrameLoop.getInstance();
		while (loop.getScreenCount() > 1) {
			loop.pop();
		}
		return true;
	}

	/** Closes every form and ends the game. */
	public static boolean exit() {
		final FrameLoop loop = FrameLoop.getInstance();
		while (loop.getScreenCount() > 0) {
			loop.pop();
		}
		System.exit(0);
		return true;
	}

	/**
	 * Updates the top form for the bottom form, which hosts the forms it opened (the boot screen);
	 * with no form over the bottom one there is nothing to do.
	 */
	public static boolean update() throws InterruptedException {
		final FrameLoop loop = FrameLoop.getInstance();
		if (loop.getScreenCount() < 2) {
			return true;
		}
		return loop.getScreen().update();
	}

	/**
	 * Updates the bottom form, the scene behind the dialogs over it (the menus between take no
	 * part: updated, they would act on this frame's keys).
	 */
	public static void updateBackground() {
		final FrameLoop loop = FrameLoop.getInstance();
		final Screen background = loop.getScreen(0);
		if (background != null && background != loop.getScreen()) {
			try {
				background.update();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Asks for the forms to be painted again. The canvas paints the forms every frame, so nothing
	 * is left to mark.
	 */
	public static void invalidate() {
	}

	/** The form at index (0 is the bottom), or null. */
	public static Screen getForm(final int index) {
		return FrameLoop.getInstance().getScreen(index);
	}

	/** The top form, or null. */
	public static Screen getTopForm() {
		return FrameLoop.getInstance().getScreen();
	}
}
