/*
 * Robolectric tests of the main menu, the regular five-word games, the answer field and letter
 * marking, and the per-type average scores. Games are opened through the intents that the menu
 * really starts. The word on screen is recovered by matching its sorted letters against the type's
 * word list, so no test depends on which random words come up.
 */
package com.velleren.anagramunjumble;

import static com.velleren.anagramunjumble.AppViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.velleren.anagramunjumble.gameover.GameOverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private GameActivity openGame(GameType gameType) {
		return Robolectric.buildActivity(GameActivity.class, openFromMainMenu(gameType)).setup().get();
	}

	@Test
	public void mainMenuButtonsOpenTheirGames() {
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		// Pins both the label conversion and the order of buttons by ordinal.
		assertEquals("Easy 3 to 5", find(menu, Button.class).get(GameType.EASY_3_TO_5.ordinal()).getText().toString());
		assertEquals(GameType.values().length, find(menu, Button.class).size());

		for (GameType gameType : GameType.values()) {
			Intent intent = openFromMainMenu(gameType);
			if (gameType == GameType.DAILY_ANAGRAM) {
				assertEquals(DailyAnagramActivity.class.getName(), intent.getComponent().getClassName());
			} else {
				assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
				assertEquals(gameType.name(), intent.getStringExtra("KEY_GAME_TYPE"));
			}
		}
	}

	@Test
	public void gamePlayedThroughEndsOnGameOverScreen() {
		for (GameType gameType : GameType.values()) {
			// The daily anagram has no five-word game or game-over screen, so it is skipped.
			if (gameType == GameType.DAILY_ANAGRAM) {
				continue;
			}
			GameActivity game = openGame(gameType);
			String[] words = new String[GameWords.WORDS_PER_GAME];
			for (int i = 0; i < words.length; i++) {
				words[i] = shownWord(game, gameType);
				// The third word is passed and the others are typed in full; each solve or pass
				// brings up the next word, which shownWord reads on the next turn.
				if (i == 2) {
					click(game, "Pass");
				} else {
					type(game, words[i]);
				}
			}
			// Five distinct words show that no word repeats within a game.
			assertEquals(words.length, new HashSet<>(Arrays.asList(words)).size());

			Intent gameOver = shadowOf(game).getNextStartedActivity();
			// Each type plays one game here, so its average equals the 4 just scored.
			assertEquals(Arrays.asList("Game over", words[0] + ": solved", words[1] + ": solved", words[2] + ": passed",
					words[3] + ": solved", words[4] + ": solved", "Score: 4/5", "Average score: 4.00"),
					texts(Robolectric.buildActivity(GameOverActivity.class, gameOver).setup().get()));
		}
	}

	@Test
	public void answerKeepsOnlyTheWordsLettersAndTheyAreMarked() {
		GameActivity game = openGame(GameType.EASY_6_TO_8);
		String word = shownWord(game, GameType.EASY_6_TO_8);
		String first = word.substring(0, 1);
		// Keeps every occurrence of the first letter, e.g. "pepper" gives "ppp"; the typed digits
		// and the extra copy of the letter must be dropped from the answer.
		String firstLetters = word.replaceAll("[^" + first + "]", "");

		assertEquals(firstLetters, type(game, "7" + firstLetters + first + "7"));
		for (LetterLayout letterLayout : find(game, LetterLayout.class)) {
			// Exactly the letters equal to the first letter are dimmed, one for each copy typed.
			assertEquals(letterLayout.getLetter() == word.charAt(0), letterLayout.getAlpha() < 1f);
		}
	}

	@Test
	public void jumbleKeepsTheLettersAndClearsTheAnswer() {
		GameActivity game = openGame(GameType.EASY_6_TO_8);
		String word = shownWord(game, GameType.EASY_6_TO_8);
		type(game, word.substring(0, 1));
		// Clearing the field must unmark every letter.
		find(game, EditText.class).get(0).getText().clear();
		assertEquals(0, markedLetters(game));

		assertEquals(word.substring(0, 1), type(game, word.substring(0, 1)));
		click(game, "Jumble");
		// Jumble avoids the word's own order unless all its letters are the same, and it keeps the
		// same multiset of letters.
		assertNotEquals(word, shownLetters(game));
		assertEquals(sorted(word), sorted(shownLetters(game)));
		// Typing nothing just reads the field, which Jumble has emptied.
		assertEquals("", type(game, ""));

		assertEquals(word.substring(0, 1), type(game, word.substring(0, 1)));
		// After the jumble, marking follows the new answer, so one typed letter dims exactly one
		// letter.
		assertEquals(1, markedLetters(game));
	}

	private int markedLetters(GameActivity game) {
		int marked = 0;
		for (LetterLayout letterLayout : find(game, LetterLayout.class)) {
			marked += letterLayout.getAlpha() < 1f ? 1 : 0;
		}
		return marked;
	}

	@Test
	public void averageScoreCountsEveryRecordedGameOfItsType() {
		Context context = RuntimeEnvironment.getApplication();
		// HARD_6_TO_8 averages (5+2+0)/3 = 7/3; EASY_3_TO_5's single 1 gives 1; MEDIUM_6_TO_8 has
		// no records and must give 0. This also shows that scores are kept per type.
		for (int score : new int[] {5, 2, 0}) {
			StatsManagerUtils.recordScoreForGameType(context, GameType.HARD_6_TO_8, score);
		}
		StatsManagerUtils.recordScoreForGameType(context, GameType.EASY_3_TO_5, 1);

		assertEquals(7 / 3f, StatsManagerUtils.getAverageScoreForGameType(context, GameType.HARD_6_TO_8), 1e-6);
		assertEquals(1f, StatsManagerUtils.getAverageScoreForGameType(context, GameType.EASY_3_TO_5), 1e-6);
		assertEquals(0f, StatsManagerUtils.getAverageScoreForGameType(context, GameType.MEDIUM_6_TO_8), 1e-6);
	}
}
