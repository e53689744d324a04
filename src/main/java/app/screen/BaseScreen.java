package app.screen;

import app.effects.GameCanvas;
import ralrarex.android.frame.Screen;
import ralrarex.android.input.TouchEvent;

/**
 * Base of the game's screens: a frame screen with the hub, the canvas, its soft-key labels and the
 * option values of the settings screen.
 */
public abstract class BaseScreen extends Screen {
	/**
	 * Option keys (upper 16 bits) and the GameContext.saveData.values index each one is kept in:
	 * screen priority, speed, BGM volume, SE volume and the fixed orientation.
	 */
	private static final int[][] optionSlots = { { 0x60000, 12 }, { 0x70000, 13 }, { 0x80000, 3 },
			{ 0x90000, 4 }, { 0xB0000, 14 } };

	/** The data hub. */
	public GameContext app;
	/** The main canvas, taken again whenever the screen is opened. */
	public GameCanvas canvas;
	/** The key state and the form stack; both are static and reached through these fields. */
	public InputState inputState;
	public FormManager owner;
	/** Soft-key labels, shown by the sub panel; null for none. */
	public String leftLabel;
	public String rightLabel;
	/** Horizontal bounds the canvas clips this screen to; a width of 0 means the whole canvas. */
	public int boundsX;
	public int boundsWidth;
	/** Transitions played when the screen enters and leaves. */
	public Object enterTransition;
	public Object leaveTransition;

	protected BaseScreen(final int screenId) {
		super(screenId);
		this.app = GameContext.getInstance();
		this.canvas = GameCanvas.getInstance();
	}

	/** Reads the value of key (upper 16 bits); keys the screen doesn't know give dflt. */
	public int getValue(final int key, final int dflt) {
		final int slot = BaseScreen.optionSlot(key);
		if (slot < 0 || GameContext.saveData == null) {
			return dflt;
		}
		return GameContext.saveData.values[slot];
	}

	/** Writes the value of key (upper 16 bits); keys the screen doesn't know are ignored. */
	public void setValue(final int key, final int value) {
		final int slot = BaseScreen.optionSlot(key);
		if (slot >= 0 && GameContext.saveData != null) {
			GameContext.saveData.values[slot] = value;
		}
	}

	@Override
	public boolean initialize() {
		this.canvas = GameCanvas.getInstance();
		return true;
	}

	/** A touch on one of the canvas areas; true leaves it to the area, which applies its code. */
	@Override
	public boolean onTouch(final TouchEvent event) {
		return true;
	}

	/** Whether the screen may be updated and painted. */
	public boolean isReady() {
		return true;
	}

	/** Whether the screens under this one show through it. */
	public boolean isTransparent() {
		return false;
	}

	/** Opens child over this screen; the result tells the caller the frame is consumed. */
	public boolean openChild(final BaseScreen child) {
		return FormManager.open(this, child);
	}

	/** Ends this screen: the one under it comes back, or it leaves from under the forms it opened. */
	public boolean close() {
		if (FormManager.getTopForm() == this) {
			return FormManager.back();
		}
		FrameLoop.getInstance().remove(this);
		return true;
	}

	/** Sets the soft-key labels. */
	public void setHelpText(final String left, final String right) {
		this.leftLabel = left;
		this.rightLabel = right;
	}

	public void setTransition(final Object enter, final Object leave) {
		this.enterTransition = enter;
		this.leaveTransition = leave;
	}

	/** Limits the screen to the columns x .. x + width of the canvas. */
	public void setBounds(final int x, final int width) {
		this.boundsX = x;
		this.boundsWidth = width;
	}

	/** Drops the keys and touches not handled yet, so they don't act on what comes next. */
	public void clearState() {
		InputState.clearKeys();
		InputState.clearTouches();
		InputState.clearEvents();
	}

	private static int optionSlot(final int key) {
		for (int i = 0; i < BaseScreen.optionSlots.length; ++i) {
			if (BaseScreen.optionSlots[i][0] == (key & 0xFFFF0000)) {
				return BaseScreen.optionSlots[i][1];
			}
		}
		return -1;
	}
}
