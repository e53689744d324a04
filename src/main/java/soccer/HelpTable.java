package soccer;

/**
 * A point in match space: x across the pitch (-450..450), y height above the grass, z along the
 * pitch (-900..900, side 0 attacks +z).
 */
public final class HelpTable {
	public float x;
	public float y;
	public float z;

	public HelpTable() {
	}

	public HelpTable(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(HelpTable other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	public void setAll(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
