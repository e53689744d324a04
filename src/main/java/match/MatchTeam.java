package match;

import java.util.Vector;

import core.GameState;
import soccer.HelpTable;
import soccer.Tactics;

/**
 * One side of the match: its players, tactic and shape, who presses and who chases, and the
 * heat maps of the debug pages. Side 0 attacks +z, side 1 attacks -z.
 */
public final class MatchTeam {
	/** Shift of the team block toward the opponent per formation type (normal, attacking, defensive). */
	public static int[] typeBonus = {0, 120, -120};
	/** Added to every tackle and save chance of both teams, in tenths of a percent. */
	public static int defenceBonus = 0;
	/** Preferred pass length per attack type (normal, dribble, long pass). */
	public static int[] attackDistances = {260, 140, 520};
	/** Steps on the ball after which a team goes for goal from farther out. */
	public static int attackTime = 120;
	/** AI switches, 1 on: pass, dribble, shoot, tackle, keeper saves. */
	public static int[] flags = {1, 1, 1, 1, 1};
	public static String[] flagNames = {"传球", "运球", "射门", "抢球", "扑救"};
	public static String[] checkNames = {"state", "action", "cell", "pos", "flags", "target"};

	/** Block of the team: centre x, centre z, width, depth. */
	public float[] area = new float[4];
	public ColorTable[] players = new ColorTable[0];
	/** The outfield player nearest the ball. */
	public int activeIndex;
	/** Players going for the loose ball, nearest first. */
	public Vector waiting = new Vector();
	public Tactics tactic = Tactics.presets[0];
	/** lines[0] the last line (z), lines[1] the front line. */
	public HelpTable[] lines = {new HelpTable(), new HelpTable()};
	public int side;
	public int distance;
	public int time;
	/** Steps the team has kept the ball. */
	public int turnCharge;
	public int[][] offenceMap;
	public int[][] defenceMap;
	public int[][] offencePassMap;
	public int[][] passerMap;
	public int[][] freeRunMap;
	public int[][] defendMap;
	public int[][] lostBallMap;
	public int[][] passerUseMap;
	public int[][] freeLineMap;
	/** Formation type 0 normal, 1 attacking, 2 defensive. */
	int type;
	private Tactics applied;
	private int steps;

	public MatchTeam() {
		this.rebuild();
	}

	/**
	 * Empties the heat maps at the current grid size.
	 */
	public void rebuild() {
		int rows = PitchLayout.rows;
		int columns = PitchLayout.columns;
		this.offenceMap = new int[rows][columns];
		this.defenceMap = new int[rows][columns];
		this.offencePassMap = new int[rows][columns];
		this.passerMap = new int[rows][columns];
		this.freeRunMap = new int[rows][columns];
		this.defendMap = new int[rows][columns];
		this.lostBallMap = new int[rows][columns];
		this.passerUseMap = new int[rows][columns];
		this.freeLineMap = new int[rows][columns];
		for (int i = 0; i < this.players.length; ++i) {
			this.zone(this.players[i]);
		}
	}

	/**
	 * Puts both lines back at the block edges.
	 */
	public void resetLines() {
		int dir = this.side == 0 ? 1 : -1;
		this.lines[0].z = this.area[1] - dir * this.area[3] / 2.0F;
		this.lines[1].z = this.area[1] + dir * this.area[3] / 2.0F;
	}

	/**
	 * The player on the ball if this team has it, else null.
	 */
	public ColorTable ballHolder() {
		Ball ball = GameState.getInstance().ball;
		return ball.holder != null && ball.holder.team == this.side ? ball.holder : null;
	}

	/**
	 * The player this team acts with now: its holder, or its presser, or null.
	 */
	public ColorTable getActivePlayer() {
		ColorTable holder = this.ballHolder();
		if (holder != null) {
			return holder;
		}
		for (int i = 0; i < this.players.length; ++i) {
			if (this.players[i].status == 2 || this.players[i].status == 3) {
				return this.players[i];
			}
		}
		return null;
	}

	public void draw() {
		int[] point = new int[2];
		for (int i = 0; i < this.players.length; ++i) {
			this.players[i].queue(point);
		}
	}

