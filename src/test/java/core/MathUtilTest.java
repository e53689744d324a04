/*
 * Checks MathUtil's integer and float range mappings, clamped and not, and that its velocity and
 * gravity values make a jump peak at the given frame and land at twice it.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MathUtilTest {
	@Test
	void lerpMapsLinearlyAndClampsOnRequest() {
		assertEquals(90, MathUtil.lerp(50, 0, 100, 0, 180, true));
		assertEquals(180, MathUtil.lerp(150, 0, 100, 0, 180, true));
		assertEquals(270, MathUtil.lerp(150, 0, 100, 0, 180, false));
		// 11 lies halfway from 5 to 17, so the result lies halfway from -12 to 0.
		assertEquals(-6, MathUtil.lerp(11, 5, 17, -12, 0, true));
		// The input range runs downward, so 0 maps to the midpoint 50.
		assertEquals(50.0f, MathUtil.mapRange(0.0f, 900.0f, -900.0f, 0.0f, 100.0f, true), 1e-4f);
	}

	@Test
	void theJumpArcReachesItsHeightAtTimeAndLandsAtTwiceTime() {
		final float a = MathUtil.velocity(-10.0f, 7);
		final float b = MathUtil.gravity(-10.0f, 7);
		for (int t = 0; t <= 14; t++) {
			// Height after t frames, summing a + b*k for k = 1..t.
			final float y = a * t + b * t * (t + 1) / 2.0f;
			if (t == 0 || t == 14) {
				assertEquals(0.0f, y, 1e-4f);
			} else if (t == 7) {
				assertEquals(-10.0f, y, 1e-4f);
			}
		}
	}
}
