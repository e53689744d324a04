package core;

/**
 * A timer object; only constructed.
 */
public final class Timer {
	public Timer() {
	}
}