	/**
	 * Chooses where every player goes this step: the block follows the ball, one player presses
	 * the opposing holder, the nearest goes for a loose ball, forwards make runs.
	 */
	public void update() {
		GameState session = GameState.getInstance();
		MatchInfo match = session.match;
		Ball ball = session.ball;
		if (match.phase == 9 || match.phase == 10) {
			return;
		}
		if (this.applied != this.tactic) {
			this.applied = this.tactic;
			this.distance = attackDistances[this.tactic.kind];
			this.time = attackTime;
		}
		int dir = this.side == 0 ? 1 : -1;
		ColorTable holder = ball.holder;
		ColorTable owner = holder != null ? holder : ball.receiver;
		boolean attacking = owner != null && owner.team == this.side;
		this.turnCharge = attacking ? this.turnCharge + 1 : 0;
		this.area[0] = ball.pos.x * 0.3F;
		this.area[1] = Math.max(-600.0F, Math.min(ball.pos.z * 0.6F + dir * ((attacking ? 180 : -160) + typeBonus[this.type] / 2), 600.0F));
		this.area[2] = 700.0F;
		this.area[3] = attacking ? 900.0F : 640.0F;
		this.resetLines();
		this.waiting.removeAllElements();
		int nearest = -1;
		float best = Float.MAX_VALUE;
		for (int i = 1; i < this.players.length; ++i) {
			float d = this.players[i].distanceTo(ball.pos);
			if (d < best) {
				best = d;
				nearest = i;
			}
		}
		this.activeIndex = Math.max(nearest, 0);
		for (int i = 0; i < this.players.length; ++i) {
			ColorTable player = this.players[i];
			if (match.phase == 8 || match.phase == 1) {
				// Kick-off shape in the own half; the kicking side's nearest man takes the centre.
				player.status = 0;
				player.dest.x = player.home.x;
				player.dest.z = -dir * Math.max(900.0F - player.home.z, 60.0F);
				continue;
			}
			if (player == holder) {
				player.status = 4;
				continue;
			}
			if (i == 0) {
				player.status = 0;
				this.keeperSpot(player, ball, dir);
				continue;
			}
			player.status = 0;
			player.flags &= ~4;
			player.dest.x = Math.max(-430.0F, Math.min(player.home.x * 0.85F + this.area[0], 430.0F));
			player.dest.z = this.area[1] + dir * (player.home.z - 450.0F) * this.area[3] / 900.0F;
			if (attacking && player.home.z >= 600.0F && player != ball.receiver) {
				// Forwards run beyond the front line by the preferred pass length.
				player.status = 1;
				player.flags |= 4;
				player.dest.z = Math.max(-860.0F, Math.min(this.lines[1].z + dir * this.distance / 3.0F, 860.0F));
				mark(this.freeRunMap, player.pos);
			}
		}
		if (match.phase == 0 && nearest > 0) {
			ColorTable chaser = this.players[nearest];
			if (holder != null && !attacking) {
				chaser.status = 2;
				chaser.dest.set(holder.pos);
				mark(this.defendMap, chaser.pos);
			} else if (holder == null && (ball.receiver == null || ball.receiver.team != this.side)) {
				chaser.status = 3;
				chaser.dest.set(ball.landing());
				this.waiting.addElement(chaser);
			} else if (ball.receiver != null && ball.receiver.team == this.side) {
				ball.receiver.status = 3;
				ball.receiver.dest.set(ball.landing());
				this.waiting.addElement(ball.receiver);
			}
		}
		for (int i = 0; i < this.players.length; ++i) {
			this.zone(this.players[i]);
			mark(attacking ? this.offenceMap : this.defenceMap, this.players[i].pos);
		}
		HelpTable line = new HelpTable(0.0F, 0.0F, this.lines[0].z);
		for (int col = 0; col < PitchLayout.columns; ++col) {
			line.x = (col + 0.5F) * GameGfx.cellWidth - 450.0F;
			mark(this.freeLineMap, line);
		}
		if (++this.steps % 30 == 0) {
			fade(this.offenceMap);
			fade(this.defenceMap);
			fade(this.offencePassMap);
			fade(this.passerMap);
			fade(this.freeRunMap);
			fade(this.defendMap);
			fade(this.lostBallMap);
			fade(this.passerUseMap);
			fade(this.freeLineMap);
		}
	}

	/**
	 * The keeper stays on his line, across toward the ball, and steps out as it comes near.
	 */
	private void keeperSpot(ColorTable keeper, Ball ball, int dir) {
		float goalZ = -dir * 880.0F;
		float reach = Math.max(0.0F, 300.0F - Math.abs(ball.pos.z - goalZ)) / 5.0F;
		keeper.dest.x = Math.max(-60.0F, Math.min(ball.pos.x * 0.4F, 60.0F));
		keeper.dest.z = goalZ + dir * reach;
		if (ball.shooter != null && ball.shooter.team != this.side && ball.vel.z * dir < 0.0F) {
			// Moves across to where the shot crosses his line.
			float steps = (goalZ - ball.pos.z) / ball.vel.z;
			keeper.dest.x = Math.max(-90.0F, Math.min(ball.pos.x + ball.vel.x * steps, 90.0F));
			keeper.dest.z = goalZ;
		}
	}

	/**
	 * The zone cells one cell around the player's place in the shape.
	 */
	private void zone(ColorTable player) {
		int col = Math.max(0, Math.min((int)((player.dest.x + 450.0F) / GameGfx.cellWidth), PitchLayout.columns - 1));
		int row = Math.max(0, Math.min((int)((player.dest.z + 900.0F) / GameGfx.cellDepth), PitchLayout.rows - 1));
		int left = Math.max(col - 1, 0);
		int right = Math.min(col + 1, PitchLayout.columns - 1);
		int top = Math.min(row + 1, PitchLayout.rows - 1);
		int bottom = Math.max(row - 1, 0);
		player.cells[0][0] = left;
		player.cells[0][1] = top;
		player.cells[1][0] = right;
		player.cells[1][1] = top;
		player.cells[2][0] = right;
		player.cells[2][1] = bottom;
		player.cells[3][0] = left;
		player.cells[3][1] = bottom;
	}

	/**
	 * Warms the cell under p, up to 100.
	 */
	static void mark(int[][] map, HelpTable p) {
		if (map.length == 0) {
			return;
		}
		int col = Math.max(0, Math.min((int)((p.x + 450.0F) / GameGfx.cellWidth), map[0].length - 1));
		int row = Math.max(0, Math.min((int)((p.z + 900.0F) / GameGfx.cellDepth), map.length - 1));
		map[row][col] = Math.min(map[row][col] + 2, 100);
	}

	private static void fade(int[][] map) {
		for (int row = 0; row < map.length; ++row) {
			for (int col = 0; col < map[row].length; ++col) {
				map[row][col] = map[row][col] * 9 / 10;
			}
		}
	}
}
