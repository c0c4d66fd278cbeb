package com.velleren.anagramunjumble.scoreboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the best times of a puzzle as the best-times server answers them:
 * one entry a line, the nickname and the time in seconds parted by a tab, fastest first.
 */
public class ScoreBoardActivity extends Activity {
	private static final String KEY_BEST_TIMES = "KEY_BEST_TIMES";

	public static void startScoreBoardActivity(Context context, String bestTimes) {
		Intent myIntent = new Intent(context, ScoreBoardActivity.class);
		myIntent.putExtra(KEY_BEST_TIMES, bestTimes);
		context.startActivity(myIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		addRow(layout, "Best times");
		int rank = 0;
		for (String entry : getIntent().getStringExtra(KEY_BEST_TIMES).split("\n")) {
			if (!entry.isEmpty()) {
				addRow(layout, ++rank + ". " + entry.replace("\t", "   ") + " s");
			}
		}

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		setContentView(scrollView);
	}

	private void addRow(LinearLayout layout, String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(24);
		layout.addView(textView);
	}
}
