package logic;

/**
 * Post-load step of the boot. The first commit shows no work for either pass; both are kept so the
 * boot order stands, and neither may throw.
 */
public final class MasterData {
	public MasterData() {
	}

	public static void prepare() {
	}

	public static void init() {
	}
}
