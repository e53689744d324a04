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

	/** Builds facility id on the plot. */
	public void place(int id) {
		setKind(id);
		Facility.complete(GameContext.facilities[id]);
	}

	/** Pulls the facility down; the last one of its kind loses its level. */
	public void remove() {
		if (this.id == -1) {
			return;
		}
		Facility facility = GameContext.facilities[this.id];
		facility.count = Math.max(facility.count - 1, 0);
		if (facility.count == 0) {
			facility.level = 0;
		}
		this.id = -1;
		this.type = -1;
	}
}
