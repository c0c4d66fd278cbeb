package com.velleren.anagramunjumble;

/**
 * Stores what words have been used in the current game as well as the score.
 * Encapsulates logic pertaining to whether or not the game is over or not.
 *
 */
public class GameWords {
	public static final int WORDS_PER_GAME = 5;
	private String[] words = new String[WORDS_PER_GAME];
	private boolean[] anagramSolved = new boolean[WORDS_PER_GAME];
	private int currentWordIndex;

	// Creates an empty set
	public GameWords() {
		currentWordIndex = -1;
	}

	// De-serializes the array.  See toString() for details
	public GameWords(String serialized) {
		int index = 0;
		String[] entries = serialized.split(",");
		for (String entry : entries) {
			String[] parts = entry.split("_");
			words[index] = parts[0];
			anagramSolved[index] = Boolean.parseBoolean(parts[1]);
			index++;
		}
	}

	public void addWord(String word) {
		words[++currentWordIndex] = word;
	}

	public boolean isGameOver() {
		return currentWordIndex >= (WORDS_PER_GAME - 1);
	}

	public String getWord(int index) {
		return words[index];
	}

	public boolean isAnagramSolved(int index) {
		return anagramSolved[index];
	}

	public int getScore() {
		int score = 0;
		for (int i = 0; i < WORDS_PER_GAME; i++) {
			if (isAnagramSolved(i)) {
				score++;
			}
		}
		return score;
	}

	public void markCurrentAnagramSolved() {
		anagramSolved[currentWordIndex] = true;
	}

	/**
	 * Produces a String that simply stores the words and whether or not each anagram was solved.
	 * <p/>
	 * The format for where WORDS_PER_GAME is equal to 5 looks like:
	 * <p/>
	 * word1_true,word2_false,word3_true,word4_true,word5_false
	 * <p/>
	 * Note that each word also contains an indication as to whether the user was able to solve
	 * that particular jumbled up anagram or not.
	 */
	@Override
	public String toString() {
		String result = "";
		for (int i = 0; i < WORDS_PER_GAME; i++) {
			if (i > 0) {
				result += ",";
			}
			result += words[i] + "_" + anagramSolved[i];
		}
		return result;
	}
}
