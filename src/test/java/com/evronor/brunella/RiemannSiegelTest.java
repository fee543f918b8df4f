/*
 * Checks RiemannSiegel numerically: Z(t, 2) must change sign across each listed zero below fifty,
 * and C(n, x) must be even in x for even n and odd for odd n.
 */
package com.evronor.brunella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RiemannSiegelTest {

	private static final double[] ZEROS = {14.1347, 21.0220, 25.0109, 30.4249, 32.9351,
			37.5862, 40.9187, 43.3271, 48.0052, 49.7738};

	@Test
	public void zChangesSignAcrossEachZeroBelowFifty() {
		for (double zero : ZEROS) {
			assertTrue("zero near " + zero,
					RiemannSiegel.Z(zero - 0.001, 2) * RiemannSiegel.Z(zero + 0.001, 2) < 0);
		}
	}

	@Test
	public void evenCorrectionTermsAreEvenAndOddOnesOdd() {
		for (int n = 0; n <= 4; ++n) {
			double sign = n % 2 == 0 ? 1 : -1;
			assertEquals("C(" + n + ")", sign * RiemannSiegel.C(n, 0.6), RiemannSiegel.C(n, -0.6), 0);
		}
	}
}
