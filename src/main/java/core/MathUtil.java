package core;

import java.util.Random;

/**
 * Integer and float maps, random numbers and the jump arc the screens draw with.
 */
public final class MathUtil {
	private static final Random random = new Random();

	/** The boot screen builds one to have the class loaded; all members are static. */
	public MathUtil() {
	}

	/** Starts the random numbers anew from seed, so a run can be repeated. */
	public static void setSeed(final long seed) {
		MathUtil.random.setSeed(seed);
	}

	/** A random int from 0 to n - 1; 0 when n is 0 or less. */
	public static int random(final int n) {
		if (n <= 0) {
			return 0;
		}
		return MathUtil.random.nextInt(n);
	}

	/**
	 * Maps v from the range inA..inB onto outA..outB, linearly, in integers; with clamp the result
	 * stays inside outA..outB. Either range may run downwards. An empty input range gives outA.
	 */
	public static int lerp(final int v, final int inA, final int inB, final int outA, final int outB, final boolean clamp) {
		if (inA == inB) {
			return outA;
		}
		int result = outA + (int) ((long) (v - inA) * (outB - outA) / (inB - inA));
		if (clamp) {
			result = Math.max(Math.min(outA, outB), Math.min(Math.max(outA, outB), result));
		}
		return result;
	}

	/** lerp in floats. */
	public static float mapRange(final float v, final float inA, final float inB, final float outA, final float outB, final boolean clamp) {
		if (inA == inB) {
			return outA;
		}
		float result = outA + (v - inA) * (outB - outA) / (inB - inA);
		if (clamp) {
			result = Math.max(Math.min(outA, outB), Math.min(Math.max(outA, outB), result));
		}
		return result;
	}

	/**
	 * The jump arc y(t) = a*t + b*t*(t+1)/2, with a = velocity(height, time) and b =
	 * gravity(height, time), starts at 0, is at height at step time and back at 0 at step 2*time.
	 * A negative height jumps upwards on the screen.
	 */
	public static float velocity(final float height, final int time) {
		return height * (2 * time + 1) / ((float) time * time);
	}

	/** The constant step change of the arc; see velocity. */
	public static float gravity(final float height, final int time) {
		return -2.0f * height / ((float) time * time);
	}
}
