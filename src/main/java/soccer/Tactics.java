package soccer;

/**
 * A team's way of attacking; the selector tabs pick presets 0 normal, 1 dribble, 2 long pass.
 */
public final class Tactics {
	public static final Tactics[] presets = {new Tactics(0, 40, 30), new Tactics(1, 15, 70), new Tactics(2, 55, 10)};
	/** Index into MatchTeam.attackDistances. */
	public final int kind;
	/** Chance in percent that a free holder passes in a step where he decides. */
	public final int passRate;
	/** Chance in percent that a holder who does not pass dribbles on rather than holding up. */
	public final int dribbleRate;

	private Tactics(int kind, int passRate, int dribbleRate) {
		this.kind = kind;
		this.passRate = passRate;
		this.dribbleRate = dribbleRate;
	}
}
