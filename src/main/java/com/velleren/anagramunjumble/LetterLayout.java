/*
 * Shows one letter of a word as a large upper-case text view with side padding. getLetter returns
 * the character as it was given, in its original case rather than the displayed upper case.
 */
package com.velleren.anagramunjumble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class LetterLayout extends LinearLayout {
	private final char letter;

	public LetterLayout(Context context, char letter) {
		super(context);
		this.letter = letter;

		TextView textView = new TextView(context);
		textView.setText(String.valueOf(Character.toUpperCase(letter)));
		textView.setTextSize(32);
		textView.setPadding(8, 0, 8, 0);
		addView(textView);
	}

	public char getLetter() {
		return letter;
	}

}
