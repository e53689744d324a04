package logic;

/**
 * Built once by the boot to preload the class.
 */
public final class DrawTable {
	public DrawTable() {
	}
}
