package game;

/**
 * Holder of the player club's map defaults: firstSlot is the first of the four map chips drawn
 * on a plot with no facility.
 */
public final class TeamData {
	public static TeamData playerTeam = new TeamData();

	public int firstSlot;
}
