package com.velleren.utils;

public class CrossPlatformRand {
	public static final int RAND_MAX = 32767;
		
	long next = 1;
	
	public CrossPlatformRand(long seed){
		srand(seed);
	}
	
	public int rand() {
	    next = next * 1103515245 + 12345;
	    // RAND_MAX is all ones (2^15 - 1), so the mask keeps results from 0 to RAND_MAX.
	    next = next & RAND_MAX;
	    return (int)next;
	}
	
	public int nextInt(int bound){
		// A bound of zero throws ArithmeticException.
		return rand() % bound;
	}

	private void srand(long seed) {
	    next = seed;
	}
}
