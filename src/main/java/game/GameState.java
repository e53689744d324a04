package game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import app.screen.BaseScreen;
import app.screen.FormManager;
import app.screen.InputState;
import app.screen.ManagementScreen;
import ralrarex.android.frame.Screen;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.Sprite;
import ralrarex.game.config.GameConfig;
import stage.GameEvent;

/**
 * Static helpers of the screens: number limits and formatting, sprite and scroll-bar drawing, the
 * soft-key commands, the text tables, the download and the licence check.
 */
public final class GameState {
	/**
	 * Soft-key labels. A screen shows two of them (BaseScreen.setHelpText); a press of a soft key
	 * raises the screen flag of its label's index (isKeyPressed). Index 0 is no key.
	 */
	public static String[] menuLabels = { "", "确定", "返回", "保存", "菜单", "新闻", "切换", "卸下", "说明", "", "撤去", "", "",
			"决定" };
	/** The dialogue table, the records of talk.txt (the boot screen loads it); message ids index it. */
	public static String[] dialogues;
	/** Music names ([0]; the ids 0..) and sound-effect names ([1]; the ids after the music). */
	public static String[][] soundNames = {
			{ "BGM 0", "BGM 1", "BGM 2", "BGM 3", "BGM 4", "BGM 5", "BGM 6", "BGM 7" },
			{ "过人", "通关", "传中", "掷球", "头球", "停球", "长传", "射门", "头球射门", "SE 17", "SE 18", "SE 19", "SE 20",
					"SE 21", "SE 22", "SE 23", "SE 24", "SE 25", "SE 26" } };
	/** The screen area of a full-size screen: x, y, width, height. */
	public static int[] screenRect = { 0, 0, 240, 240 };
	/** The page the browser opens for the game's site. */
	public static String baseUrl;

	/** The files the download fetches, in order; file i becomes record i + 1 of record store 1. */
	public static String[] dataFiles = { "1.bin", "2.bin", "3.bin", "4.bin", "5.bin", "6.bin", "7.bin", "8.bin", "9.bin",
			"10.bin" };
	/** chunkTotals[n]: the records of store 1 the first n files make (each file is one record). */
	public static int[] chunkTotals = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
	/** Sprite data built in: [1][11] is the parts set; null entries load as placeholders. */
	public static byte[][][] spriteData = new byte[2][12][];
	/** Parts of the parts set stopped on frame 0 at boot, and parts set looping. */
	public static int[] resetParts = {};
	public static int[] activeParts = {};

	/** Key bits of the soft keys (InputState). */
	private static final int SOFT_LEFT = 0x200000;
	private static final int SOFT_RIGHT = 0x400000;
	private static final long MONEY_LIMIT = 99999999L;
	/** Network timeouts, in ms. */
	private static final int TIMEOUT = 10000;
	/** What went wrong in the last request, for errorMessage. */
	private static String lastError = "";
	/** One image in every slot, for drawing a sprite's frame from a given image. */
	private static Image[] gridImages = new Image[1024];

	static {
		GameConfig.initUrls();
		GameState.baseUrl = GameConfig.entryUrl;
	}

	private GameState() {
	}

	public static int min(final int a, final int b) {
		return a < b ? a : b;
	}

	public static int max(final int a, final int b) {
		return a > b ? a : b;
	}

	public static int clamp(final int v, final int lo, final int hi) {
		return GameState.max(lo, GameState.min(v, hi));
	}

	/** Money (万) stays within the eight digits the money display shows. */
	public static long clampMoneyMin(final long money) {
		return Math.max(money, -GameState.MONEY_LIMIT);
	}

	public static long clampMoneyMax(final long money) {
		return Math.min(money, GameState.MONEY_LIMIT);
	}

