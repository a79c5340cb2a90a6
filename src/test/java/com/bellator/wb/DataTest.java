/*
 * Checks the data layer under the calculator. The tests cover the content provider's table paths,
 * importing profiles through that provider, and restoring and upgrading a backup written in an
 * older schema. They also check the fuel, oil and unit arithmetic of DB totals. Each test works on
 * the fresh sample database set up by AppTest.
 */
package com.bellator.wb;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DataTest extends AppTest {
	@Test
	public void providerReturnsEachTableAndNullForUnknownPath() {
		// Opened first so that the sample profiles exist before the provider reads them.
		db();
		Robolectric.setupContentProvider(DBProvider.class, DBProvider.AUTHORITY);
		ContentResolver resolver = app().getContentResolver();
		String base = "content://" + DBProvider.AUTHORITY + "/";
		// Row counts of the fresh sample database, in the same order as paths.
		int[] rows = { 2, 2, 11, 9, 2, 2 };
		String[] paths = { "aircraft", "aircraft_flight", "CG_envelope", "stations", "fuel_stations", "changes" };
		for (int i = 0; i < paths.length; i++)
			assertEquals(paths[i], rows[i], count(resolver.query(Uri.parse(base + paths[i]), null, null, null, null)));
		// A path the provider does not know yields null, not an empty cursor.
		assertNull(resolver.query(Uri.parse(base + "pilots"), null, null, null, null));

		// a Backup from the Backup/Restore screen leaves the tables readable
		new File(DB.BackupFile).delete();
		BackupRestore screen = Robolectric.buildActivity(BackupRestore.class).setup().get();
		screen.findViewById(R.id.backup).performClick();
		new File(DB.BackupFile).delete();
		// Queried again after the backup, the tables return the same counts.
		for (int i = 0; i < paths.length; i++)
			assertEquals(paths[i], rows[i], count(resolver.query(Uri.parse(base + paths[i]), null, null, null, null)));
	}

	@Test
	public void importFromTrialCopiesAllButTheC182Sample() {
		DB db = db();
		Robolectric.setupContentProvider(DBProvider.class, DBProvider.AUTHORITY);
		// The provider serves this same database, so the import sees both samples but adds only
		// one profile and five stations.
		db.importFromTrialVersion();
		assertEquals(3, count(db.fetchAll(DB.TABLE_AC)));
		assertEquals(9 + 5, count(db.fetchAll(DB.TABLE_STATIONS)));
	}

	@Test
	public void restoredOldBackupIsUpgraded() throws Exception {
		File old = new File(DB.BackupFile);
		old.delete();
		// Builds a backup file by hand in the old schema: integer weights, fuel capacity on the
		// aircraft row, a last table naming the selected profile, and no fuel_stations or changes
		// tables.
		SQLiteDatabase v2 = SQLiteDatabase.openOrCreateDatabase(old, null);
		v2.execSQL("create table aircraft(_id integer primary key autoincrement, identifier text, empty_weight integer, "
				+ "empty_arm real, max_takeoff integer, max_landing integer, fuel_arm integer, creation long, fuel_capacity integer)");
		v2.execSQL("create table aircraft_flight(_id integer primary key autoincrement, identifier text, fuel_qty integer, "
				+ "burn integer, duration integer)");
		v2.execSQL("create table CG_envelope(_id integer primary key autoincrement, identifier text, cg real, weight integer)");
		v2.execSQL("create table stations(_id integer primary key autoincrement, identifier text, station text, weight text, "
				+ "arm text, moment text)");
		v2.execSQL("create table last(identifier text)");
		ContentValues ac = new ContentValues();
		ac.put("identifier", "SAMPLE AIRCRAFT (C182T)");
		ac.put("empty_weight", "1900");
		ac.put("empty_arm", "40");
		ac.put("max_takeoff", "3100");
		ac.put("max_landing", "2950");
		ac.put("fuel_arm", "48");
		ac.put("fuel_capacity", "88");
		ac.put("creation", String.valueOf(System.currentTimeMillis()));
		v2.insert("aircraft", null, ac);
		ContentValues flight = new ContentValues();
		flight.put("identifier", "SAMPLE AIRCRAFT (C182T)");
		flight.put("burn", "13");
		v2.insert("aircraft_flight", null, flight);
		ContentValues last = new ContentValues();
		last.put("identifier", "SAMPLE AIRCRAFT (C182T)");
		v2.insert("last", null, last);
		// Stamps the file as schema version 2.
		v2.setVersion(2);
		v2.close();

		DB.restore(app());
		DB db = DB.getCurrent(app());
		old.delete();
		// The restore renames the sample and keeps it selected, as the last table recorded.
		assertEquals(C182, db.selectedAC());
		assertEquals(1900f, db.getEmptyWeight(), 0);
		Cursor tank = db.fetchFuelStations();
		// The old fuel_capacity column becomes a single tank named Fuel with capacity 88.
		assertEquals("Fuel", tank.getString(tank.getColumnIndex("station")));
		assertEquals(88f, DB.getFloat(tank, tank.getColumnIndex("capacity")), 0);
		tank.close();
		assertFalse(db.graphIsComplex());
		// The upgraded data holds one change row.
		assertEquals(1, count(db.fetchChanges()));
		WBv3 wb = calculator();
		assertEquals("1900.0", text(wb, R.id.empty_weight));
	}

	@Test
	public void totalsDrawFuelTankByTankAndTakeOffOilNotAdded() {
		DB db = db();
		db.newProfile("Twin", DB.ENGLISH);
		db.selectAC("Twin");
		db.clearFuelStations();
		db.setFuelStation(db.addFuelStation("Left", 40f, 30f), 30f);
		db.setFuelStation(db.addFuelStation("Right", 50f, 40f), 20f);
		// 40 burned empties the first tank and takes 10 from the second
		DB.Totals fuel = db.getFuelTotals(40);
		// The 10 g left in Right, at 6 lb each, give 60 lb, and at arm 50 a 3000 moment; Left, at
		// arm 40 with capacity 30, is empty.
		assertEquals(60f, fuel.weight, 1e-3);
		assertEquals(3000f, fuel.moment, 1e-3);
		// set fuel fills in order: 30 in the first, the rest in the second
		db.setFuelQty(45f);
		assertEquals(45f, db.getFuelQty(), 0);
		assertEquals(30 * 6 * 40 + 15 * 6 * 50, db.getFuelTotals(0).moment, 1e-3);

		ContentValues ac = new ContentValues();
		ac.put("empty_weight", "1000");
		ac.put("empty_arm", "35");
		ac.put("oil_arm", "30");
		db.updateAC(ac);
		db.setOilNotAdded(2f);
		db.setStationWeight(stationId(0), 170f);
		DB.Totals zero = db.getZeroFuelTotals();
		// The expected moment has no share from the 170 lb, so this relies on the new profile's
		// first station having arm 0; the oil comes off at arm 30.
		assertEquals(1000 + 170 - 2 * DB.LB_PER_QT, zero.weight, 1e-3);
		assertEquals(35000 - 2 * DB.LB_PER_QT * 30, zero.moment, 1e-2);

		db.setUnits(DB.METRIC);
		// In metric units each litre of fuel weighs 0.72 kg, and the X...X placeholders in labels
		// become metric units.
		assertEquals(0.72f, db.volumeWeightMultiplier(), 1e-6);
		assertEquals("Arm (cm), kg, l, lph", db.labelUnits("Arm (XdistanceX), XweightX, XvolumeX, XvolumePERhourX"));
		db.setFuelType(DB.BYWEIGHT);
		// Fuel entered by weight needs no conversion, and volume labels read as weight.
		assertEquals(1f, db.volumeWeightMultiplier(), 0);
		assertEquals("kg, kg/h", db.labelUnits("XvolumeX, XvolumePERhourX"));
	}
}
