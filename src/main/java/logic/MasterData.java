package logic;

/**
 * Post-load step of the boot. Neither pass has work to do; both are kept so the boot order
 * stands, and neither may throw.
 */
public final class MasterData {
	public MasterData() {
	}

	public static void prepare() {
	}

	public static void init() {
	}
}
