/*
 * Drives the profile editor through Robolectric, opening it from the calculator as a user would
 * and then clicking its views, dialogs and menu items. Each test reaches the editor through
 * editor() or tab(), which keep both activity controllers in fields. A test can then pause the
 * editor before reading what it stored, or resume the calculator to see the result. The static
 * helpers find views depth-first, press dialog buttons and fill the point, label and new-profile
 * dialogs. Each of those helpers idles the main looper afterwards, so queued UI work has run
 * before the asserts read views or the database.
 */
package com.bellator.wb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class EditorTest extends AppTest {
	/**
	 * Kept so that aircraftIconSavesAllTabsAndReturns can resume the calculator after the editor
	 * finishes; only editor() sets it.
	 */
	ActivityController<WBv3> calculator;
	/**
	 * The editor's controller; several tests pause it before querying the database, so that what
	 * the tabs hold has been written.
	 */
	ActivityController<EditTab> controller;

	/** Opens the editor the way the calculator's aircraft icon does, with edit mode on. */
	EditTab editor(boolean edit) {
		// The editor is reached only through the Intent that the calculator's home item starts, so
		// the calculator must be running first.
		calculator = Robolectric.buildActivity(WBv3.class).setup();
		idle();
		WBv3 wb = calculator.get();
		shadowOf(wb).clickMenuItem(android.R.id.home);
		// Pausing the calculator mirrors the real hand-off; the editor is then built from the
		// captured Intent itself.
		calculator.pause();
		Intent open = shadowOf(wb).getNextStartedActivity();
		controller = Robolectric.buildActivity(EditTab.class, open).setup();
		idle();
		EditTab e = controller.get();
		// The editor opens locked, so tests that change values tick the box first, while
		// editBoxLocksAndUnlocks passes false to see the locked state.
		if (edit)
			editBox(e).performClick();
		return e;
	}

	/**
	 * In these tests item 1 is the CG limits tab, 2 is fuel and 3 is stations; idling lets the
	 * chosen tab's fragment build its views before they are looked up.
	 */
	EditTab tab(int i) {
		EditTab e = editor(true);
		e.getSupportActionBar().setSelectedNavigationItem(i);
		idle();
		return e;
	}

	/**
	 * Pre-order depth-first search that returns the first view of the type, or null when there is
	 * none; with several matches the earliest in child order wins, which editBox and label rely
	 * on.
	 */
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null)
					return t;
			}
		return null;
	}

	static CheckBox editBox(EditTab e) {
		// Searches the whole window, so whichever CheckBox comes first there is treated as the
		// edit-mode box.
		return find(e.getWindow().getDecorView(), CheckBox.class);
	}

	static void press(AlertDialog d, int which) {
		// Idles after the click so that a dialog or toast opened by the button exists before the
		// caller reads alert() or the latest toast.
		d.getButton(which).performClick();
		idle();
	}

	/** Types into the latest custom label dialog and presses OK. */
	static void label(String name) {
		AlertDialog d = alert();
		find(d.getWindow().getDecorView(), EditText.class).setText(name);
		press(d, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void basicTabStoresEachValueAtOnce() {
		EditTab e = editor(true);
		TableLayout table = (TableLayout) e.findViewById(R.id.edit_basic);
		// The basic tab has six rows, each holding a title, a value field and a help icon.
		assertEquals(6, table.getChildCount());
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			String title = ((TextView) row.getChildAt(0)).getText().toString();
			// Rows are matched by title prefix, so the test does not depend on the order of rows
			// in the table.
			if (title.startsWith("Empty weight (lb)")) {
				row.getChildAt(1).performClick();
				// The leading C clears the field, as on the keypad, so 2100 replaces the old value
				// instead of appending to it.
				enter("C2100");
				assertEquals("2100", ((EditText) row.getChildAt(1)).getText().toString());
			} else if (title.startsWith("Max zero fuel weight")) {
				row.getChildAt(1).performClick();
				// A zero for max zero fuel weight is checked below to be stored as an empty string
				// rather than 0.
				enter("C0");
			} else if (title.startsWith("Oil arm")) {
				// Only the oil arm row shows its help icon; every other row keeps it INVISIBLE, so
				// it still takes its space.
				assertEquals(View.VISIBLE, row.getChildAt(2).getVisibility());
				row.getChildAt(2).performClick();
				assertEquals(e.getString(R.string.oil_arm_help), shadowOf(alert()).getMessage().toString());
			} else
				assertEquals(View.INVISIBLE, row.getChildAt(2).getVisibility());
		}
		// Read straight after the clicks, with the editor never paused, which shows each value is
		// written as soon as it is entered.
		assertEquals(2100f, db().getEmptyWeight(), 0);
		Cursor ac = db().fetchAC();
		assertEquals("", ac.getString(ac.getColumnIndex("max_zero_fuel_weight")));
		ac.close();
	}

	/** Keys a CG and a weight into the latest point dialog and presses Enter. */
	static Dialog point(String cg, String weight) {
		Dialog d = dialog();
		// Focus decides which field receives the keypad keys, so each field is focused before its
		// digits are keyed.
		d.findViewById(R.id.cg).requestFocus();
		keys(d, "C" + cg);
		d.findViewById(R.id.weight).requestFocus();
		keys(d, "C" + weight);
		// Enter validates the point, and a refused point leaves the dialog showing, which callers
		// read through isShowing().
		d.findViewById(R.id.enter).performClick();
		idle();
		return d;
	}

	@Test
	@Config(qualifiers = "w360dp-h720dp")
	public void cgLimitsTabEditsThePointsByItsRules() {
		EditTab e = tab(1);
		EnvelopeEdit env = (EnvelopeEdit) e.frags[1];
		ListView list = (ListView) e.findViewById(R.id.envelope);
		// The sample profile starts with four points.
		assertEquals(4, list.getAdapter().getCount());
		e.findViewById(R.id.new_entry).performClick();
		// Each refused point keeps the dialog open; only 38 at 2900 below is accepted and closes
		// it.
		assertTrue(point("34", "2800").isShowing());
		assertEquals("The maximum weight at this CG must be <= the maximum weight at the next larger CG.",
				ShadowToast.getTextOfLatestToast());
		assertTrue(point("36", "2600").isShowing());
		assertEquals("The maximum weight for this center of gravity has already been defined.",
				ShadowToast.getTextOfLatestToast());
		assertTrue(point("38", "3200").isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Weight must be <= "));
		assertTrue(point("38", "-5").isShowing());
		assertEquals("Weight must be >= 0", ShadowToast.getTextOfLatestToast());
		// The accepted point sits at index 2 because the list is kept in CG order, with two
		// smaller CGs before 38.
		assertFalse(point("38", "2900").isShowing());
		e.findViewById(R.id.new_entry).performClick();
		// A second new point is checked against its smaller neighbour too: 37 at 2600 is refused
		// for lying below the maximum at the next smaller CG.
		assertTrue(point("37", "2600").isShowing());
		assertEquals("The maximum weight at this CG must be >= the maximum weight at the next smaller CG.",
				ShadowToast.getTextOfLatestToast());
		// The refused entries left the list unchanged, so index 2 is still the CG 38 point.
		assertEquals(38f, env.points.get(2).cg, 0);
		assertEquals(7, env.graph.perimeter.size());

		// tap a point: Edit that fails puts it back, Delete removes it
		shadowOf(list).performItemClick(2);
		// The popup's menu items sit in the second child of its content view; there are three,
		// with child 1 being Edit and child 2 Delete.
		ViewGroup items = (ViewGroup) ((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(1);
		assertEquals(3, items.getChildCount());
		items.getChildAt(1).performClick();
		// Editing the point to CG 36 clashes with the existing CG 36 point, so the CG 38 point is
		// restored at the same index and the count stays five.
		assertTrue(point("36", "2900").isShowing());
		assertEquals(38f, env.points.get(2).cg, 0);
		assertEquals(5, env.points.size());
		shadowOf(list).performItemClick(2);
		items = (ViewGroup) ((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(1);
		items.getChildAt(2).performClick();
		// Deleting the point brings the list back to the four sample points.
		assertEquals(4, env.points.size());

		// long-press: Delete entry
		idle();
		list.getChildAt(0).performLongClick();
		idle();
		// Item 0 of the long-press dialog is Delete entry; removing the first point leaves three,
		// the smallest now at CG 36.
		shadowOf(alert()).clickOnItem(0);
		idle();
		assertEquals(3, env.points.size());
		assertEquals(36f, env.points.get(0).cg, 0);

		// the general type; simple again needs ascending CGs
		e.findViewById(R.id.graph_type).performClick();
		Dialog type = dialog();
		type.findViewById(R.id.complex).performClick();
		assertTrue(env.isComplex);
		assertEquals("General Graph", ((Button) e.findViewById(R.id.graph_type)).getText().toString());
		// Copying the last, largest-CG point to the front breaks ascending order, so switching
		// back to simple is refused and the type stays general.
		env.points.add(0, env.points.get(2));
		type.findViewById(R.id.simple).performClick();
		assertEquals("The existing points are not valid for the simple graph type", ShadowToast.getTextOfLatestToast());
		assertTrue(env.isComplex);

		// Pausing stores the list as it stands, duplicate included, which gives four vertices and
		// keeps the general flag.
		controller.pause();
		assertEquals(4, count(db().fetchEnvelopeVertices()));
		assertTrue(db().graphIsComplex());
	}

	@Test
	public void cgLimitsHelpShowsBothExamples() {
		EditTab e = tab(1);
		e.findViewById(R.id.help).performClick();
		EnvelopeHelp help = Robolectric.buildActivity(EnvelopeHelp.class, shadowOf(e).getNextStartedActivity()).setup().get();
		// The two arrays are parallel: clicking examples[i] must open a ShowExample whose image
		// was created from pictures[i].
		int[] examples = { R.id.simple_example, R.id.general_example };
		int[] pictures = { R.drawable.wbhelp, R.drawable.malibu };
		for (int i = 0; i < 2; i++) {
			help.findViewById(examples[i]).performClick();
			// Each example opens its own activity, built here from the Intent the help screen
			// started.
			Intent show = shadowOf(help).getNextStartedActivity();
			EnvelopeHelp.ShowExample example = Robolectric.buildActivity(EnvelopeHelp.ShowExample.class, show).setup().get();
			ImageView img = (ImageView) example.findViewById(R.id.img);
			assertEquals(pictures[i], shadowOf(img.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void fuelTabTypeAndTanks() {
		EditTab e = tab(2);
		e.findViewById(R.id.fuel_type).performClick();
		// Item 1 of the fuel type list is Jet-A; the choice is stored at once and also shown on
		// the button.
		shadowOf(alert()).clickOnItem(1);
		assertEquals(DB.JETA, db().getFuelType());
		assertEquals("Fuel: Jet-A", ((Button) e.findViewById(R.id.fuel_type)).getText().toString());

		TableLayout table = (TableLayout) e.findViewById(R.id.station_table);
		e.findViewById(R.id.new_tank).performClick();
		// The new tank lands at index 2, just after row 1, which holds the existing tank.
		TableRow tank = (TableRow) table.getChildAt(2);
		Button name = (Button) tank.getChildAt(0);
		assertEquals("<SELECT NAME>", name.getText().toString());
		name.performClick();
		// Item 4 of the name list is Aux.
		shadowOf(alert()).clickOnItem(4);
		assertEquals("Aux", name.getText().toString());
		name.performClick();
		// The negative button of the name list opens the custom label dialog that label() fills.
		press(alert(), AlertDialog.BUTTON_NEGATIVE);
		label("Tip \"L\"");
		assertEquals("Quotes not allowed in station names", ShadowToast.getTextOfLatestToast());
		name.performClick();
		press(alert(), AlertDialog.BUTTON_NEGATIVE);
		label("");
		// An empty custom label is ignored and leaves the earlier Aux name.
		assertEquals("Aux", name.getText().toString());
		name.performClick();
		press(alert(), AlertDialog.BUTTON_NEGATIVE);
		label("Tip tank");
		tank.getChildAt(1).performClick();
		// Column 1 is the arm and column 2 the capacity, the same values read back from the arm
		// and capacity columns after the pause.
		enter("C60");
		tank.getChildAt(2).performClick();
		enter("C15");
		// The capacity is displayed as a float, so 15 reads back as 15.0.
		assertEquals("15.0", ((EditText) tank.getChildAt(2)).getText().toString());

		// delete the first tank after a confirm
		((Button) ((TableRow) table.getChildAt(1)).getChildAt(0)).performClick();
		// Deleting takes two positive presses, one for each dialog, before the row goes.
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		// After the delete only two rows remain, the Tip tank having moved up to row 1.
		assertEquals(2, table.getChildCount());
		controller.pause();
		Cursor c = db().fetchFuelStations();
		assertEquals(1, c.getCount());
		assertEquals("Tip tank", c.getString(c.getColumnIndex("station")));
		assertEquals(60f, DB.getFloat(c, c.getColumnIndex("arm")), 0);
		assertEquals(15f, DB.getFloat(c, c.getColumnIndex("capacity")), 0);
		c.close();
	}

	@Test
	public void stationsTabAddsNamesAndDeletesByIndex() {
		EditTab e = tab(3);
		TableLayout table = (TableLayout) e.findViewById(R.id.station_table);
		// Row 0 plus the four payload stations of the sample profile.
		assertEquals(5, table.getChildCount());
		e.findViewById(R.id.new_station).performClick();
		TableRow row = (TableRow) table.getChildAt(5);
		Button name = (Button) row.getChildAt(0);
		name.performClick();
		// Item 0 of the station name list is Pilot.
		shadowOf(alert()).clickOnItem(0);
		// The empty label leaves Pilot unchanged, and Pilot's is refused for its quote, so both
		// attempts leave the name as Pilot.
		for (String label : new String[] { "", "Pilot's" }) {
			name.performClick();
			press(alert(), AlertDialog.BUTTON_NEGATIVE);
			label(label);
		}
		assertEquals("Quotes not allowed in station names", ShadowToast.getTextOfLatestToast());
		assertEquals("Pilot", name.getText().toString());
		row.getChildAt(1).performClick();
		enter("C30");
		row.getChildAt(2).performClick();
		// Column 2 holds the maximum weight, read back below from the last stored station.
		enter("C150");
		// after one delete the table is rebuilt, so the next delete still hits the row it names
		for (int i = 0; i < 2; i++) {
			((Button) ((TableRow) table.getChildAt(2)).getChildAt(0)).performClick();
			press(alert(), AlertDialog.BUTTON_POSITIVE);
			press(alert(), AlertDialog.BUTTON_POSITIVE);
		}
		controller.pause();
		Cursor c = db().fetchStations();
		String names = "";
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext())
			names += c.getString(c.getColumnIndex("station")) + ";";
		// The last cursor row is the new Pilot station, which carries the 150 typed above.
		c.moveToLast();
		assertEquals(150f, DB.getFloat(c, c.getColumnIndex("max_weight")), 0);
		c.close();
		// Of the four sample stations, the two that followed Front seats were removed, so Baggage
		// B now comes second and Pilot third.
		assertEquals("Front seats;Baggage B;Pilot;", names);
	}

	/** On the stations tab, names the first station "Pilot" from the list. */
	static TableLayout renameFirstStationPilot(EditTab e) {
		TableLayout table = (TableLayout) e.findViewById(R.id.station_table);
		((Button) ((TableRow) table.getChildAt(1)).getChildAt(0)).performClick();
		shadowOf(alert()).clickOnItem(0);
		return table;
	}

	@Test
	public void profilePickerInEditorSavesThenSwitches() {
		EditTab e = tab(3);
		TableLayout table = renameFirstStationPilot(e);
		// The action bar's custom view is the profile button, and item 1 of its list selects PA46.
		e.getSupportActionBar().getCustomView().performClick();
		shadowOf(alert()).clickOnItem(1);
		idle();
		assertEquals(PA46, db().selectedAC());
		// Switching rebuilds the table for PA46, which has six rows.
		assertEquals(6, table.getChildCount());
		// C182 is reselected in the database only, without the UI, to show that its renamed
		// station was saved before the switch.
		db().selectAC(C182);
		Cursor c = db().fetchStations();
		assertEquals("Pilot", c.getString(c.getColumnIndex("station")));
		c.close();
	}

	@Test
	public void editBoxLocksAndUnlocks() {
		// Opened without ticking the box, so clicking a value only produces the locked toast.
		EditTab e = editor(false);
		CheckBox box = editBox(e);
		assertFalse(box.isChecked());
		TableRow row = (TableRow) ((TableLayout) e.findViewById(R.id.edit_basic)).getChildAt(0);
		row.getChildAt(1).performClick();
		assertEquals(e.getString(R.string.profile_locked_enable_edit_mode_to_change_), ShadowToast.getTextOfLatestToast());
		box.performClick();
		// Ticking the box sets the static NumEdit.enabled flag.
		assertTrue(NumEdit.enabled);
		assertEquals("Edit mode enabled", ShadowToast.getTextOfLatestToast());
		box.performClick();
		assertEquals("Profile locked", ShadowToast.getTextOfLatestToast());
		// After unticking, adding a station on another tab is refused as well.
		e.getSupportActionBar().setSelectedNavigationItem(3);
		idle();
		e.findViewById(R.id.new_station).performClick();
		assertEquals(e.getString(R.string.profile_locked_enable_edit_mode_to_change_), ShadowToast.getTextOfLatestToast());
	}

	static void newProfile(EditTab e, String name, int template) {
		// The template is chosen by spinner position, and the helper presses OK once without
		// checking the outcome.
		shadowOf(e).clickMenuItem(EditTab.NEW_PROFILE);
		AlertDialog d = alert();
		((EditText) d.findViewById(R.id.new_identifier)).setText(name);
		((Spinner) d.findViewById(R.id.template)).setSelection(template);
		press(d, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void newProfileNamesAndTemplates() {
		EditTab e = editor(true);
		newProfile(e, "", 0);
		// An empty identifier brings the dialog back and adds nothing, so there are still two
		// profiles.
		assertNotNull(alert().findViewById(R.id.template));
		assertEquals(2, count(db().fetchIdentifiers()));
		newProfile(e, "N'1", 0);
		assertEquals("Sorry, but quotes are not allowed in profile identifiers", shadowOf(alert()).getMessage().toString());
		newProfile(e, PA46, 0);
		assertEquals("Profile identifier already in use.", shadowOf(alert()).getTitle().toString());
		// the trial refuses a sample or stored profile as template
		newProfile(e, "N3", 3);
		assertFalse(db().profileExists("N3"));
		assertTrue(shadowOf(alert()).getMessage().toString().startsWith("Sorry, but cloning"));
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		// Accepting the refusal starts an activity for the full app's market link.
		assertEquals("market://details?id=com.bellator.wb.full", shadowOf(e).getNextStartedActivity().getDataString());
		newProfile(e, "N4", 1);
		// Template 1 gives a metric profile, which is selected, named on the profile button and
		// shows kg in the first basic title.
		assertEquals("N4", db().selectedAC());
		assertEquals(DB.METRIC, db().getUnits());
		assertEquals("N4", ((Button) e.getSupportActionBar().getCustomView()).getText().toString());
		TableRow first = (TableRow) ((TableLayout) e.findViewById(R.id.edit_basic)).getChildAt(0);
		assertTrue(((TextView) first.getChildAt(0)).getText().toString().contains("(kg)"));
	}

	@Test
	public void renameAndDeleteProfiles() {
		EditTab e = editor(true);
		shadowOf(e).clickMenuItem(EditTab.RENAME_PROFILE);
		((EditText) alert().findViewById(R.id.new_identifier)).setText(PA46);
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		// Renaming to an identifier already in use is refused with a titled alert.
		assertEquals("Profile identifier already in use.", shadowOf(alert()).getTitle().toString());
		shadowOf(e).clickMenuItem(EditTab.RENAME_PROFILE);
		((EditText) alert().findViewById(R.id.new_identifier)).setText("My 182");
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("My 182", db().selectedAC());
		assertFalse(db().profileExists(C182));
		// A successful rename carries the envelope across, so its four vertices are found under
		// the new name.
		assertEquals(4, count(db().fetchEnvelopeVertices()));

		// Deleting both profiles leaves none, so the samples are recreated and C182 is selected.
		for (int i = 0; i < 2; i++) {
			shadowOf(e).clickMenuItem(EditTab.DELETE_PROFILE);
			press(alert(), AlertDialog.BUTTON_POSITIVE);
		}
		assertEquals("No profiles found: recreating sample profiles.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count(db().fetchIdentifiers()));
		assertEquals(C182, db().selectedAC());
	}

	@Test
	public void changeLogNewestFirstAndEmptyEntryRules() {
		EditTab e = editor(true);
		DB db = db();
		db.logChange(C182, System.currentTimeMillis(), "new tires");
		shadowOf(e).clickMenuItem(EditTab.CHANGELOG);
		CharSequence[] items = shadowOf(alert()).getItems();
		// With the added entry the list holds two items, and the newest comes first.
		assertEquals(2, items.length);
		assertTrue(items[0].toString().endsWith(": new tires"));
		// Delete refuses an entry with text
		shadowOf(alert()).clickOnItem(0);
		press(alert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Not deleted: entry must be empty to delete.", ShadowToast.getTextOfLatestToast());
		// a new entry left empty is dropped on Cancel
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		press(alert(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(2, shadowOf(alert()).getItems().length);
		// A new entry with text is saved and listed first, because it is the newest.
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		((EditText) alert().findViewById(R.id.description)).setText("annual");
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(shadowOf(alert()).getItems()[0].toString().endsWith(": annual"));
		// an entry emptied can be deleted
		shadowOf(alert()).clickOnItem(0);
		((EditText) alert().findViewById(R.id.description)).setText("");
		press(alert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("empty log entry deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(alert()).getItems().length);
		// with no aircraft selected the log is empty, and the editor still resumes
		controller.pause();
		db.selectAC(null);
		assertEquals(0, count(db.fetchChanges()));
		controller.resume();
		// Resuming with no aircraft selected falls back to C182.
		assertEquals(C182, db.selectedAC());
	}

	@Test
	public void editorTipsOnFirstVisitAndFromHelp() {
		// Removing the first-visit flag makes the editor show its tip popup on opening.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("editFirstTime").commit();
		EditTab e = editor(true);
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
		shadowOf(app()).getLatestPopupWindow().dismiss();
		// The Help menu item shows the tips popup again on demand.
		shadowOf(e).clickMenuItem(EditTab.HELP);
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void aircraftIconSavesAllTabsAndReturns() {
		EditTab e = tab(3);
		renameFirstStationPilot(e);
		// The home item finishes the editor; pausing it and resuming the calculator reproduce the
		// return, and the calculator's row 1 then shows the renamed station.
		shadowOf(e).clickMenuItem(android.R.id.home);
		assertTrue(e.isFinishing());
		controller.pause();
		calculator.resume();
		idle();
		assertEquals("Pilot", text(calculator.get().table.getChildAt(1), R.id.station_name));
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenShowsTheFourEditorsSideBySide() {
		EditTab e = editor(true);
		// A large screen shows no navigation tabs, and every fragment listed in fragmentIds is
		// visible at once.
		assertEquals(0, e.getSupportActionBar().getTabCount());
		for (int id : EditTab.fragmentIds)
			assertTrue(e.getSupportFragmentManager().findFragmentById(id).isVisible());
		assertNotNull(e.findViewById(R.id.edit_basic));
		assertNotNull(e.findViewById(R.id.envelope));
		assertNotNull(e.findViewById(R.id.new_tank));
		assertNotNull(e.findViewById(R.id.new_station));
	}
}
