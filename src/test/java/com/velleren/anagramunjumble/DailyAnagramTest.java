/*
 * Robolectric tests of the daily anagram from start to finish: solving the puzzle, answering the
 * nickname dialog, posting the time and showing the best-times board. A local best-times server
 * process is started once for the class, and the JVM's HTTP proxy settings send the app's requests
 * to it, so all tests share its stored entries. Time is moved by advancing Robolectric's clock,
 * and the board is waited for by polling the main looper.
 */
package com.velleren.anagramunjumble;

import static com.velleren.anagramunjumble.AppViews.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velleren.anagramunjumble.scoreboard.ScoreBoardActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velleren.anagramunjumble") // the app's clock is Robolectric's
public class DailyAnagramTest {
	private static Process bestTimesServer;

	/** Starts the best-times stand-in on a free port and points the app's requests at it. */
	@BeforeClass
	public static void startBestTimesServer() throws Exception {
		// Port "0" lets the server take a free port; it runs as a single source file under this
		// JVM's own java launcher, with its error output merged into the stream read below.
		bestTimesServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/BestTimesServer.java", "0")
				.redirectErrorStream(true).start();
		// readLine blocks until the server prints its first line, which it does only after it
		// starts listening; the text after the last colon is the port.
		String line = new BufferedReader(new InputStreamReader(bestTimesServer.getInputStream())).readLine();
		// With these proxy properties, plain-http URL connections in this JVM go to the local
		// server, which answers by the request's path and query.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(':') + 1));
	}

	@AfterClass
	public static void stopBestTimesServer() {
		bestTimesServer.destroy();
	}

	private ActivityController<DailyAnagramActivity> openDailyAnagram() {
		// Opening through the menu builds the activity from the intent that the menu button really
		// starts.
		return Robolectric.buildActivity(DailyAnagramActivity.class, openFromMainMenu(GameType.DAILY_ANAGRAM)).setup();
	}

	/** Solves today's anagram by typing it and returns the nickname dialog. */
	private AlertDialog solve(Activity daily) {
		type(daily, shownWord(daily, GameType.DAILY_ANAGRAM));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private EditText nicknameField(AlertDialog dialog) {
		return find(dialog.getWindow().getDecorView(), EditText.class).get(0);
	}

	/** Answers the dialog with the nickname, 1000 s after the solve, and returns the rows of the best-times board. */
	private List<String> postAndShowBoard(Activity daily, String nickname) throws InterruptedException {
		AlertDialog dialog = solve(daily);
		nicknameField(dialog).setText(nickname);
		// The clock moves 1000 s after the solve but before OK is pressed, so a time that stops at
		// the solve stays under 1000 s; the carry-over test relies on this.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1000));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Polls up to 200 times, 50 ms apart, idling the main looper each time so callbacks posted
		// by the network work run, until the board activity has been started.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent board = shadowOf(daily).getNextStartedActivity();
			if (board != null) {
				return texts(Robolectric.buildActivity(ScoreBoardActivity.class, board).setup().get());
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the best-times board never opened");
	}

	private void postTime(String nickname, String time) throws Exception {
		// Posts an entry directly under today's puzzle seed, so it lands on the same board that
		// the app's post returns.
		new URL("http://scores.example/androidanagramunjumble/best_times.php?name=" + nickname + "&puzzle="
				+ DailyAnagramActivity.getRandomSeedFromDate() + "&time=" + time + "&platform=android").openStream().close();
	}

	private int rowOf(List<String> rows, String nickname) {
		for (int i = 0; i < rows.size(); i++) {
			// Board rows look like "N. nickname   time s"; the pattern anchors on the rank and on
			// the space after the nickname.
			if (rows.get(i).matches("\\d+\\. " + nickname + " .*")) {
				return i;
			}
		}
		throw new AssertionError(nickname + " is not on the board " + rows);
	}

	@Test
	public void solvedDailyAnagramPostsItsTimeAndShowsTheBestTimes() throws Exception {
		// Entries persist across the tests of this class, so the checks rely only on the top row
		// and on the order relative to the 99999 s entry.
		postTime("Fastest", "0.01");
		postTime("Slowest", "99999.00");

		List<String> rows = postAndShowBoard(openDailyAnagram().get(), "Ann Lee");

		assertEquals("Best times", rows.get(0));
		assertEquals("1. Fastest   0.01 s", rows.get(1));
		assertTrue(rowOf(rows, "Ann Lee") < rowOf(rows, "Slowest"));
	}

	@Test
	public void nicknameIsOfferedAgainAndCancelPostsNothing() throws Exception {
		// The first solve stores the nickname; the second solve is expected to offer it prefilled.
		postAndShowBoard(openDailyAnagram().get(), "Bob");

		Activity daily = openDailyAnagram().get();
		AlertDialog dialog = solve(daily);
		assertEquals("Bob", nicknameField(dialog).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Waiting, then idling, gives any post started by Cancel time to open a board; a null
		// intent shows that none was opened.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(daily).getNextStartedActivity());
	}

	@Test
	public void timeTakenCarriesOverWhenTheScreenIsLeftAndStopsAtTheSolve() throws Exception {
		ActivityController<DailyAnagramActivity> left = openDailyAnagram();
		// These 100 s pass on a screen that is then destroyed; the posted time must include them
		// (at least 100) but not the 1000 s added after the solve.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
		left.pause().stop().destroy();

		List<String> rows = postAndShowBoard(openDailyAnagram().get(), "Carry");
		String row = rows.get(rowOf(rows, "Carry"));
		// Keeps the last token before " s", e.g. "3. Carry   100.5 s" gives "100.5".
		double seconds = Double.parseDouble(row.replaceAll(".* (\\S+) s$", "$1"));
		assertTrue(row, seconds >= 100 && seconds < 1000);
	}
}
