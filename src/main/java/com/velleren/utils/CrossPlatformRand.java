package com.velleren.utils;

public class CrossPlatformRand {
	public static final int RAND_MAX = 16634;
		
	long next = 1;
	
	public CrossPlatformRand(long seed){
		srand(seed);
	}
	
	public int rand() {
	    next = next * 1103515245 + 12345;
	    // The mask keeps only bits set in RAND_MAX, so results never exceed it.
	    next = next & RAND_MAX;
	    return (int)next;
	}
	
	public int nextInt(int randStart){
		// A randStart of zero throws ArithmeticException.
		return rand() % randStart;
	}

	private void srand(long seed) {
	    next = seed;
	}
}
