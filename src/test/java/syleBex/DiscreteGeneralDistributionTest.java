/*
 * Checks that constructing a DiscreteGeneralDistribution from an expected value, a variability and
 * two integer arguments either reproduces both targets or throws IllegalArgumentException, each
 * within ten seconds.
 */
package syleBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * A discrete distribution built to an expected value and a variability
 */
class DiscreteGeneralDistributionTest {

	@Test
	void reachesTheExpectedValueAndVariabilityFromZeroOn() {
		// The preemptive timeout makes a construction that never finishes fail the test instead of
		// hanging it.
		DiscreteGeneralDistribution d = assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> new DiscreteGeneralDistribution(2, 0.5, 0, 10));

		assertEquals(2, d.getExpectedValue(), 0.001);
		// Variability is held to a tolerance ten times tighter than the expected value.
		assertEquals(0.5, d.getVariability(), 0.0001);
	}

	@Test
	void aVariabilityThatCannotBeReachedEndsTheConstruction() {
		// The refusal must also arrive within the timeout, not after an endless search.
		assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> assertThrows(IllegalArgumentException.class, () -> new DiscreteGeneralDistribution(3, 0.1, 0, 8)));
	}
}
