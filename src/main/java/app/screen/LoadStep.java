package app.screen;

/** A step of loading; the boot screen only creates one to have the class loaded early. */
public final class LoadStep {
	public LoadStep() {
	}
}
