/*
 * Checks, over 31 consecutive seeds, that two CrossPlatformRand generators with the same seed
 * return the same nextInt(40), and that both odd and even indices occur across the run.
 */
package com.velleren.utils;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class CrossPlatformRandTest {
	@Test
	public void dateSeedsOfAMonthGiveOddAndEvenIndicesAndTheSameIndexForTheSameSeed() {
		Set<Integer> parities = new HashSet<>();
		for (int seed = 20261201; seed <= 20261231; seed++) {
			int index = new CrossPlatformRand(seed).nextInt(40);
			assertEquals(index, new CrossPlatformRand(seed).nextInt(40));
			parities.add(index % 2);
		}
		assertEquals(2, parities.size());
	}
}
