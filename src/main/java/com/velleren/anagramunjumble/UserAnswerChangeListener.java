/*
 * Receives every filtered answer text, including empty text after clearing or solving.
 */
package com.velleren.anagramunjumble;

public interface UserAnswerChangeListener {
	void onUserAnswerChange(String userAnswer);
}
