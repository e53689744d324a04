package app.screen;

import ralrarex.android.input.EventQueue;
import ralrarex.android.ui.App;
import ralrarex.android.ui.Graphics;

/**
 * Key state seen by the screens, as masks: 0x10000 left, 0x20000 up, 0x40000 right, 0x80000 down,
 * 0x100000 confirm, 0x800 "#", digits in bits 0-9, and the soft keys in 0x200000 (left) and
 * 0x400000 (right). The state is taken from the event queue once per frame, at the first query
 * after the canvas has painted, so every update of a frame sees the same keys.
 */
public final class InputState {
	/** Frames a key is held before it starts repeating, and the frames between repeats. */
	private static final int repeatDelay = 8;
	private static final int repeatStep = 2;

	private static int held;
	private static int pressed;
	private static int repeat;
	private static int heldFrames;
	private static int touchKeys;
	private static boolean stale = true;

	private InputState() {
	}

	/** True while any key of mask is down. */
	public static boolean isHeld(final int mask) {
		latch();
		return (InputState.held & mask) != 0;
	}

	/** True in the frame a key of mask went down (or a touch area pressed it). */
	public static boolean isPressed(final int mask) {
		latch();
		return (InputState.pressed & mask) != 0;
	}

	/** Like isPressed, and again every few frames while the key stays down. */
	public static boolean isRepeat(final int mask) {
		latch();
		return (InputState.repeat & mask) != 0;
	}

	/** Forgets the keys pressed or held so far; a key still down counts again only once released. */
	public static void clearKeys() {
		final EventQueue queue = App.getInstance().getEventQueue();
		queue.pressedKeys = 0;
		InputState.held = 0;
		InputState.pressed = 0;
		InputState.repeat = 0;
		InputState.heldFrames = 0;
		InputState.touchKeys = 0;
		InputState.stale = false;
	}

	/** Drops the key presses made by touch areas that no update has seen yet. */
	public static void clearTouches() {
		InputState.touchKeys = 0;
	}

	/** Drops the touch events waiting in the queue. */
	public static void clearEvents() {
		final EventQueue queue = App.getInstance().getEventQueue();
		while (queue.poll() != null) {
			// dropped
		}
	}

	/** Starts drawing into g, an off-screen context; end restores its state. */
	public static Graphics begin(final Graphics g) {
		g.save();
		return g;
	}

	public static void end(final Graphics g) {
		g.restore();
	}

	/** A touch area pressed these keys; the next frame's updates see them as pressed. */
	public static void press(final int mask) {
		InputState.touchKeys |= mask;
	}

	/** A frame was painted; the next query takes the keys of the new frame. */
	public static void nextFrame() {
		InputState.stale = true;
	}

	private static void latch() {
		if (!InputState.stale) {
			return;
		}
		InputState.stale = false;
		final EventQueue queue = App.getInstance().getEventQueue();
		final int now = queue.heldKeys;
		// A key counts as pressed even if it was released again before this frame.
		final int down = queue.pressedKeys | InputState.touchKeys;
		queue.pressedKeys = 0;
		InputState.touchKeys = 0;
		InputState.heldFrames = (now != 0 && now == InputState.held) ? InputState.heldFrames + 1 : 0;
		InputState.held = now;
		InputState.pressed = down;
		InputState.repeat = down;
		if (InputState.heldFrames >= InputState.repeatDelay
				&& (InputState.heldFrames - InputState.repeatDelay) % InputState.repeatStep == 0) {
			InputState.repeat |= now;
		}
	}
}
