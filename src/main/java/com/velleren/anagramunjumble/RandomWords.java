/*
 * Picks the words for one game: the constructor draws five distinct entries at random from the
 * game type's asset list, and nextWord hands them out in the order drawn. readWordList is also
 * called directly by the daily puzzle to load its list.
 */
package com.velleren.anagramunjumble;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class RandomWords {
	private List<String> words;

	public RandomWords(Context context, GameType gameType) {
		generateRandomWords(context, gameType);
	}

	private void generateRandomWords(Context context, GameType gameType) {
		words = new ArrayList<>();

		List<String> wordList = readWordList(context, gameType);
		while (words.size() < GameWords.WORDS_PER_GAME) {
			// Math.random is below 1, so the index falls in 0 to size minus 1; a drawn word is
			// removed so it cannot be drawn again, and the contains check skips repeated lines in
			// the file.
			int randomIndex = (int) (Math.random() * wordList.size());
			String randomWord = wordList.get(randomIndex);
			if (!words.contains(randomWord)) {
				words.add(randomWord);
				wordList.remove(randomIndex);
			}
		}
	}

	/**
	 * Read all the words from the word list asset file of the given game type.
	 */
	public static List<String> readWordList(Context context, GameType gameType) {
		List<String> list = new ArrayList<>();
		// An IOException ends reading and returns the lines read so far, or an empty list if the
		// file could not be opened.
		try {
			InputStream inputStream = context.getAssets().open(gameType.filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while ((line = reader.readLine()) != null) {
				list.add(line);
			}
			reader.close();
		} catch (IOException e) {
			// Do nothing
		}

		return list;
	}

	public String nextWord() {
		// Removes from the front, so words come out in the order drawn; a sixth call finds the
		// list empty and get(0) throws.
		String word = words.get(0);
		words.remove(0);
		return word;
	}
}
