/*
 * Callback the answer field fires once the typed text equals the hidden word.
 */
package com.velleren.anagramunjumble;

public interface AnagramSolvedListener {
	void onAnagramSolved();
}
