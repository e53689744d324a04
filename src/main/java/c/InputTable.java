package c;

import app.screen.GameContext;
import stage.Facility;

/**
 * A plot of the town map: the facility standing on it (id, -1 for none) and that facility's type.
 */
public final class InputTable {
	public int id = -1;
	public int type = -1;
	/** Place of the plot on the map. */
	private final int index;

	public InputTable(int index) {
		this.index = index;
	}

	/** Puts facility id on the plot without building it. */
	public void setKind(int id) {
		this.id = id;
		this.type = GameContext.facilities[id].type;
	}

	public void setLevel(int level) {
		GameContext.facilities[this.id].setLevel(level);
	}

	public void setCount(int count) {
		GameContext.facilities[this.id].count = count;
	}

	/** Builds facility id on the plot; what the club builds it may pull down (flags bit 2). */
	public void place(int id) {
		setKind(id);
		Facility.complete(GameContext.facilities[id]);
		GameContext.facilities[id].flags |= 2;
	}

	/** Pulls the facility down: the plot is empty again. */
	public void remove() {
		this.id = -1;
		this.type = -1;
	}
}
