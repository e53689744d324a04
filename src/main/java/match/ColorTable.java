package match;

import app.screen.GameContext;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.util.BitFlags;
import soccer.CharTable;
import soccer.HelpTable;

/**
 * A player on the pitch: where he is and is going, what he does, and how his sprite is drawn.
 * flags: 2 animate, 4 making a free run, 262144 special move under way.
 */
public final class ColorTable {
	/** Cumulative ends of the four frames of the cheer cycle; the last is the cycle length. */
	public static int[] frameTimes = {6, 12, 18, 24};
	/** Ticks per frame of the run cycle. */
	public static int frameDuration = 4;
	/** Per body type {ox, oy} of the body from the feet. */
	public static int[][] bodyOffsets = new int[17][];
	/** Per body type, direction and frame {ox, oy} of the head from the feet. */
	public static int[][][][] headOffsets = new int[17][4][16][];
	/** Per body type the depth bias used when sprites are sorted. */
	public static int[] depthBias = new int[17];
	/** Per body type the sheet of bodySprites that animates it. */
	public static int[] bodyAnimIndex = new int[17];
	public static String[] effectNames = {"无", "冲刺", "射门", "爆发"};
	/** Per effect {sheet, image} of the assets bank, drawn over the player. */
	public static int[][] effects = {null, {6, 9}, {6, 9}, {6, 9}};

	static {
		for (int type = 0; type < 17; ++type) {
			bodyOffsets[type] = new int[]{0, -14};
			depthBias[type] = type == 14 ? 2 : 0;
			bodyAnimIndex[type] = type;
			for (int dir = 0; dir < 4; ++dir) {
				for (int frame = 0; frame < 16; ++frame) {
					headOffsets[type][dir][frame] = new int[]{dir == 1 ? 1 : dir == 3 ? -1 : 0, -28 + frame % 2};
				}
			}
		}
	}

	public int athleteId;
	/** Role icon frame (Athlete.role), 4 for none. */
	public int role;
	public int animTimer;
	public int flags;
	/** 0 in shape, 1 free run, 2 pressing the holder, 3 going for a loose ball, 4 on the ball. */
	public int status;
	/** Side index 0 or 1; also the kit in the editor. */
	public int team;
	/** 0 up the pitch, 1 right, 2 down, 3 left (screen). */
	public int direction;
	public int tick;
	/** 0 pitch, 3 editor preview. */
	public int mode;
	public HelpTable pos = new HelpTable();
	/** Corner cells {col, row} of the player's zone: top-left, top-right, bottom-right, bottom-left. */
	public int[][] cells = new int[4][2];
	public int[] cell = new int[2];
	/** body ox, oy, head ox, oy, ball ox, oy, depth bias. */
	public int[] offsets = new int[7];
	/** Debug read-outs: the AI's state, action (MatchInfo.ACT_*) and target player index or -1. */
	public int state;
	public int action;
	public int target = -1;
	/** Index in the team. */
	int index;
	/** Formation spot: x across, z forward from the own goal line (0..900). */
	final HelpTable home = new HelpTable();
	final HelpTable dest = new HelpTable();
	/** Speed, power, kick, guard, skill: the athlete's (or for a stand-in the club's) stats, and as played, scaled by the team power. */
	int[] base;
	final int[] stats = new int[5];
	int specialTimer;
	int specialKind;
	private int face;
	private int bodyType;

	public ColorTable(int athleteId) {
		this.athleteId = athleteId;
		this.role = 4;
	}

	/**
	 * Sets the face and body type to draw and returns the frame: the given one, or with -1 the run
	 * cycle from tick while animation (flag 2) is on, else frame 0. The body (kit) image is the one
	 * the body type's sheet names; body is not applied (the stand-in sheets cannot swap images).
	 */
	public int selectFrame(int face, int body, int bodyType, int frame) {
		this.face = face;
		this.bodyType = bodyType;
		if (frame == -1) {
			frame = BitFlags.has(this.flags, 2) ? this.tick / frameDuration % 4 : 0;
		}
		this.offsets[0] = bodyOffsets[bodyType][0];
		this.offsets[1] = bodyOffsets[bodyType][1];
		int[] head = headOffsets[bodyType][this.direction][frame];
		this.offsets[2] = head[0];
		this.offsets[3] = head[1];
		int[] ball = LocaleTable.ballOffsets[this.team & 1][frame];
		this.offsets[4] = ball[0];
		this.offsets[5] = ball[1];
		this.offsets[6] = depthBias[bodyType];
		return frame;
	}

	/**
	 * Body frame of the body sprite sheet, then the face, at the feet point (x, y); flip mirrors
	 * the offsets.
	 */
	public void draw(Graphics g, int x, int y, int frame, boolean flip) {
		int sign = flip ? -1 : 1;
		GameContext.bodySprites.sprites[bodyAnimIndex[this.bodyType]].draw(g, x + sign * this.offsets[0], y + this.offsets[1], GameContext.bodySprites.images, frame);
		Image head = GameContext.bodySprites.images[this.face];
		if (head != null) {
			g.drawImage(head, x + sign * this.offsets[2] - head.getWidth() / 2, y + this.offsets[3]);
		}
	}

	/**
	 * Queues the pitch sprites: the shadow, the kit marker and, during a special, the effect.
	 */
	void queue(int[] point) {
		CharTable.toView(this.pos, point);
		int depth = point[1] * 10;
		GameContext.addSprite(8, 0, depth - 1000, 2, 4, 0, point[0], point[1], 0);
		GameContext.addSprite(8, 48, depth, 52, this.team, 0, point[0] - 4, point[1] - 16, 0);
		if (BitFlags.has(this.flags, 262144)) {
			GameContext.addSprite(8, effects[3][0], depth + 1, effects[3][1], this.animTimer / 2 % 2, 0, point[0], point[1] - 20, 0);
		}
	}

	float distanceTo(HelpTable p) {
		float dx = p.x - this.pos.x;
		float dz = p.z - this.pos.z;
		return (float)Math.sqrt(dx * dx + dz * dz);
	}

	/**
	 * Walks toward dest at the given speed, then updates facing, cell and the animation clocks.
	 */
	void moveToward(float speed) {
		float dx = this.dest.x - this.pos.x;
		float dz = this.dest.z - this.pos.z;
		float length = (float)Math.sqrt(dx * dx + dz * dz);
		boolean moving = length > 1.0F;
		if (moving) {
			float step = Math.min(speed, length);
			this.pos.x += dx / length * step;
			this.pos.z += dz / length * step;
			this.direction = Math.abs(dz) >= Math.abs(dx) ? (dz > 0.0F ? 1 : 3) : (dx > 0.0F ? 2 : 0);
			this.flags |= 2;
		} else {
			this.flags &= ~2;
		}
		this.cell[0] = Math.max(0, Math.min((int)((this.pos.x + 450.0F) / GameGfx.cellWidth), PitchLayout.columns - 1));
		this.cell[1] = Math.max(0, Math.min((int)((this.pos.z + 900.0F) / GameGfx.cellDepth), PitchLayout.rows - 1));
		this.tick = (this.tick + 1) % Integer.MAX_VALUE;
		this.animTimer = (this.animTimer + 1) % Integer.MAX_VALUE;
	}
}
