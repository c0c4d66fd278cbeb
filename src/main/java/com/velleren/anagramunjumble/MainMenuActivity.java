/*
 * Builds the main menu in code as a vertical list with one button per GameType constant, labelled
 * from the constant's name. Clicking a button starts DailyAnagramActivity for DAILY_ANAGRAM. Any
 * other type starts GameActivity, with the type's name passed as the "KEY_GAME_TYPE" extra.
 */
package com.velleren.anagramunjumble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Locale;

public class MainMenuActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		// Buttons are added in GameType.values() order, so a button's child index equals its
		// type's ordinal, and the tests pick buttons by ordinal.
		for (GameType gameType : GameType.values()) {
			layout.addView(createGameTypeButton(gameType));
		}
		setContentView(layout);
	}

	private Button createGameTypeButton(final GameType gameType) {
		Button button = new Button(this);
		button.setText(buildLabel(gameType));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startGame(gameType);
			}
		});
		return button;
	}

	/**
	 * "EASY_3_TO_5" becomes "Easy 3 to 5".
	 */
	private String buildLabel(GameType gameType) {
		String label = gameType.name().replace('_', ' ').toLowerCase(Locale.ENGLISH);
		// Enum names are never empty, so charAt(0) always has a letter to capitalise.
		return Character.toUpperCase(label.charAt(0)) + label.substring(1);
	}

	private void startGame(GameType gameType) {
		if (GameType.DAILY_ANAGRAM.equals(gameType)) {
			startActivity(new Intent(this, DailyAnagramActivity.class));
		} else {
			Intent myIntent = new Intent(this, GameActivity.class);
			// The name, not the ordinal, is sent; GameType.valueOf turns it back into the type, as
			// GameOverActivity does with the same key.
			myIntent.putExtra("KEY_GAME_TYPE", gameType.name());
			startActivity(myIntent);
		}
	}
}
