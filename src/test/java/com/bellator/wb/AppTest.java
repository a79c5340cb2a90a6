/*
 * Shared setup and helpers for Robolectric tests of the app. Before each test the database is
 * released and the keypad's static switches are reset, since statics would otherwise carry over
 * between tests. The helpers build the calculator screen, run the main looper, read texts and type
 * into the keypad dialog the way a user would. enter returns the dialog, so a test can see whether
 * an entry was refused.
 */
package com.bellator.wb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app's screens afresh for each test, with a new database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String C182 = "SAMPLE: C182T", PA46 = "SAMPLE: PA-46-350P";

	@Before
	public void fresh() {
		DB.release();
		NumEdit.enabled = true;
		NumEdit.buyButton = false;
		NumEdit.disabled_msg = null;
		// past the first-start tips, unless a test clears these
		PreferenceManager.getDefaultSharedPreferences(app()).edit()
				.putBoolean("mainFirstTime", true).putBoolean("editFirstTime", true).commit();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The database as a fresh install makes it, with the C182 sample selected. */
	static DB db() {
		DB db = DB.getCurrent(app());
		// A fresh database has no selection until one is made, so the helper picks the C182 sample
		// itself.
		if (db.selectedAC() == null)
			db.selectAC(C182);
		return db;
	}

	static WBv3 calculator() {
		WBv3 wb = Robolectric.buildActivity(WBv3.class).setup().get();
		idle();
		return wb;
	}

	/** Runs what is due on the main thread, with a few frames so that views are laid out. */
	static void idle() {
		ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The id of the selected profile's station at position i. */
	static long stationId(int i) {
		// Positions follow the cursor's order, and column 0 holds the row id.
		android.database.Cursor c = db().fetchStations();
		c.moveToPosition(i);
		long id = c.getLong(0);
		c.close();
		return id;
	}

	static int count(android.database.Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses keypad keys: digits, '.', '+', '-', '=' and 'C' for clear. */
	static void keys(Dialog d, String keys) {
		for (char k : keys.toCharArray()) {
			// Digits index KEYS by their value, so '7' presses R.id.Button07; any other character,
			// 'C' included, presses clear.
			int id = "0123456789".indexOf(k) >= 0 ? KEYS[k - '0'] : k == '.' ? R.id.point : k == '+' ? R.id.plus
					: k == '-' ? R.id.minus : k == '=' ? R.id.equal : R.id.clear;
			d.findViewById(id).performClick();
		}
	}

	static final int[] KEYS = { R.id.Button00, R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04,
			R.id.Button05, R.id.Button06, R.id.Button07, R.id.Button08, R.id.Button09 };

	/** Keys a number into the latest keypad dialog and presses Enter. */
	static Dialog enter(String keys) {
		Dialog d = dialog();
		keys(d, keys);
		// The dialog is returned after Enter: if it is still showing, the value was refused.
		d.findViewById(R.id.enter).performClick();
		idle();
		return d;
	}
}
