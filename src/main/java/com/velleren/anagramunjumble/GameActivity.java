/*
 * Plays one round of five words from the game type named in the launching intent. Each solve or
 * pass calls showNextAnagram. That method either adds the next random word and builds fresh word
 * and answer views around a shared button row, or, once five words have been shown, records the
 * score and opens the game-over screen with the serialized words. GameWords holds the round's
 * words and results, and RandomWords supplies the words.
 */
package com.velleren.anagramunjumble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velleren.anagramunjumble.gameover.GameOverActivity;

public class GameActivity extends Activity implements AnagramSolvedListener {
	private GameWords gameWords;
	private WordAnagramView wordLayout;
	/**
	 * Built once in onCreate and moved into each new outer layout, which is why buildOuterLayout
	 * detaches it first.
	 */
	private LinearLayout buttonLayout;
	private AnagramTextViewLayout anagramTextView;
	private RandomWords randomWords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gameWords = new GameWords();
		randomWords = new RandomWords(this, retrieveGameType());

		buttonLayout = createButtonLayout();

		showNextAnagram();
	}

	private void showNextAnagram() {
		// The first call finds index -1 and adds word 0; after the fifth word is added the index
		// is 4, so the next solve or pass ends the round.
		if (gameWords.isGameOver()) {
			updateStats();
			showGameOverScreen();
		} else {
			String word = getNextWord();
			gameWords.addWord(word);

			wordLayout = createWordLayout(word);
			anagramTextView = new AnagramTextViewLayout(this, word, this);
			anagramTextView.setUserAnswerChangeListener(wordLayout);

			setContentView(buildOuterLayout(wordLayout, buttonLayout, anagramTextView));
			anagramTextView.requestFocus();
		}
	}

	private String getNextWord() {
		return randomWords.nextWord();
	}

	private void updateStats() {
		StatsManagerUtils.recordScoreForGameType(this, retrieveGameType(), gameWords.getScore());
	}

	private GameType retrieveGameType() {
		// valueOf throws if the extra is missing or does not name a GameType, so the launching
		// intent must carry a constant name under this key.
		return GameType.valueOf(getIntent().getStringExtra("KEY_GAME_TYPE"));
	}

	private LinearLayout buildOuterLayout(LinearLayout... layouts) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (LinearLayout innerLayout : layouts) {
			// The reused button layout is still a child of the previous outer layout, and adding
			// it again without removing it would throw.
			LinearLayout parent = (LinearLayout) innerLayout.getParent();
			if (parent != null) {
				parent.removeView(innerLayout);
			}
			layout.addView(innerLayout);
		}

		return layout;
	}

	private WordAnagramView createWordLayout(String word) {
		return new WordAnagramView(this, word);
	}

	private LinearLayout createButtonLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);

		Button jumbleButton = new Button(this);
		jumbleButton.setText("Jumble");
		jumbleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wordLayout.jumble();
				anagramTextView.clearUserAnswer();
			}
		});
		layout.addView(jumbleButton);

		Button passButton = new Button(this);
		passButton.setText("Pass");
		passButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing moves on without marking the word solved, so that word counts as
				// unsolved in the score.
				showNextAnagram();
			}
		});
		layout.addView(passButton);

		return layout;
	}

	@Override
	public void onAnagramSolved() {
		// For the daily type the solve is not recorded and no next word is shown.
		if (!isDailyAnagram()) {
			gameWords.markCurrentAnagramSolved();
			showNextAnagram();
		}
	}

	private void showGameOverScreen() {
		Intent myIntent = new Intent(this, GameOverActivity.class);
		// The words travel as the comma-separated string from GameWords.toString, with each entry
		// holding a word and its solved flag.
		myIntent.putExtra("KEY_GAME_WORDS", gameWords.toString());
		myIntent.putExtra("KEY_GAME_TYPE", retrieveGameType().name());
		startActivity(myIntent);
	}

	private boolean isDailyAnagram() {
		return GameType.DAILY_ANAGRAM.equals(retrieveGameType());
	}
}
