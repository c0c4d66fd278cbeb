/*
 * Shows the end-of-game summary from two intent extras: the serialized game words and the game
 * type's name. It lists each of the WORDS_PER_GAME words as solved or passed, then the score out
 * of WORDS_PER_GAME, then the type's average score read from StatsManagerUtils. Each line is a
 * 24sp TextView in one vertical layout.
 */
package com.velleren.anagramunjumble.gameover;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleren.anagramunjumble.GameType;
import com.velleren.anagramunjumble.GameWords;
import com.velleren.anagramunjumble.StatsManagerUtils;

import java.util.Locale;

public class GameOverActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GameWords gameWords = new GameWords(getIntent().getStringExtra("KEY_GAME_WORDS"));
		// valueOf throws if the extra is missing or names no GameType constant, so the sender must
		// pass gameType.name().
		GameType gameType = GameType.valueOf(getIntent().getStringExtra("KEY_GAME_TYPE"));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		addText(layout, "Game over");
		for (int i = 0; i < GameWords.WORDS_PER_GAME; i++) {
			addText(layout, gameWords.getWord(i) + (gameWords.isAnagramSolved(i) ? ": solved" : ": passed"));
		}
		addText(layout, "Score: " + gameWords.getScore() + "/" + GameWords.WORDS_PER_GAME);
		// Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, and %.2f
		// turns an average of 4 into "4.00".
		addText(layout, String.format(Locale.ENGLISH, "Average score: %.2f",
				StatsManagerUtils.getAverageScoreForGameType(this, gameType)));
		setContentView(layout);
	}

	private void addText(LinearLayout layout, String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(24);
		layout.addView(textView);
	}
}