	/** The number with a comma every three digits, e.g. -1,234,567. */
	public static String formatNumber(final long value) {
		final String digits = Long.toString(Math.abs(value));
		final StringBuilder text = new StringBuilder();
		for (int i = 0; i < digits.length(); ++i) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				text.append(',');
			}
			text.append(digits.charAt(i));
		}
		return value < 0 ? "-" + text : text.toString();
	}

	/** Draws frame of sprite at x, y with its source rectangle taken from image. */
	public static void drawSpriteGrid(final Graphics g, final int x, final int y, final Sprite sprite, final Image image,
			final int frame) {
		if (sprite == null || image == null) {
			return;
		}
		if (GameState.gridImages[0] != image) {
			Arrays.fill(GameState.gridImages, image);
		}
		sprite.draw(g, x, y, GameState.gridImages, frame);
	}

	/** Draws frame of sprite at x, y, scaled by scaleX / 1000 (the canvas scales evenly, so scaleY follows it). */
	public static void drawFrameScaled(final Graphics g, final int x, final int y, final Sprite sprite, final Image[] images,
			final int frame, final int scaleX, final int scaleY) {
		if (scaleX <= 0) {
			return;
		}
		final int scale = g.getScale();
		final int scaled = Math.max(scale * scaleX / 1000, 1);
		g.save();
		// The origin moves so that x, y stays where it was on the target.
		g.setOrigin((x + g.getOriginX()) * scale / scaled, (y + g.getOriginY()) * scale / scaled);
		g.setScale(scaled);
		sprite.draw(g, 0.0f, 0.0f, images, frame);
		g.restore();
	}

	/**
	 * The scroll bar of a list: a track at x, y of height h and a thumb showing the visible rows
	 * of last + 1 rows. Nothing is drawn when every row is visible.
	 */
	public static void drawScrollBar(final Graphics g, final int x, final int y, final int h, final int last, final int visible) {
		final int total = last + 1;
		if (total <= visible || h <= 0) {
			return;
		}
		g.setColor(Graphics.rgb(181, 219, 166));
		g.fillRect(x, y, 6.0f, h);
		final int thumb = GameState.max(h * visible / total, 8);
		g.setColor(Graphics.rgb(0, 162, 35));
		g.fillRect(x, y, 6.0f, thumb);
		g.setColor(Graphics.rgb(3, 59, 63));
		g.drawRect(x, y, 6.0f, h);
	}

	/**
	 * A soft-key command of the top form: true when a soft key was pressed whose label is
	 * menuLabels[flag]. The right soft key without a label is back (flag 2).
	 */
	public static boolean isKeyPressed(final int flag) {
		final Screen top = FormManager.getTopForm();
		String left = null;
		String right = null;
		if (top instanceof BaseScreen) {
			left = ((BaseScreen) top).leftLabel;
			right = ((BaseScreen) top).rightLabel;
		}
		if (InputState.isPressed(GameState.SOFT_LEFT) && GameState.labelIndex(left) == flag) {
			return true;
		}
		if (InputState.isPressed(GameState.SOFT_RIGHT)) {
			final int index = GameState.labelIndex(right);
			return index == flag || flag == 2 && index <= 0;
		}
		return false;
	}

	/** The soft-key command flag, unless key is pressed in the same frame (the key acts on the page). */
	public static boolean checkFlag(final int flag, final int key) {
		return GameState.isKeyPressed(flag) && !InputState.isPressed(key);
	}

	/** Whether screen is the top form, the one that gets the keys. */
	public static boolean isCurrent(final ManagementScreen screen) {
		return FormManager.getTopForm() == screen;
	}

	/**
	 * A menu choice is done: the touches not yet seen are dropped, so they don't act on the form
	 * the choice opened, and the frame counts as handled.
	 */
	public static boolean finishChoice() {
		InputState.clearTouches();
		return true;
	}

	/** Opens a message screen over the top form. */
	public static boolean showMessage(final ManagementScreen screen) {
		return FormManager.open(screen);
	}

	/** Sorts the events by their order, in place, and returns the array. */
	public static GameEvent[] sort(final GameEvent[] events) {
		Arrays.sort(events, (a, b) -> Integer.compare(a.order, b.order));
		return events;
	}

	/** The text of the last network failure. */
	public static String errorMessage() {
		return "通信错误" + GameState.lastError;
	}

	/** Downloads one data file from the asset address; each file makes one record. */
	public static byte[][] fetchChunks(final String file) throws IOException {
		if (GameConfig.assetBaseUrl == null) {
			GameConfig.initUrls();
		}
		return new byte[][] { GameState.request(GameConfig.assetBaseUrl + GameConfig.toAssetPath(file)) };
	}

	/**
	 * The licence check: asks the licence server (GameConfig's register address) for user id's
	 * licence with key and returns its answer. Any answer but 200 is a refusal and throws. The
	 * setting (system property) licence.server, "host:port", points the request at another server.
	 */
	public static byte[] authenticate(final String id, final String key) throws IOException {
		if (GameConfig.registerUrl == null) {
			GameConfig.initUrls();
		}
		String address = GameConfig.registerUrl + "&id=" + id + "&key=" + key;
		final String server = System.getProperty("licence.server");
		if (server != null) {
			final URL url = new URL(address);
			address = url.getProtocol() + "://" + server + url.getFile();
		}
		return GameState.request(address);
	}

	private static byte[] request(final String address) throws IOException {
		try {
			final HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(GameState.TIMEOUT);
			connection.setReadTimeout(GameState.TIMEOUT);
			try {
				final int status = connection.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + status);
				}
				try (InputStream in = connection.getInputStream()) {
					final ByteArrayOutputStream body = new ByteArrayOutputStream();
					final byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						body.write(buffer, 0, n);
					}
					GameState.lastError = "";
					return body.toByteArray();
				}
			} finally {
				connection.disconnect();
			}
		} catch (final IOException e) {
			GameState.lastError = "(" + e.getMessage() + ")";
			throw e;
		}
	}

	/** The index of label in menuLabels: 0 for a blank label, -1 for none or an unknown one. */
	private static int labelIndex(final String label) {
		if (label == null) {
			return -1;
		}
		for (int i = 0; i < GameState.menuLabels.length; ++i) {
			if (GameState.menuLabels[i].equals(label)) {
				return i;
			}
		}
		return -1;
	}
}
