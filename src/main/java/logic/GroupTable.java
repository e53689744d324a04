package logic;

/**
 * Built once by the boot to preload the class.
 */
public final class GroupTable {
	public GroupTable(int kind, Object owner) {
	}
}
