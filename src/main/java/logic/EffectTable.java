package logic;

/**
 * Built once by the boot to preload the class.
 */
public final class EffectTable {
	public EffectTable(int kind) {
	}
}
