package com.velleren.anagramunjumble;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Finds and works the views of the app's screens as a player would. */
final class AppViews {
	static <T extends View> List<T> find(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	static <T extends View> List<T> find(Activity activity, Class<T> type) {
		return find(activity.findViewById(android.R.id.content), type);
	}

	/** Clicks the type's button on a new main menu and returns the intent it starts. */
	static Intent openFromMainMenu(GameType gameType) {
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		find(menu, Button.class).get(gameType.ordinal()).performClick();
		return Shadows.shadowOf(menu).getNextStartedActivity();
	}

	static void click(Activity activity, String buttonText) {
		for (Button button : find(activity, Button.class)) {
			if (button.getText().toString().equals(buttonText)) {
				button.performClick();
			}
		}
	}

	/** Types the text into the answer field a letter at a time and returns what the field keeps. */
	static String type(Activity activity, String text) {
		EditText answer = find(activity, EditText.class).get(0);
		for (char c : text.toCharArray()) {
			answer.append(String.valueOf(c));
		}
		return answer.getText().toString();
	}

	static String shownLetters(Activity activity) {
		StringBuilder letters = new StringBuilder();
		for (LetterLayout letterLayout : find(activity, LetterLayout.class)) {
			letters.append(letterLayout.getLetter());
		}
		return letters.toString();
	}

	/** The word of the type's list that the jumbled letters on screen spell. */
	static String shownWord(Activity activity, GameType gameType) {
		String letters = sorted(shownLetters(activity));
		for (String word : RandomWords.readWordList(activity, gameType)) {
			if (sorted(word).equals(letters)) {
				return word;
			}
		}
		throw new AssertionError("no word of " + gameType + " has the letters " + shownLetters(activity));
	}

	static String sorted(String letters) {
		char[] chars = letters.toCharArray();
		Arrays.sort(chars);
		return new String(chars);
	}

	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		for (TextView textView : find(activity, TextView.class)) {
			texts.add(textView.getText().toString());
		}
		return texts;
	}
}
