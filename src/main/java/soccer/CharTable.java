package soccer;

/**
 * The match camera. Field pixels run along the pitch in x (z / 2) and across it in y (x / 3,
 * raised by height / 2); position is the field pixel shown at the centre of the viewport.
 */
public final class CharTable {
	public static HelpTable position = new HelpTable();
	public static HelpTable lastPosition = new HelpTable();
	private static int viewX;
	private static int viewY;
	private static int viewWidth;
	private static int viewHeight;
	private static CharTable instance;

	private CharTable() {
	}

	public static CharTable getInstance() {
		if (instance == null) {
			instance = new CharTable();
		}
		return instance;
	}

	public static void setViewport(int x, int y, int width, int height) {
		viewX = x;
		viewY = y;
		viewWidth = width;
		viewHeight = height;
	}

	/**
	 * Back to the centre spot, with nothing left to scroll.
	 */
	public static void reset() {
		position.setAll(0.0F, 0.0F, 0.0F);
		lastPosition.set(position);
	}

	/**
	 * Field pixel of a match point, camera-independent.
	 */
	public static void toScreen(HelpTable point, int[] out) {
		out[0] = (int)(point.z / 2.0F);
		out[1] = (int)(point.x / 3.0F - point.y / 2.0F);
	}

	/**
	 * Screen pixel of a match point in the current viewport and camera position.
	 */
	public static void toView(HelpTable point, int[] out) {
		toScreen(point, out);
		out[0] += viewX + viewWidth / 2 - (int)position.x;
		out[1] += viewY + viewHeight / 2 - (int)position.y;
	}

	/**
	 * Eases the camera a tenth of the way to the field pixel of target.
	 */
	public static void follow(HelpTable target) {
		int[] point = new int[2];
		toScreen(target, point);
		position.x += (point[0] - position.x) / 10.0F;
		position.y += (point[1] - position.y) / 10.0F;
	}
}
