/*
 * Hosts one text field where the user types a guess for a given word, and filters each edit
 * against that word's letter counts. After every edit the filtered text is written back into the
 * field, sent to the answer-change listener, and compared with the word. An exact match clears the
 * field and then tells the solved listener. The count map is built once in the constructor and
 * read on every edit, while lastValidatedText carries state between nested watcher calls.
 */
package com.velleren.anagramunjumble;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class AnagramTextViewLayout extends LinearLayout {
	private String word;

	private EditText et;

	/**
	 * Maps each letter of the word to how many times it occurs; for example "apple" gives a=1,
	 * p=2, l=1, e=1.
	 */
	private Map<Character, Integer> occurrencesOfChar;

	private UserAnswerChangeListener userAnswerChangeListener;

	/**
	 * Text last written back into the field; a watcher call whose text equals it returns early, so
	 * the write-back does not filter again.
	 */
	private String lastValidatedText = "";

	private AnagramSolvedListener anagramSolvedListener;

	public AnagramTextViewLayout(Context context, String word, AnagramSolvedListener anagramSolvedListener) {
		super(context);
		this.word = word;
		this.anagramSolvedListener = anagramSolvedListener;
		createTextView();
		buildOccurrencesOfCharMap(word);
	}

	private void buildOccurrencesOfCharMap(String word) {
		occurrencesOfChar = new HashMap<>();

		for (int i = 0; i < word.length(); i++) {
			char c = word.charAt(i);
			Integer count = occurrencesOfChar.get(c);
			if (count == null) {
				count = 1;
			} else {
				count = count + 1;
			}
			occurrencesOfChar.put(c, count);
		}
	}

	private void createTextView() {
		// Ask the keyboard not to offer suggestions for this user input
		et = new EditText(getContext());
		et.setTextSize(32);
		et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				purgeUnexpectedCharsFromEditable(editable);
			}
		});

		LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(et, lp);
	}

	/**
	 * Purge any characters the user entered that are not part of our original word,
	 * or that occur more often than they do in the original word.
	 * Although we explicitly tell the keyboard not to offer suggestions, they may still slip in.
	 */
	private void purgeUnexpectedCharsFromEditable(Editable editable) {
		String unpurgedText = editable.toString();
		// Empty text always reaches the listener so its view can reset, while text equal to the
		// last written-back value is skipped because it was already reported.
		if (editable.length() == 0 || unpurgedText.equals(lastValidatedText)) {
			if (editable.length() == 0 && userAnswerChangeListener != null) {
				userAnswerChangeListener.onUserAnswerChange(unpurgedText);
			}
			lastValidatedText = unpurgedText;
			return;
		}

		StringBuilder purgedVal = new StringBuilder();
		Map<Character, Integer> characterCountMap = new HashMap<>(); // keeps track of the number instances of this character specifically
		// Keeps each character only while its running count stays within the word's count; with
		// word "apple", input "appplex" keeps a, the first two p's, l and e, drops the third p and
		// the x, and gives "apple".
		for (int i = 0; i < unpurgedText.length(); i++) {
			char c = unpurgedText.charAt(i);
			Integer count = characterCountMap.get(c);
			if (count == null) {
				count = 1;
			} else {
				count = count + 1;
			}
			characterCountMap.put(c, count);

			Integer maxAllowedOccurrences = occurrencesOfChar.get(c);
			if ((maxAllowedOccurrences != null) && (count <= maxAllowedOccurrences)) {
				purgedVal.append(c);
			}
		}

		// Clearing and appending re-enter this method through the watcher; the clear pass sees
		// empty text, and lastValidatedText is set before the append so the append pass returns
		// early.
		editable.clear();

		String userAnswer = purgedVal.toString();
		lastValidatedText = userAnswer;
		editable.append(userAnswer);

		if (userAnswerChangeListener != null) {
			userAnswerChangeListener.onUserAnswerChange(userAnswer);
		}

		// The comparison is exact and case-sensitive, so only the word's own letters in its own
		// order count as solved; clearing first means the listener sees an empty answer before the
		// solved callback runs.
		if (matchesAnagram(userAnswer)) {
			clearUserAnswer();
			anagramSolvedListener.onAnagramSolved();
		}
	}

	private boolean matchesAnagram(String userAnswer) {
		return word.equals(userAnswer);
	}

	public void clearUserAnswer() {
		et.setText("");
	}

	public void setUserAnswerChangeListener(UserAnswerChangeListener userAnswerChangeListener) {
		this.userAnswerChangeListener = userAnswerChangeListener;
	}
}
