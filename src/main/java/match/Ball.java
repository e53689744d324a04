package match;

import app.screen.GameContext;
import core.GameState;
import soccer.CharTable;
import soccer.HelpTable;

/**
 * The ball: at the holder's feet, or in flight toward a receiver, or loose.
 */
public final class Ball {
	/** Speed kept per step on the ground, per terrain: grass, earth, artificial grass. */
	private static final float[] friction = {0.97F, 0.95F, 0.98F};
	public ColorTable holder;
	/** The player a pass is meant for while it travels. */
	public ColorTable receiver;
	public HelpTable pos = new HelpTable();
	HelpTable vel = new HelpTable();
	/** The last player to touch the ball. */
	ColorTable lastTouch;
	/** The shooter while a shot is on its way, else null. */
	ColorTable shooter;
	/** Power of that shot, and whether the keeper has had his try. */
	int shotPower;
	boolean saveTried;
	private final HelpTable spot = new HelpTable();

	public Ball() {
	}

	public void update() {
		int phase = GameState.getInstance().match.phase;
		if (phase == 9 || phase == 10) {
			return;
		}
		if (this.holder != null) {
			int dir = this.holder.team == 0 ? 1 : -1;
			this.pos.setAll(this.holder.pos.x, 0.0F, this.holder.pos.z + dir * 8.0F);
			this.vel.setAll(0.0F, 0.0F, 0.0F);
		} else {
			this.pos.x += this.vel.x;
			this.pos.z += this.vel.z;
			this.pos.y += this.vel.y;
			if (this.pos.y > 0.0F) {
				this.vel.y -= 1.0F;
			} else {
				this.pos.y = 0.0F;
				this.vel.y = this.vel.y < -2.0F ? -this.vel.y * 0.4F : 0.0F;
				this.vel.x *= friction[PitchLayout.terrain];
				this.vel.z *= friction[PitchLayout.terrain];
			}
		}
		CharTable.follow(this.pos);
	}

	public void draw() {
		int[] point = new int[2];
		CharTable.toView(this.pos, point);
		int depth = point[1] * 10 + 5;
		HelpTable ground = new HelpTable(this.pos.x, 0.0F, this.pos.z);
		int[] shadow = new int[2];
		CharTable.toView(ground, shadow);
		GameContext.addSprite(8, 0, depth - 1000, 2, 4, 0, shadow[0], shadow[1], 0);
		GameContext.addSprite(8, 0, depth, 2, 0, 0, point[0], point[1], 0);
	}

	/**
	 * Where the ball comes to rest on its present course, or its place when held.
	 */
	HelpTable landing() {
		float speed = (float)Math.sqrt(this.vel.x * this.vel.x + this.vel.z * this.vel.z);
		float run = speed < 0.5F ? 0.0F : speed / (1.0F - friction[PitchLayout.terrain]) / 2.0F;
		float scale = speed < 0.5F ? 0.0F : run / speed;
		this.spot.setAll(this.pos.x + this.vel.x * scale, 0.0F, this.pos.z + this.vel.z * scale);
		this.spot.x = Math.max(-440.0F, Math.min(this.spot.x, 440.0F));
		this.spot.z = Math.max(-890.0F, Math.min(this.spot.z, 890.0F));
		return this.spot;
	}

	/**
	 * Kicks the ball from its place toward the target at speed, rising by lift.
	 */
	void kick(HelpTable target, float speed, float lift) {
		this.lastTouch = this.holder;
		this.holder = null;
		float dx = target.x - this.pos.x;
		float dz = target.z - this.pos.z;
		float length = Math.max((float)Math.sqrt(dx * dx + dz * dz), 1.0F);
		this.vel.setAll(dx / length * speed, lift, dz / length * speed);
	}

	void take(ColorTable player) {
		this.holder = player;
		this.receiver = null;
		this.shooter = null;
		this.lastTouch = player;
		player.state = 0;
	}
}
