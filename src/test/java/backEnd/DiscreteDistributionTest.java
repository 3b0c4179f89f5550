/*
 * Checks the arithmetic of discrete distributions without any window: convolution, turning counts
 * into probabilities, expected value and quantiles, scaling to a sum of one and giving missing
 * probability to key 0. Each test builds its distribution from alternating key and value arguments
 * through the helper.
 */
package backEnd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Calculation rules of the discrete distributions that need no window
 */
class DiscreteDistributionTest {

	/**
	 * Creates a relative distribution from key and probability pairs
	 */
	private static DiscreteDistribution distribution(double... keysAndValues) {
		DiscreteDistribution d = new DiscreteDistribution("TU");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			// Keys are cast to long, so any fraction is dropped; the values serve as probabilities
			// or, as in the absolute-numbers test, as counts.
			d.setProbability((long) keysAndValues[i], keysAndValues[i + 1]);
		}
		return d;
	}

	@Test
	void convolutionAddsTheIndependentTimes() {
		// Pairs 1+0 and 2+0 give 0.5 × 0.25 = 0.125, pairs 1+3 and 2+3 give 0.5 × 0.75 = 0.375,
		// and no pair sums to 3.
		DiscreteDistribution sum = Convolution.convolute(distribution(1, 0.5, 2, 0.5), distribution(0, 0.25, 3, 0.75));

		assertEquals(0.125, sum.getProbability(1), 1e-9);
		assertEquals(0.125, sum.getProbability(2), 1e-9);
		assertEquals(0.375, sum.getProbability(4), 1e-9);
		assertEquals(0.375, sum.getProbability(5), 1e-9);
		assertEquals(0.0, sum.getProbability(3), 1e-9);
		// The expected value of a sum is the sum of the expected values: 1 × 0.5 + 2 × 0.5 = 1.5
		// and 3 × 0.75 = 2.25.
		assertEquals(1.5 + 2.25, sum.getExpectedValue(), 1e-9);
	}

	@Test
	void absoluteNumbersBecomeProbabilities() {
		DiscreteDistribution d = distribution(1, 2, 3, 6);
		d.setHasAbsoluteNumbers(true);

		// Counts 2 and 6 sum to 8, giving 2/8 = 0.25 and 6/8 = 0.75, and the absolute flag is
		// cleared.
		d.convertToRelativeDistribution();

		assertEquals(0.25, d.getProbability(1), 1e-12);
		assertEquals(0.75, d.getProbability(3), 1e-12);
		assertEquals(false, d.getHasAbsoluteNumbers());
	}

	@Test
	void expectedValueAndQuantiles() {
		DiscreteDistribution d = distribution(1, 0.2, 2, 0.3, 4, 0.5);

		// 1 × 0.2 + 2 × 0.3 + 4 × 0.5 = 2.8; the cumulative sums 0.2, 0.5 and 1.0 make 0.51 the
		// first level past key 2.
		assertEquals(2.8, d.getExpectedValue(), 1e-12);
		assertEquals(1, d.getQuantile(0.0));
		assertEquals(1, d.getQuantile(0.2));
		assertEquals(2, d.getQuantile(0.5));
		assertEquals(4, d.getQuantile(0.51));
		assertEquals(4, d.getQuantile(1.0));
	}

	@Test
	void distributingProportionallyMakesTheProbabilitiesSumToOne() {
		DiscreteDistribution d = distribution(1, 0.2, 2, 0.6);

		// 0.2 and 0.6 sum to 0.8, so dividing by it gives 0.25 and 0.75.
		d.distributeProbabilityProportionally();

		assertEquals(0.25, d.getProbability(1), 1e-12);
		assertEquals(0.75, d.getProbability(2), 1e-12);
		assertEquals(1.0, d.getTotalNumberElements(), 1e-12);
	}

	@Test
	void relativeProbabilitiesBelowOneAreIncompleteUntilTheRestGoesToZero() {
		DiscreteDistribution d = distribution(1, 0.3, 2, 0.5);

		// 0.3 + 0.5 = 0.8 falls short of 1; the missing 0.2 is put at key 0.
		assertFalse(d.checkProbabilitySum());
		d.addMissingProbabilityToZero();

		assertEquals(0.2, d.getProbability(0), 1e-12);
		assertTrue(d.checkProbabilitySum());
	}
}
