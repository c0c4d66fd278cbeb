/*
 * Runs the daily puzzle: one word is picked from the DAILY_ANAGRAM list with a seed made from
 * today's date. The elapsed time is saved with the date on each pause and restored on create when
 * the date still matches, so leaving and returning on the same day keeps the clock running. On a
 * solve the time is frozen and a nickname dialog appears. Its OK button sends the nickname, the
 * date seed as puzzle id and the time as a web request, and the response opens the scoreboard.
 */
package com.velleren.anagramunjumble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velleren.anagramunjumble.scoreboard.ScoreBoardActivity;
import com.velleren.utils.CrossPlatformRand;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class DailyAnagramActivity extends Activity implements AnagramSolvedListener {
	private WordAnagramView wordLayout;
	private AnagramTextViewLayout anagramTextView;

	private static final String KEY_DEFAULT_NICKNAME_KEY = "KEY_DEFAULT_NICKNAME_KEY";
	private static final String KEY_TIME_TAKEN = "KEY_TIME_TAKEN";
	private static final String KEY_TIME_TAKEN_DATE = "KEY_TIME_TAKEN_DATE";

	/**
	 * Wall-clock start, shifted back by any time already saved today, so now minus this value is
	 * the total time spent on today's puzzle.
	 */
	private long startTimeInMills;
	/**
	 * Time captured at the solve, so the posted value leaves out time spent in the nickname
	 * dialog.
	 */
	private long timeTakenWhenSolvedInMills;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createViews();
		recordStartTime();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving the date beside the time lets getPreviousTimeTaken drop the saved time once the
		// day changes.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(KEY_TIME_TAKEN, getTimeTakenForPuzzle())
				.putString(KEY_TIME_TAKEN_DATE, getCurrentDateString()).commit();
	}

	private void recordStartTime() {
		// Example: 30000 ms saved earlier today puts the start 30 s before now, so
		// getTimeTakenForPuzzle begins at 30 s; a different saved date yields 0 and a fresh start.
		startTimeInMills = System.currentTimeMillis() - getPreviousTimeTaken();
	}

	private long getPreviousTimeTaken() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String lastTimeTakenDate = prefs.getString(KEY_TIME_TAKEN_DATE, "");
		return getCurrentDateString().equals(lastTimeTakenDate) ? prefs.getLong(KEY_TIME_TAKEN, 0) : 0;
	}

	@SuppressLint("SimpleDateFormat")
	private String getCurrentDateString() {
		// The MM/dd/yyyy text only has to match between onPause and getPreviousTimeTaken, since
		// the two are compared as strings.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		return dateFormat.format(new Date());
	}

	private void createViews() {
		String word = getRandomWord();

		wordLayout = createWordLayout(word);
		anagramTextView = new AnagramTextViewLayout(this, word, this);
		// The word view is told of every filtered answer typed into the text field.
		anagramTextView.setUserAnswerChangeListener(wordLayout);

		setContentView(buildOuterLayout(wordLayout, createButtonLayout(), anagramTextView));
		anagramTextView.requestFocus();
	}

	private LinearLayout buildOuterLayout(LinearLayout... layouts) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (LinearLayout innerLayout : layouts) {
			// A view can have only one parent, so any layout still attached elsewhere is detached
			// before being added here.
			LinearLayout parent = (LinearLayout) innerLayout.getParent();
			if (parent != null) {
				parent.removeView(innerLayout);
			}
			layout.addView(innerLayout);
		}

		return layout;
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
				// Clearing the answer after a jumble starts the guess over for the new letter
				// order.
				anagramTextView.clearUserAnswer();
			}
		});
		layout.addView(jumbleButton);

		Button passButton = new Button(this);
		passButton.setText("Pass");
		passButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pass leaves the puzzle by opening the main menu; the elapsed time is saved by
				// onPause when this activity goes to the background.
				showMainMenu();
			}
		});
		layout.addView(passButton);


		return layout;
	}

	private void showMainMenu() {
		Intent myIntent = new Intent(this, MainMenuActivity.class);
		startActivity(myIntent);
	}

	private WordAnagramView createWordLayout(String word) {
		return new WordAnagramView(this, word);
	}

	private String getRandomWord() {
		List<String> wordList = RandomWords.readWordList(this, GameType.DAILY_ANAGRAM);
		CrossPlatformRand random = new CrossPlatformRand(getRandomSeedFromDate());
		int randomIndex = random.nextInt(wordList.size());
		return wordList.get(randomIndex);
	}

	public static int getRandomSeedFromDate() {
		Date today = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1; // January == 0 so add 1
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// Digits are the year, the two-digit month and the two-digit day; for example year Y,
		// month 3 and day 7 give Y followed by 0307, parsed as one int that is both the word seed
		// and the puzzle id sent with the score.
		String todayAsString = String.format(Locale.ENGLISH, "%d%02d%02d", year, month, day);
		return Integer.valueOf(todayAsString);
	}

	@Override
	public void onAnagramSolved() {
		timeTakenWhenSolvedInMills = getTimeTakenForPuzzle();
		showEnterNameForScoreBoardDialog();
	}

	public static String getDefaultNickname(Context context) {
		// "(nickname)" is the fallback shown when no nickname has been saved yet.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_DEFAULT_NICKNAME_KEY, "(nickname)");
	}

	private void showEnterNameForScoreBoardDialog() {
		final EditText txtNickname = new EditText(this);
		String defaultNickname = getDefaultNickname(this);
		txtNickname.setText(defaultNickname);
		// Selecting the whole default text lets typing replace it at once.
		txtNickname.setSelection(0, defaultNickname.length());

		new AlertDialog.Builder(this)
				.setTitle("Congratulations!")
				.setMessage("Please enter your nickname to see the best times for this puzzle.")
				.setView(txtNickname)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						String nickname = txtNickname.getText().toString();
						saveDefaultNickname(nickname);
						postNicknameAndTime(nickname);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// nothing to do here, they get no best times
					}
				})
				.show();
	}

	private void saveDefaultNickname(String nickname) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_DEFAULT_NICKNAME_KEY, nickname);
		editor.commit();
	}


	private void postNicknameAndTime(String nickname) {
		saveDefaultNickname(nickname);
		String url = "http://scores.example/androidanagramunjumble/best_times.php?name=" + webifyNickname(nickname) + "&puzzle="
				+ getRandomSeedFromDate() + "&time=" + getTimeTakenForPuzzleInSecondsAsString()
				+ "&platform=android";

		System.out.println("tracer42 url = " + url);
		// The request runs off the main thread in LoadWebPageASYNC, and the scoreboard opens only
		// once it finishes.
		new LoadWebPageASYNC().execute(url);
	}

	private String getTimeTakenForPuzzleInSecondsAsString() {
		// Converts milliseconds to seconds with two decimals in English format, so 12340 ms gives
		// "12.34" whatever the device locale.
		return String.format(Locale.ENGLISH, "%.2f", timeTakenWhenSolvedInMills / 1000f);
	}

	private long getTimeTakenForPuzzle() {
		return System.currentTimeMillis() - startTimeInMills;
	}

	private String webifyNickname(String nickname) {
		// Removes =, &, line feed and carriage return, then percent-encodes the rest for use as a
		// query value.
		return Uri.encode(nickname.replace("=", "")
				.replace("&", "")
				.replace("\n", "")
				.replace("\r", ""));
	}

	private class LoadWebPageASYNC extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			try (Scanner scanner = new Scanner(new URL(urls[0]).openStream(), "UTF-8")) {
				// The \A delimiter matches only at the start of input, so next() returns the whole
				// response body; an empty body or any failure leaves response as "".
				response = scanner.useDelimiter("\\A").next();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after the request and passes the response text, possibly "",
			// to the scoreboard.
			ScoreBoardActivity.startScoreBoardActivity(DailyAnagramActivity.this, result);
		}
	}
}
