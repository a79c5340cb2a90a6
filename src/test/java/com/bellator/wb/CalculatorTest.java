/*
 * Drives the calculator screen end to end on the C182 sample. The tests enter station, fuel, burn,
 * oil and gravity values through the keypad, then check the totals, colours and warnings that
 * result. They also run the menu actions that change the load and open the screens the menu leads
 * to. Each test starts from a fresh database, and some call DB.release again partway through
 * before a second scenario.
 */
package com.bellator.wb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class CalculatorTest extends AppTest {
	static final int RED = 0xffff0000;

	/**
	 * Writes one column of the selected profile's aircraft row.
	 */
	static void set(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put(key, value);
		db().updateAC(cv);
	}

	/** Back seats 400 and baggage B 80 put the takeoff CG aft of the envelope. */
	static void loadAft() {
		// Stations are found by their position in the selected profile's cursor, so this depends
		// on the sample's station order.
		DB db = db();
		db.setStationWeight(stationId(1), 400f);
		db.setStationWeight(stationId(3), 80f);
	}

	@Test
	public void payloadEntryUpdatesRowAndTotalsAndRefusesTooMuch() {
		WBv3 wb = calculator();
		// Row 0 of the table is the fuel tank, so row 1 is the first payload station.
		View front = wb.table.getChildAt(1);
		front.performClick();
		// 170 at arm 37 gives the 6290 moment, and the takeoff weight rises by 170, from 2064 to
		// 2234; the dialog closing means the value was accepted.
		assertFalse(enter("170").isShowing());
		assertEquals("170.0", text(front, R.id.station_weight));
		assertEquals("6290.0", text(front, R.id.station_moment));
		assertEquals("Takeoff (CG,WT) = ( 39.03 , 2234.0 )", text(wb, R.id.takeoff_results));
		assertEquals(170f, db().getStationWeight(stationId(0)), 0);
		wb.table.getChildAt(3).performClick();
		// 121 exceeds this row's 120 limit, so the keypad stays open and a toast names the limit.
		assertTrue(enter("121").isShowing());
		assertEquals("value must be <= 120.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fuelEntryUpToCapacity() {
		WBv3 wb = calculator();
		View tank = wb.table.getChildAt(0);
		tank.performClick();
		// 81 is over the 80 capacity. 'C' then clears the refused entry before 40 is typed, and
		// enter("") only presses Enter.
		assertTrue(enter("81").isShowing());
		keys(dialog(), "C40");
		enter("");
		assertEquals("40 g", text(tank, R.id.station_fuel));
		// 40 g at 6 lb each is 240 lb, and at arm 46.5 that is 11160; the takeoff weight becomes
		// 2064 plus 240.
		assertEquals("240.0", text(tank, R.id.station_weight));
		assertEquals("11160.0", text(tank, R.id.station_moment));
		assertEquals(40f, db().getFuelQty(), 0);
		assertEquals("Takeoff (CG,WT) = ( 39.96 , 2304.0 )", text(wb, R.id.takeoff_results));
	}

	@Test
	public void burnAndDurationSetLandingAndWarnInRed() {
		db().setFuelQty(40f);
		WBv3 wb = calculator();
		wb.duration.performClick();
		// 3 hours at 12 gph burns 36 g, or 216 lb, so the landing weight is 2304 less 216.
		enter("3");
		// 36 of 40 g burned leaves 20 minutes, under the 60 minute reserve
		assertTrue(text(wb, R.id.landing_results).contains("2088.0"));
		assertEquals(RED, wb.gph.getCurrentTextColor());
		assertTrue(wb.warning_msg.contains("only 20.0 minutes"));
		wb.duration.performClick();
		// 2 hours burns 24 g and leaves 16 g, which lasts 80 minutes and is above the reserve, so
		// the red goes away.
		enter("C2");
		assertNotEquals(RED, wb.duration.getCurrentTextColor());
		wb.gph.performClick();
		enter("C25");
		// 50 g needed: fuel exhaustion, landing without any fuel
		assertTrue(wb.warning_msg.startsWith("Fuel exhaustion: the flight needs 50.0 g"));
		// When the burn exceeds what is aboard, the duration turns red and the landing weight
		// falls to the zero-fuel 2064.
		assertEquals(RED, wb.duration.getCurrentTextColor());
		assertTrue(text(wb, R.id.landing_results).contains("2064.0"));
	}

	@Test
	public void specificGravityOfJetALimited() {
		DB db = db();
		db.setFuelType(DB.JETA);
		db.setFuelQty(40f);
		WBv3 wb = calculator();
		// The gravity field shows only for jet fuel.
		assertEquals(View.VISIBLE, wb.sg_layout.getVisibility());
		wb.sg.performClick();
		// 0.9 is over the 0.857 cap, so the entry is refused and the dialog stays open.
		assertTrue(enter("C.9").isShowing());
		assertEquals("value must be <= 0.857", ShadowToast.getTextOfLatestToast());
		enter("C.8");
		assertEquals(0.8f, db.getSG(), 1e-6);
		assertEquals("0.8", wb.sg.getText().toString());
		// The fuel weight follows the new gravity: 40 g at 0.8 gives 267 lb.
		assertEquals("267.0", text(wb.table.getChildAt(0), R.id.station_weight));
	}

	@Test
	@Config(qualifiers = "de")
	public void specificGravityOfANewProfileReadsInACommaLocale() {
		// Under the "de" locale the decimal separator is a comma, yet the new profile's default
		// gravity must still read back as 0.812.
		DB db = db();
		db.newProfile("N5", DB.ENGLISH);
		db.selectAC("N5");
		assertEquals(0.812f, db.getSG(), 1e-6);
	}

	@Test
	public void oilNotAddedComesOffWeightAndMoment() {
		set("oil_arm", "30");
		WBv3 wb = calculator();
		View oil = wb.findViewById(R.id.oil_not_added_row);
		assertEquals(View.VISIBLE, oil.getVisibility());
		oil.performClick();
		enter("2");
		assertEquals("2qt", text(wb, R.id.oil_qty));
		// 2 quarts at DB.LB_PER_QT come to about 3.7 lb, and times arm 30 that gives the 111.6
		// moment. Both are taken off, so the takeoff weight is 2064 less 3.7.
		assertEquals("-3.7", text(wb, R.id.oil_weight));
		assertEquals("-111.6", text(wb, R.id.oil_moment));
		assertTrue(text(wb, R.id.takeoff_results).contains("2060.3"));
	}

	@Test
	public void profileCheckDialogWarnsOfBadLimits() {
		set("max_landing", "2000");
		calculator();
		// A maximum landing weight below the empty weight is reported as soon as the calculator
		// opens.
		assertEquals("Empty weight (lb) > Max landing weight (lb). ", shadowOf(alert()).getMessage().toString());
		DB.release();
		set("max_landing", "3200");
		calculator();
		// A landing limit above the takeoff limit gives the other message.
		assertEquals("Max landing weight (lb) > Max takeoff weight (lb). ", shadowOf(alert()).getMessage().toString());
	}

	@Test
	public void warningNotificationOpensShowWarning() {
		loadAft();
		WBv3 wb = calculator();
		NotificationManager nm = (NotificationManager) wb.getSystemService(Context.NOTIFICATION_SERVICE);
		// The warning notification is posted with R.layout.wb as its id.
		Notification n = shadowOf(nm).getNotification(R.layout.wb);
		assertTrue(wb.warning_msg.startsWith("Take-off CG outside of envelope"));
		// By default the notification vibrates and stays until it is cancelled.
		assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);
		assertEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		// The notification's content intent opens ShowWarning, which shows the same message and
		// finishes on OK.
		ShowWarning show = Robolectric.buildActivity(ShowWarning.class, open).setup().get();
		AlertDialog d = alert();
		assertEquals(wb.warning_msg, shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(show.isFinishing());

		// not persistent, no vibration; then no warnings at all
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("persistent", false)
				.putBoolean("vibrate", false).commit();
		// Cleared so that the next lookup sees only what the new calculator posts.
		nm.cancelAll();
		wb = calculator();
		n = shadowOf(nm).getNotification(R.layout.wb);
		// With both settings off, there is no vibration and the notification clears when tapped.
		assertEquals(0, n.defaults & Notification.DEFAULT_VIBRATE);
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("show_warnings", false).commit();
		nm.cancelAll();
		calculator();
		// With show_warnings false, no notification is posted at all.
		assertNull(shadowOf(nm).getNotification(R.layout.wb));
	}

	@Test
	public void fuelUseDialogShowsSummaryAndTable() {
		db().setFuelQty(40f);
		db().setDuration(2f);
		WBv3 wb = calculator();
		wb.findViewById(R.id.fuel_use).performClick();
		Dialog d = dialog();
		// 2 h at 12 gph needs 24 g of the 40, and the 16 g left lasts 16/12, about 1.3 hours.
		assertEquals("Fuel available = 40 g\nFuel required = 12 gph * 2 h = 24 g\nReserve = 16 g = 1.3 hours",
				text(d.findViewById(android.R.id.content), R.id.fuel_used));
		TableLayout table = (TableLayout) d.findViewById(R.id.table);
		// Four rows, with takeoff at 1, the burn at 2 and landing at 3.
		assertEquals(4, table.getChildCount());
		assertEquals("TAKEOFF", text(table.getChildAt(1), R.id.name));
		assertEquals("-24g", text(table.getChildAt(2), R.id.qty));
		assertEquals("LANDING", text(table.getChildAt(3), R.id.name));
		// The landing weight is 2064 plus the 16 g left, or 96 lb, which makes 2160.
		assertEquals("2160", text(table.getChildAt(3), R.id.weight));
	}

	@Test
	public void setFuelLoadsMostThatFitsOrNone() {
		WBv3 wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.setfuel);
		// With nothing else aboard, the full 80 g fits inside the envelope.
		assertEquals(80f, db().getFuelQty(), 0);
		assertEquals("80 g", text(wb.table.getChildAt(0), R.id.station_fuel));
		assertEquals(wb.getString(R.string.setfuel_notice), ShadowToast.getTextOfLatestToast());
		DB.release();
		loadAft();
		wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.setfuel);
		// The aft load leaves no fuel amount inside the envelope, so the quantity is set to 0 and
		// a failure toast shows.
		assertEquals(0f, db().getFuelQty(), 0);
		assertEquals(wb.getString(R.string.setfuel_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setFuelSearchesForTheLargestLoadInsideTheEnvelope() {
		// zero-fuel CG 45.99: more than 11 g of fuel at arm 46.5 pushes it past the aft limit 46
		db().setStationWeight(stationId(1), 400f);
		db().setStationWeight(stationId(3), 40f);
		WBv3 wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.setfuel);
		assertEquals(11f, db().getFuelQty(), 0);
	}

	@Test
	public void ballastAddsWeightAndPostsReminder() {
		WBv3 wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.suggest_ballast);
		// With the CG already inside, no list is offered, only a toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CG already within limits"));
		DB.release();
		loadAft();
		wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.suggest_ballast);
		AlertDialog d = alert();
		CharSequence[] items = shadowOf(d).getItems();
		assertEquals(1, items.length);
		// There is a single choice: 335 lb in the front seats at arm 37 moves the CG forward
		// enough.
		assertEquals("add 335.0 lb to Front seats (37.0 in)", items[0]);
		shadowOf(d).clickOnItem(0);
		// Picking it writes the weight, brings the CG inside and posts a reminder under the
		// suggest_ballast id.
		assertEquals(335f, db().getStationWeight(stationId(0)), 0);
		assertTrue(wb.graph.goodTOCG(wb.currentCg, wb.currentWeight));
		NotificationManager nm = (NotificationManager) wb.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Ballast added", shadowOf(nm).getNotification(R.id.suggest_ballast).tickerText);
	}

	@Test
	public void shiftMovesWeightAndPostsReminder() {
		loadAft();
		WBv3 wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.shift_weight);
		AlertDialog d = alert();
		// Three moves are offered, and the first takes 75 lb from the back seats to the front.
		assertEquals(3, d.getListView().getAdapter().getCount());
		assertEquals("shift 75.0 lb from Back seats (74.0 in) to Front seats (37.0 in)", d.getListView().getAdapter().getItem(0));
		shadowOf(d).clickOnItem(0);
		// The back seats fall from 400 to 325, and the front seats rise from 0 to 75.
		assertEquals(325f, db().getStationWeight(stationId(1)), 0);
		assertEquals(75f, db().getStationWeight(stationId(0)), 0);
		assertTrue(wb.graph.goodTOCG(wb.currentCg, wb.currentWeight));
		NotificationManager nm = (NotificationManager) wb.getSystemService(Context.NOTIFICATION_SERVICE);
		// The shift reminder uses the same notification id as the ballast reminder.
		assertEquals("Weight shifted", shadowOf(nm).getNotification(R.id.suggest_ballast).tickerText);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sendWritesJpegAndOpensChooser() throws Exception {
		File jpeg = new File(WBv3.outputFileName);
		jpeg.delete();
		WBv3 wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.send);
		idle();
		FileInputStream in = new FileInputStream(jpeg);
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		assertEquals(0xFF, in.read());
		assertEquals(0xD8, in.read());
		in.close();
		jpeg.delete();
		Intent chooser = shadowOf(wb).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Weight and Balance Report"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Results for SAMPLE: C182T generated on"));
		// The attachment is the same file, on the external storage path.
		assertEquals("file:///sdcard/com_bellator_wb_sent.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertEquals(View.GONE, wb.findViewById(R.id.email_label).getVisibility());
	}

	@Test
	public void helpTermsAndAbout() {
		WBv3 wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.help);
		android.widget.PopupWindow tip = shadowOf(app()).getLatestPopupWindow();
		assertTrue(tip.isShowing());
		// Next shows the second tip and closes the first
		((android.view.ViewGroup) ((android.view.ViewGroup) tip.getContentView()).getChildAt(1)).getChildAt(1).performClick();
		// Idled longer than the usual 50 ms so that the next tip has been shown.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		android.widget.PopupWindow next = shadowOf(app()).getLatestPopupWindow();
		assertFalse(tip.isShowing());
		assertTrue(next.isShowing());
		assertTrue(((android.widget.TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) next.getContentView())
				.getChildAt(1)).getChildAt(0)).getText().toString().endsWith("Tip 2 of 3"));
		shadowOf(wb).clickMenuItem(R.id.terms);
		assertEquals(wb.getString(R.string.terms), shadowOf(alert()).getMessage().toString());
		shadowOf(wb).clickMenuItem(R.id.about);
		assertTrue(shadowOf(alert()).getMessage().toString().contains("version 3.0."));
		// The about dialog's negative button opens the store search.
		alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("market://search?q=pub:Bellator", shadowOf(wb).getNextStartedActivity().getDataString());
	}

	@Test
	public void settingsRestartTheCalculatorWithThem() {
		db().setFuelQty(40f);
		db().setDuration(2.5f);
		WBv3 wb = calculator();
		// 10 g left is 50 minutes, under the default reserve of 60
		assertEquals(RED, wb.gph.getCurrentTextColor());
		// The light theme, on by default, gives the calculator layout a background; the dark theme
		// does not, as checked after the restart.
		assertNotNull(wb.findViewById(R.id.wb).getBackground());
		shadowOf(wb).clickMenuItem(R.id.settings);
		Intent prefs = shadowOf(wb).getNextStartedActivity();
		WBPrefs screen = Robolectric.buildActivity(WBPrefs.class, prefs).setup().get();
		for (String key : new String[] { "fuel_reserve", "show_warnings", "persistent", "vibrate", "theme" })
			assertNotNull(key, screen.findPreference(key));
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("fuel_reserve", "30")
				.putBoolean("theme", false).commit();
		// Returning from the settings screen, even when cancelled, finishes the calculator and
		// starts it again, so the new settings apply.
		shadowOf(wb).receiveResult(prefs, Activity.RESULT_CANCELED, null);
		assertTrue(wb.isFinishing());
		assertEquals(WBv3.class.getName(), shadowOf(wb).getNextStartedActivity().getComponent().getClassName());
		wb = calculator();
		// A 30 minute reserve is under the 50 minutes left, so the gph field is no longer red.
		assertNotEquals(RED, wb.gph.getCurrentTextColor());
		assertNull(wb.findViewById(R.id.wb).getBackground());
	}

	@Test
	public void profilePickerSwitchesProfile() {
		WBv3 wb = calculator();
		// The profile picker is the action bar's custom view, a Button labelled with the selected
		// profile.
		Button picker = (Button) wb.getSupportActionBar().getCustomView();
		assertEquals(C182, picker.getText().toString());
		picker.performClick();
		// Item 1 is the second sample, and choosing it updates the database, the label and the
		// totals.
		shadowOf(alert()).clickOnItem(1);
		idle();
		assertEquals(PA46, db().selectedAC());
		assertEquals(PA46, picker.getText().toString());
		assertEquals("3156.5", text(wb, R.id.empty_weight));
		// The zero-fuel weight row shows for this profile.
		assertEquals(View.VISIBLE, wb.findViewById(R.id.zero_fuel_weight).getVisibility());
	}

	@Test
	public void trialBuyAndExpiry() {
		WBv3 wb = calculator();
		// Each start shows a toast giving the trial state.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("trial period: "));
		shadowOf(wb).clickMenuItem(R.string.buy);
		assertEquals("market://details?id=com.bellator.wb.full", shadowOf(wb).getNextStartedActivity().getDataString());
		// Robolectric now checks that some activity handles a started intent. None does here, so
		// the store intent fails with a toast.
		shadowOf(app()).checkActivities(true);
		shadowOf(wb).clickMenuItem(R.string.buy);
		assertEquals("Market app not available.", ShadowToast.getTextOfLatestToast());
		shadowOf(app()).checkActivities(false);

		// a profile created more than 24 h ago can no longer be edited
		DB.release();
		set("creation", String.valueOf(System.currentTimeMillis() - 25 * WBv3.MSEC_PER_HR));
		wb = calculator();
		assertEquals("The 24hr trial period for this profile has expired", ShadowToast.getTextOfLatestToast());
		// The keypad's static switch is off, so a tap on a row shows the notice instead of the
		// keypad.
		assertFalse(NumEdit.enabled);
		wb.table.getChildAt(1).performClick();
		AlertDialog notice = alert();
		assertEquals(NumEdit.disabled_msg, shadowOf(notice).getMessage().toString());
		// The notice's negative button opens the same store page as the buy menu.
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("market://details?id=com.bellator.wb.full", shadowOf(wb).getNextStartedActivity().getDataString());
	}

	@Test
	public void backupRestoreScreen() {
		File backup = new File(DB.BackupFile);
		backup.delete();
		WBv3 wb = calculator();
		shadowOf(wb).clickMenuItem(R.id.backup_or_restore);
		// Opening Backup/Restore finishes the calculator.
		assertTrue(wb.isFinishing());
		Intent open = shadowOf(wb).getNextStartedActivity();
		BackupRestore screen = Robolectric.buildActivity(BackupRestore.class, open).setup().get();
		assertEquals(wb.getString(R.string.not_backed_up), text(screen, R.id.backup_date));
		// Restore stays disabled while no backup file exists.
		assertFalse(screen.findViewById(R.id.restore).isEnabled());
		screen.findViewById(R.id.backup).performClick();
		assertTrue(backup.exists());
		assertTrue(text(screen, R.id.backup_date).startsWith("Backed up on"));
		assertEquals(wb.getString(R.string.backup_succeeded), ShadowToast.getTextOfLatestToast());

		// a profile added after the backup is gone once it is restored
		db().newProfile("N1", DB.ENGLISH);
		// Restore asks for confirmation first, then replaces the current data with the backup's.
		screen.findViewById(R.id.restore).performClick();
		assertEquals(wb.getString(R.string.restore_warning), shadowOf(alert()).getMessage().toString());
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(wb.getString(R.string.restore_succeeded), ShadowToast.getTextOfLatestToast());
		assertFalse(db().profileExists("N1"));
		backup.delete();

		// a backup that cannot be written shows the error
		backup.mkdir();
		screen.findViewById(R.id.backup).performClick();
		assertEquals(wb.getString(R.string.backup_failed), shadowOf(alert()).getMessage().toString());
		assertFalse(backup.exists());
		// Restart reopens the calculator, and Exit just finishes the screen.
		screen.findViewById(R.id.restart).performClick();
		assertEquals(WBv3.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.exit).performClick();
		assertTrue(screen.isFinishing());
	}
}
