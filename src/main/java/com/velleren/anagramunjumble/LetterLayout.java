package com.velleren.anagramunjumble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

@SuppressLint("ViewConstructor")
public class LetterLayout extends LinearLayout {
	private final char letter;

	public LetterLayout(Context context, char letter) {
		super(context);
		this.letter = letter;
	}

	public char getLetter() {
		return letter;
	}

}
