package com.velleren.anagramunjumble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the letters of a word jumbled, one LetterLayout each, and dims the letters the user has typed so far.
 */
@SuppressLint("ViewConstructor")
public class WordAnagramView extends LinearLayout implements UserAnswerChangeListener {
	private static final float MARKED_ALPHA = 0.3f;

	private final String word;

	public WordAnagramView(Context context, String word) {
		super(context);
		this.word = word;
		setGravity(Gravity.CENTER);
		setPadding(20, 20, 20, 20);
		jumble();
	}

	/**
	 * Shows the letters in a new random order, other than the word's own unless all its letters are the same.
	 */
	public void jumble() {
		List<Character> letters = new ArrayList<>();
		for (char c : word.toCharArray()) {
			letters.add(c);
		}

		List<Character> wordOrder = new ArrayList<>(letters);
		boolean canDiffer = !word.replace(word.substring(0, 1), "").isEmpty();
		do {
			Collections.shuffle(letters);
		} while (canDiffer && letters.equals(wordOrder));

		removeAllViews();
		for (char c : letters) {
			addView(new LetterLayout(getContext(), c));
		}
	}

	/**
	 * Marks one unmarked letter for each letter of the user's answer so far, and unmarks the rest.
	 */
	@Override
	public void onUserAnswerChange(String userAnswer) {
		StringBuilder unmatched = new StringBuilder(userAnswer);
		for (int i = 0; i < getChildCount(); i++) {
			LetterLayout letterLayout = (LetterLayout) getChildAt(i);
			int index = unmatched.indexOf(String.valueOf(letterLayout.getLetter()));
			if (index >= 0) {
				unmatched.deleteCharAt(index);
			}
			letterLayout.setAlpha(index >= 0 ? MARKED_ALPHA : 1f);
		}
	}
}
