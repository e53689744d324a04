package logic;

/**
 * Built once by the boot to preload the class.
 */
public final class ItemTable {
	public ItemTable() {
	}
}
