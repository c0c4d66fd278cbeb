/*
 * Keeps per-game-type score counts in the default shared preferences, one counter for each
 * possible score, and derives the all-time average from them.
 */
package com.velleren.anagramunjumble;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StatsManagerUtils {
	/**
	 * Updates the total # of games played for the specified game type and score.
	 */
	public static void recordScoreForGameType(Context context, GameType gameType, int score) {
		// The key format is KEY_<type>_<score>; for example KEY_EASY_3_TO_5_4 counts EASY_3_TO_5
		// games that ended with score 4, and each call adds one.
		String key = buildKeyForGameTypeAndScore(gameType, score);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int previousTotalForGameTypeAndScore = prefs.getInt(key, 0);
		prefs.edit().putInt(key, (previousTotalForGameTypeAndScore + 1)).commit();
	}

	private static String buildKeyForGameTypeAndScore(GameType gameType, int score) {
		return "KEY_" + gameType.name() + "_" + score;
	}

	/**
	 * Retrieves the average score for the specified game type over all time.
	 */
	public static float getAverageScoreForGameType(Context context, GameType gameType) {
		float average = 0;
		float totalGames = 0;
		int runningTotal = 0;
		// Scores 0 to WORDS_PER_GAME cover every result; for example two games scoring 3 and one
		// scoring 5 give (3*2 + 5*1) / 3 = 3.67.
		for (int score = 0; score <= GameWords.WORDS_PER_GAME; score++) {
			int numGamesOfTypeWithScore = getNumGamesOfTypeWithScore(context, gameType, score);
			totalGames += numGamesOfTypeWithScore;
			runningTotal += score * numGamesOfTypeWithScore;
		}

		// With no games recorded the average stays 0 instead of dividing by zero.
		if (totalGames != 0) {
			average = runningTotal / totalGames;
		}
		return average;
	}

	private static int getNumGamesOfTypeWithScore(Context context, GameType gameType, int score) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String key = buildKeyForGameTypeAndScore(gameType, score);
		return prefs.getInt(key, 0);
	}
}
