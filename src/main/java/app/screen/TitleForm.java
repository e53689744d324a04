package app.screen;

import app.effects.GameCanvas;
import core.GameState;
import ralrarex.android.ui.Graphics;

/**
 * The title screen. A press opens its menu: continue a saved game, start a new one (the new-team
 * page takes the team name and starts it), delete a saved game, or back to the title. Each of the
 * first three then asks for the save slot.
 */
public final class TitleForm extends BaseScreen {
	private static final String[] menuRows = { "继续游戏", "新游戏", "删除记录", "返回标题" };
	/** Keys: up, down, confirm; and the value key of a tapped row. */
	private static final int UP = 0x20000;
	private static final int DOWN = 0x80000;
	private static final int CONFIRM = 0x100000;
	private static final int ROW_KEY = 0x20000;
	private static final int ROW_TOP = 100;
	private static final int ROW_HEIGHT = 22;

	/** 0 the title, 1 the menu, 2 the save slots for the chosen menu row. */
	private int step;
	private int cursor;
	/** The menu row the slots are chosen for: 0 continue, 1 new game, 2 delete. */
	private int action;
	/** The slot waiting for the delete dialog's answer, and that dialog. */
	private int deleteSlot;
	private ManagementScreen confirmDialog;
	/** Which slots hold a game, read when the slots are shown. */
	private boolean[] used = new boolean[0];

	public TitleForm() {
		super(8);
	}

	@Override
	public final boolean initialize() {
		super.initialize();
		this.step = 0;
		this.cursor = 0;
		this.confirmDialog = null;
		this.setHelpText(null, null);
		return true;
	}

	@Override
	public final int getValue(final int key, final int dflt) {
		if ((key & 0xFFFF0000) == TitleForm.ROW_KEY) {
			return this.cursor;
		}
		return super.getValue(key, dflt);
	}

	@Override
	public final void setValue(final int key, final int value) {
		if ((key & 0xFFFF0000) == TitleForm.ROW_KEY) {
			this.cursor = value;
			return;
		}
		super.setValue(key, value);
	}

	@Override
	public final boolean update() {
		// The delete dialog closed on an earlier frame: its first choice deletes.
		if (this.confirmDialog != null) {
			if (this.confirmDialog.activeIndex == 0) {
				GameContext.deleteGame(this.deleteSlot);
				this.readSlots();
			}
			this.confirmDialog = null;
		}
		final boolean back = game.GameState.isKeyPressed(2);
		if (this.step == 0) {
			if (InputState.isPressed(TitleForm.CONFIRM)) {
				this.step = 1;
				this.cursor = 0;
			}
			return true;
		}
		final int rows = this.step == 1 ? TitleForm.menuRows.length : GameContext.SLOT_COUNT;
		if (InputState.isRepeat(TitleForm.UP)) {
			this.cursor = (this.cursor - 1 + rows) % rows;
		}
		if (InputState.isRepeat(TitleForm.DOWN)) {
			this.cursor = (this.cursor + 1) % rows;
		}
		if (this.step == 1) {
			if (back || InputState.isPressed(TitleForm.CONFIRM) && this.cursor == 3) {
				this.step = 0;
			} else if (InputState.isPressed(TitleForm.CONFIRM)) {
				this.action = this.cursor;
				this.step = 2;
				this.cursor = 0;
				this.readSlots();
			}
			return true;
		}
		if (back) {
			this.step = 1;
			this.cursor = this.action;
			return true;
		}
		if (!InputState.isPressed(TitleForm.CONFIRM)) {
			return true;
		}
		final int slot = this.cursor;
		if (this.action == 0) {
			if (!this.used[slot]) {
				return this.openChild(ManagementScreen.fromText("没有记录"));
			}
			try {
				GameContext.loadGame(slot);
			} catch (final Exception e) {
				return this.openChild(ManagementScreen.fromText("读取失败"));
			}
			GameState.getInstance().prepare();
			return FormManager.show(GameContext.mainScene);
		}
		if (this.action == 1) {
			// The new-team page asks the team name and starts the game in this slot; a name left
			// as it is stays the club's own.
			GameContext.setup.slot = slot;
			GameContext.setup.teamName = GameContext.clubs[0].name;
			return this.openChild(new ManagementScreen(71, (byte) 0));
		}
		if (!this.used[slot]) {
			return true;
		}
		this.deleteSlot = slot;
		this.confirmDialog = ManagementScreen.fromPair("删除记录" + (slot + 1) + "吗", "是\t否");
		return this.openChild(this.confirmDialog);
	}

	private void readSlots() {
		this.used = new boolean[GameContext.SLOT_COUNT];
		for (int i = 0; i < this.used.length; ++i) {
			this.used[i] = GameContext.hasGame(i);
		}
	}

	@Override
	public final void paint(final Graphics g) {
		final GameCanvas canvas = GameCanvas.getInstance();
		final int width = canvas.width();
		final int height = canvas.height();
		final int x = width / 2;
		final int top = (height - 240) / 2;
		g.setColor(Graphics.rgb(22, 96, 37));
		g.fillRect(0.0f, 0.0f, width, height);
		g.setColor(Graphics.rgb(255, 255, 255));
		g.drawString("足球俱乐部经营", x, top + 50, 2);
		if (this.step == 0) {
			// The prompt blinks, half a second on and half off.
			if (System.currentTimeMillis() / 500 % 2 == 0) {
				g.drawString("请按决定键", x, top + 160, 2);
			}
			GameCanvas.addDefaultArea();
			return;
		}
		final int rows = this.step == 1 ? TitleForm.menuRows.length : GameContext.SLOT_COUNT;
		if (this.step == 2) {
			g.drawString(TitleForm.menuRows[this.action], x, top + 76, 2);
		}
		for (int i = 0; i < rows; ++i) {
			final int y = top + TitleForm.ROW_TOP + i * TitleForm.ROW_HEIGHT;
			if (i == this.cursor) {
				g.setColor(Graphics.rgb(46, 209, 80));
				g.fillRect(x - 70, y - 2, 140.0f, TitleForm.ROW_HEIGHT - 4);
			}
			g.setColor(Graphics.rgb(255, 255, 255));
			final String text = this.step == 1 ? TitleForm.menuRows[i]
					: "记录" + (i + 1) + (this.used[i] ? "" : "  (空)");
			g.drawString(text, x, y, 2);
			// A tap selects the row; a tap on the selected row confirms it.
			GameCanvas.drawButton(g, 3, x - 70, y - 2, 140, TitleForm.ROW_HEIGHT - 4, TitleForm.ROW_KEY | i);
		}
	}
}
