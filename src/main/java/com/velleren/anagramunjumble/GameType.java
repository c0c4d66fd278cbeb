/*
 * Each constant names the asset file that RandomWords.readWordList reads its word list from, one
 * word per line.
 */
package com.velleren.anagramunjumble;

public enum GameType {
	DAILY_ANAGRAM("length9.txt"),

	EASY_3_TO_5("less_than_six.txt"),
	EASY_6_TO_8("six_to_eight_easy.txt"),
	EASY_9_OR_MORE("nine_or_more_easy.txt"),

	MEDIUM_6_TO_8("six_to_eight_normal.txt"),
	MEDIUM_9_OR_MORE("nine_or_more_normal.txt"),

	HARD_6_TO_8("six_to_eight_hard.txt"),
	HARD_9_OR_MORE("nine_or_more_hard.txt");

	public final String filename;

	private GameType(String filename) {
		this.filename = filename;
	}
}
