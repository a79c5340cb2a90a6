/*
 * Keeps aircraft weight and balance profiles in one SQLite database and computes loaded weight,
 * moment and unit labels from them. Each profile's rows are spread over several tables and tied
 * together by the identifier column. A single instance, obtained through getCurrent, holds the
 * open database and the name of the selected profile. Most queries, inserts and setters are scoped
 * to that selection, so callers pick a profile with selectAC before reading or writing it. The
 * selection is also written to a one-row table, which lets the constructor restore it on the next
 * start. Numbers are mostly written as locale-formatted strings and read back through getFloat,
 * while the nested helper creates or upgrades the schema version by version.
 */
package com.bellator.wb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * SQLite storage for aircraft weight and balance profiles.
 */
public class DB {

	/**
	 * Column names used by the create and alter statements and by every ContentValues and cursor
	 * lookup, so each string must match the column as it exists in databases already on disk.
	 */
	public static final String KEY_identifier = "identifier";
	public static final String KEY_creation = "creation";
	public static final String KEY_empty_weight = "empty_weight";
	public static final String KEY_empty_arm = "empty_arm";
	public static final String KEY_fuel_arm = "fuel_arm";
	public static final String KEY_max_takeoff = "max_takeoff";
	public static final String KEY_max_landing = "max_landing";
	public static final String KEY_max_weight = "max_weight";
	public static final String KEY_max_zero_fuel_weight = "max_zero_fuel_weight";
	public static final String KEY_fuel_capacity = "fuel_capacity";
	public static final String KEY_fuel_qty = "fuel_qty";
	public static final String KEY_burn = "burn";
	public static final String KEY_duration = "duration";

	/**
	 * Autoincrement row key that the station, fuel station and change methods take as a long; the
	 * clone and import loops skip it by starting at column 1.
	 */
	public static final String KEY_id = "_id";
	public static final String KEY_cg = "cg";
	public static final String KEY_weight = "weight";
	public static final String KEY_station = "station";
	public static final String KEY_arm = "arm";
	public static final String KEY_moment = "moment";
	public static final String KEY_capacity = "capacity";

	public static final String KEY_date = "date";
	public static final String KEY_description = "description";

	public static final String KEY_units = "units";

	public static final String KEY_fuel_type = "fuel_type";

	public static final String KEY_graphIsComplex = "graph_is_complex";

	public static final String KEY_sg = "sg";

	public static final String KEY_oil_arm = "oil_arm";

	public static final String KEY_oil_not_added = "oil_not_added";

	/**
	 * Tables of one profile; all but last carry an identifier column naming the profile, and
	 * renameProfile updates each of them.
	 */
	public static final String TABLE_CG_ENVELOPE = "CG_envelope";
	public static final String TABLE_STATIONS = "stations";
	public static final String TABLE_AC = "aircraft";
	public static final String TABLE_AC_FLIGHT = "aircraft_flight";
	public static final String TABLE_CHANGES = "changes";
	public static final String TABLE_FUEL_STATIONS = "fuel_stations";
	public static final String TABLE_LAST = "last";
	public static final String N4692F = "N4692F";
	/**
	 * Values stored in the units column; getUnits falls back to ENGLISH when the selected profile
	 * has no aircraft row.
	 */
	public static final int ENGLISH = 0;
	public static final int METRIC = 1;
	/**
	 * Values stored in the fuel_type column; volumeWeightMultiplier turns each into a weight per
	 * unit of fuel volume.
	 */
	public static final int AVGAS = 0;
	public static final int JETA = 1;

	/**
	 * Fuel type whose quantity is already a weight: volumeWeightMultiplier returns 1 for it and
	 * labelVolume reuses the weight label.
	 */
	public static final int BYWEIGHT = 2;

	/**
	 * AVG_SG is the default written to new flight rows, as "0.812" through a #.### format; MAX_SG
	 * is what getSG returns when no flight row exists.
	 */
	public final float MIN_SG = 0.797f;
	public final float AVG_SG = 0.812f;
	public final float MAX_SG = 0.857f;

	/**
	 * Fixed file path that backup writes to and restore reads from.
	 */
	public static final String BackupFile = "/sdcard/com_bellator_wb_backup";

	/**
	 * Description logged when a profile is made, and by fetchChanges when a profile has no log
	 * entries yet.
	 */
	static final String PROFILE_CREATED = "profile created";

	private static final String TAG = "WBDbAdapter";
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Name of the database file; backup and restore locate it through getDatabasePath.
	 */
	public static final String DATABASE_NAME = "t6";
	private static final String TABLE_CREATE_CHANGES = "create table "
			+ TABLE_CHANGES + "(_id integer primary key autoincrement,"
			+ KEY_identifier + " text , " + KEY_date + " long , "
			+ KEY_description + " text);";

	/**
	 * Schema version handed to the helper; raising it makes onUpgrade run on existing files, so
	 * each raise needs a matching step there.
	 */
	public static final int DATABASE_VERSION = 10;

	/**
	 * Station values are filled from f, so weights, arms and moments carry at most one decimal.
	 */
	private static final String TABLE_CREATE_STATIONS = "create table "
			+ TABLE_STATIONS + "(_id integer primary key autoincrement,"
			+ KEY_identifier + " text , " + KEY_station + " text , "
			+ KEY_weight + " text, " + KEY_arm + " text, " + KEY_max_weight
			+ " text, " + KEY_moment + " text);";

	/**
	 * One row per fuel tank: fuel_qty is the loaded volume, weight and moment are derived from it
	 * in setFuelStation, and capacity bounds setFuelQty.
	 */
	private static final String TABLE_CREATE_FUEL_STATIONS = "create table "
			+ TABLE_FUEL_STATIONS
			+ "(_id integer primary key autoincrement,"
			+ KEY_identifier
			+ " text , "
			+ KEY_station
			+ " text , "
			+ KEY_weight
			+ " text, "
			+ KEY_arm
			+ " text, "
			+ KEY_fuel_qty
			+ " text, "
			+ KEY_capacity
			+ " text, "
			+ KEY_moment
			+ " text);";
	/**
	 * Fresh databases get every aircraft column here, while older files gain units, fuel_type,
	 * oil_arm, max_zero_fuel_weight and graph_is_complex through the alter statements in
	 * onUpgrade.
	 */
	private static final String TABLE_CREATE_AC = "create table " + TABLE_AC
			+ "(_id integer primary key autoincrement, " + KEY_identifier
			+ " text , " + KEY_empty_weight + " integer, " + KEY_empty_arm
			+ " real , " + KEY_max_takeoff + " integer , " + KEY_max_landing
			+ " integer , " + KEY_fuel_arm + " integer , " + KEY_creation
			+ " long , " + KEY_fuel_capacity + " integer, " + KEY_units
			+ " integer, " + KEY_fuel_type + " integer, "
			+ KEY_max_zero_fuel_weight + " integer, " + KEY_graphIsComplex
			+ " integer, " + KEY_oil_arm + " integer " + ");";

	/**
	 * One row per profile with its flight inputs: burn rate, duration, specific gravity and oil
	 * not added.
	 */
	private static final String TABLE_CREATE_AC_FLIGHT = "create table "
			+ TABLE_AC_FLIGHT
			+ "(_id integer primary key autoincrement, "
			+ KEY_identifier
			+ " text , "
			+ KEY_fuel_qty
			+ " integer , "
			+ KEY_burn
			+ " integer , "
			+ KEY_duration
			+ " integer, "
			+ KEY_sg
			+ " integer, "
			+ KEY_oil_not_added
			+ " integer "
			+ ");";

	/**
	 * Envelope corners of a profile as cg and weight pairs, which defineEnvelope reads back in
	 * cursor order.
	 */
	private static final String TABLE_CREATE_ENVELOPE = "create table "
			+ TABLE_CG_ENVELOPE
			+ "(_id integer primary key autoincrement,"
			+ KEY_identifier
			+ " text , " + KEY_cg + " real , " + KEY_weight + " integer );";

	/**
	 * Has no row key: onCreate inserts its single row and selectAC overwrites it with no where
	 * clause.
	 */
	private static final String TABLE_CREATE_LAST = "create table "
			+ TABLE_LAST + "(" + KEY_identifier + " text );";

	/**
	 * Columns that onUpgrade adds to databases made before the create statements included them.
	 */
	private static final String ADD_COLUMN_UNITS = "alter table " + TABLE_AC
			+ " add column " + KEY_units + " integer ;";

	private static final String ADD_COLUMN_FUEL_TYPE = "alter table "
			+ TABLE_AC + " add column " + KEY_fuel_type + " integer ;";

	private static final String ADD_COLUMN_SG = "alter table " + TABLE_AC_FLIGHT
			+ " add column " + KEY_sg + " integer ;";

	private static final String ADD_COLUMN_OIL_ARM = "alter table " + TABLE_AC
			+ " add column " + KEY_oil_arm + " integer ;";

	private static final String ADD_COLUMN_OIL_NOT_ADDED = "alter table "
			+ TABLE_AC_FLIGHT + " add column " + KEY_oil_not_added
			+ " integer ;";

	private static final String ADD_COLUMN_MAX_WEIGHT = "alter table "
			+ TABLE_STATIONS + " add column " + KEY_max_weight + " integer ;";

	private static final String ADD_COLUMN_MAX_ZERO_FUEL_WEIGHT = "alter table "
			+ TABLE_AC
			+ " add column "
			+ KEY_max_zero_fuel_weight
			+ " integer ;";
	private static final String ADD_COLUMN_GRAPH_TYPE = "alter table "
			+ TABLE_AC + " add column " + KEY_graphIsComplex + " integer ;";

	/**
	 * Names of the profiles that createSamples adds; importTable skips rows carrying the C182T
	 * name or its old one.
	 */
	static final String sampleC182T = "SAMPLE: C182T";
	static final String samplePA46 = "SAMPLE: PA-46-350P";

	/**
	 * Earlier name of the C182T sample, which the version 10 upgrade renames.
	 */
	static final String oldName_sampleC182T = "SAMPLE AIRCRAFT (C182T)";

	/**
	 * Oil weight per quart in pounds and per litre in kilograms, chosen by oilWeightMultiplier
	 * from the profile units.
	 */
	static float LB_PER_QT = 1.86f;
	static float KG_PER_L = 0.89f;
	/**
	 * Weight of one litre or one gallon of water, which is multiplied by specific gravity for jet
	 * fuel.
	 */
	public static final float METRIC_H2O_WEIGHT = 1f;
	public static final float ENGLISH_H2O_WEIGHT = 8.345f;

	/**
	 * Mutable weight and moment accumulator; both add methods change this object and return it, so
	 * calls can be chained.
	 */
	public static class Totals {
		public float weight, moment;

		public Totals(float weight, float moment) {
			this.weight = weight;
			this.moment = moment;
		}

		/**
		 * Sums another total into this one; getTotals relies on this to fold the zero-fuel totals
		 * into the fuel totals object.
		 */
		public Totals add(Totals totals) {
			weight += totals.weight;
			moment += totals.moment;
			return this;
		}

		public Totals add(float weight, float moment) {
			this.weight += weight;
			this.moment += moment;
			return this;
		}
	}

	/**
	 * Used to open the database, to read string resources in labelUnits and to reach the content
	 * resolver during import.
	 */
	private final Context mCtx;
	/**
	 * Profile name used by every identifier-scoped query and insert; it is null when nothing is
	 * selected or the stored name no longer exists.
	 */
	private String selected_ac;
	/**
	 * Formats with at most one decimal, so 135.33 becomes "135.3" and 2064 becomes "2064"; f2
	 * keeps two decimals for the density label.
	 */
	DecimalFormat f = new DecimalFormat("#.#");
	DecimalFormat f2 = new DecimalFormat("#.##");

	/**
	 * Shared instance created lazily by getCurrent and dropped by release, backup and restore.
	 */
	private static DB current = null;
	/**
	 * Set by the version 8 upgrade after it builds a fuel station for each existing aircraft; no
	 * method in this class resets it.
	 */
	public static boolean initFuelStations = false;

	static final String LABEL = "WB Calculator";

	/**
	 * Returns the shared instance and opens the database on the first call; the context from that
	 * first call is kept until release.
	 */
	public static DB getCurrent(Context ctx) {
		if (current == null) {
			current = new DB(ctx);
		}
		return current;
	}

	/**
	 * Closes the database and forgets the instance, so the next getCurrent reopens it and reloads
	 * the stored selection.
	 */
	public static void release() {
		Log.v("DB.release");

		if (current != null) {
			current.close();
			current = null;
		}
	}

	/**
	 * Opening a writable database runs onCreate or onUpgrade first, which is why first_time is
	 * read only after getWritableDatabase.
	 */
	private DB(Context ctx) {
		this.mCtx = ctx;
		selected_ac = null;
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		if (mDbHelper.first_time) {
			// The samples are created before the import, so the import's skip of C182T rows keeps
			// that sample from appearing twice.
			createSamples();
			// Only a package whose name differs from com.bellator.wb tries to copy data out of
			// that package's provider.
			if (mCtx.getPackageName().compareTo("com.bellator.wb") != 0)
				importFromTrialVersion();
		}
		// Restores the selection saved by the last selectAC, or leaves it null if that profile is
		// gone.
		useLastSelectedAC();
	}

	/**
	 * Closes through the helper, which also closes the database it opened.
	 */
	private void close() {
		Log.v("################# DB.close ########################");
		mDbHelper.close();
	}

	/**
	 * Selection arguments matching the currently selected aircraft.
	 */
	private String[] selectedArgs() {
		// String.valueOf turns a null selection into the text "null", so with nothing selected
		// these queries match only a profile literally named that.
		return new String[] { String.valueOf(selected_ac) };
	}

	/**
	 * Closes the shared instance before copying, and callers must go through getCurrent afterwards
	 * to reopen it. Throws IOException when no database file exists yet.
	 */
	public static void backup(Context ctx) throws IOException {
		if (current != null && current.mDb.isOpen()) {
			current.mDbHelper.close();
			current = null;
		}

		File dbFile = ctx.getDatabasePath(DATABASE_NAME);

		File backupFile = new File(BackupFile);

		if (!dbFile.exists()) {
			throw new IOException();
		} else {
			if (!backupFile.exists())
				backupFile.createNewFile();

			Log.v("Backup " + dbFile.getAbsolutePath());
			FileUtils.copy(dbFile, backupFile);
		}
	}

	/**
	 * Overwrites the database file with the backup after closing the shared instance; the next
	 * getCurrent opens the restored file and runs onUpgrade if its version is older. Throws
	 * IOException when the backup file is missing.
	 */
	public static void restore(Context ctx) throws IOException {
		if (current != null && current.mDb.isOpen()) {
			current.mDbHelper.close();
			current = null;
		}

		File dbFile = ctx.getDatabasePath(DATABASE_NAME);

		File backupFile = new File(BackupFile);

		if (!backupFile.exists()) {
			throw new IOException();
		} else {
			if (!dbFile.exists())
				dbFile.createNewFile();

			Log.v("Restore " + dbFile.getAbsolutePath());
			FileUtils.copy(backupFile, dbFile);
		}

	}

	/**
	 * Copies every table except last from the content provider at the URIs below into this
	 * database, starting with aircraft rows and ending with changes. Any exception ends the import
	 * silently and leaves the tables already copied in place.
	 */
	public void importFromTrialVersion() {

		try {
			Uri changes = Uri
					.parse("content://com.bellator.wb.DBProvider/changes");
			Uri stations = Uri
					.parse("content://com.bellator.wb.DBProvider/stations");
			Uri fuel_stations = Uri
					.parse("content://com.bellator.wb.DBProvider/fuel_stations");
			Uri ac = Uri
					.parse("content://com.bellator.wb.DBProvider/aircraft");
			Uri ac_flight = Uri
					.parse("content://com.bellator.wb.DBProvider/aircraft_flight");
			Uri CG_envelope = Uri
					.parse("content://com.bellator.wb.DBProvider/CG_envelope");

			importTable(TABLE_AC, ac);
			importTable(TABLE_AC_FLIGHT, ac_flight);
			importTable(TABLE_CG_ENVELOPE, CG_envelope);
			importTable(TABLE_STATIONS, stations);
			importTable(TABLE_FUEL_STATIONS, fuel_stations);
			importTable(TABLE_CHANGES, changes);
		} catch (Exception e) {

		}

	}

	/**
	 * Inserts each provider row into tbl column by column from index 1 on, so _id gets a new
	 * autoincrement value; column 1 is taken as the identifier, as in each table here with an _id.
	 * Nothing happens when the query returns null.
	 */
	void importTable(String tbl, Uri uri) {
		Cursor c = mCtx.getContentResolver().query(uri, null, null, null, null);
		if (c != null) {

			Log.v("Importing " + tbl);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String ident = c.getString(1);

				// Rows under the C182T sample names are skipped, because createSamples inserted
				// that profile before this runs.
				if (sampleC182T.equals(ident)
						|| oldName_sampleC182T.equals(ident)) {
					c.moveToNext();
					continue;
				}

				ContentValues initialValues = new ContentValues();

				String s = new String();

				// Values are copied as strings whatever their stored type; s only collects a log
				// line.
				for (int i = 1; i < c.getColumnCount(); ++i) {
					s += (c.getColumnName(i) + ":" + c.getString(i) + "  ");
					initialValues.put(c.getColumnName(i), c.getString(i));
				}
				Log.v("insert: " + s);
				mDb.insertOrThrow(tbl, null, initialValues);

				c.moveToNext();
			}
			c.close();
		}
	}

	/**
	 * An unmoved cursor reports isAfterLast only when it has no rows, so b is true as soon as one
	 * row carries ident. A query error is printed and reported as false.
	 */
	boolean profileExistsForTable(String tbl, String ident) {
		try {
			String where = KEY_identifier + "=?";

			Cursor mCursor = mDb.query(true, tbl, null, where,
					new String[] { String.valueOf(ident) }, null, null,
					null, null);

			boolean b = !mCursor.isAfterLast();
			mCursor.close();
			return b;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	boolean profileExists(String ident) {
		return profileExistsForTable(TABLE_AC, ident);
	}

	/**
	 * Adds each sample only when it is missing. The PA-46 values go through f, so its arm 135.33
	 * is stored as "135.3". An exception in the first builder is printed and skips the second.
	 */
	void createSamples() {
		try {
			if (!profileExists(sampleC182T)) {
				createC182(sampleC182T, f.format(2064L),
						f.format(39.2));
			}
			if (!profileExists(samplePA46)) {
				createPA46(samplePA46, f.format(3156.5), f.format(135.33));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renames on the open database; selected_ac is not changed, so a renamed selected profile must
	 * be selected again under its new name.
	 */
	public void renameProfile(String oldName, String newName) {
		renameProfile(mDb, oldName, newName);
	}

	/**
	 * Rewrites the identifier in all seven tables, including last, so a stored selection follows
	 * the rename. It is static so that onUpgrade can run it on the database it is given.
	 */
	public static void renameProfile(SQLiteDatabase db, String oldName,
			String newName) {

		String where = KEY_identifier + "=?";
		String[] whereArgs = new String[] { String.valueOf(oldName) };
		ContentValues cv = new ContentValues();
		cv.put(KEY_identifier, newName);
		db.update(TABLE_AC, cv, where, whereArgs);
		db.update(TABLE_AC_FLIGHT, cv, where, whereArgs);
		db.update(TABLE_CG_ENVELOPE, cv, where, whereArgs);
		db.update(TABLE_CHANGES, cv, where, whereArgs);
		db.update(TABLE_STATIONS, cv, where, whereArgs);
		db.update(TABLE_FUEL_STATIONS, cv, where, whereArgs);
		db.update(TABLE_LAST, cv, where, whereArgs);
	}

	/**
	 * Returns false when the name is taken or an insert fails. The new name is selected while rows
	 * go in, because addStation and addFuelStation use selected_ac, and the earlier selection is
	 * restored afterwards. Defaults are zeroed weights and arms, AVGAS, the given units, four
	 * empty stations and one fuel station.
	 */
	public boolean newProfile(String ident, int units) {
		if (profileExists(ident))
			return false;

		try {
			String orig = selectedAC();
			selectAC(ident);

			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_identifier, selected_ac);
			initialValues.put(KEY_empty_weight, "0");
			initialValues.put(KEY_empty_arm, "0");
			initialValues.put(KEY_max_landing, "0");
			initialValues.put(KEY_max_takeoff, "0");
			initialValues.put(KEY_fuel_capacity, "0");
			initialValues.put(KEY_fuel_arm, "0");
			initialValues.put(KEY_units, String.valueOf(units));
			initialValues.put(KEY_fuel_type, String.valueOf(AVGAS));

			Date creation = new Date();

			initialValues.put(KEY_creation, String.valueOf(creation.getTime()));

			logChange(selected_ac, creation.getTime(), PROFILE_CREATED);

			ContentValues initialValues2 = new ContentValues();
			initialValues2.put(KEY_identifier, selected_ac);
			initialValues2.put(KEY_fuel_qty, "0");
			initialValues2.put(KEY_burn, "0");
			initialValues2.put(KEY_duration, "0");
			initialValues2.put(KEY_sg, new DecimalFormat("#.###").format(AVG_SG));

			mDb.insertOrThrow(TABLE_AC, null, initialValues);
			mDb.insertOrThrow(TABLE_AC_FLIGHT, null, initialValues2);
			addStation("Front seats", 0f, 0f);
			addStation("Back seats", 0f, 0f);
			addStation("Baggage A", 0f, 0f);
			addStation("Baggage B", 0f, 0f);
			addFuelStation("Fuel", 0f, 0f);

			selectAC(orig);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Inserts a copy of each cursor row into tbl: values already in cv win, and the rest are
	 * copied from column 1 onward so _id is assigned anew. The cursor is closed when done.
	 */
	public void cloneCursor(String tbl, Cursor c, ContentValues cv) {
		c.moveToFirst();
		while (!c.isAfterLast()) {
			ContentValues initialValues = new ContentValues(cv);
			for (int i = 1; i < c.getColumnCount(); ++i) {
				String k = c.getColumnName(i);
				if (!initialValues.containsKey(k))
					initialValues.put(k, c.getString(i));
			}
			Log.v("cloneCursor " + initialValues.toString());
			mDb.insertOrThrow(tbl, null, initialValues);
			c.moveToNext();
		}
		c.close();
	}

	/**
	 * Selects orig so the fetch methods return its rows, copies its aircraft, envelope, stations
	 * and fuel stations under ident, then restores the previous selection. The copy gets a new
	 * creation time and zero empty weight and arm, and its flight row is built fresh instead of
	 * copied.
	 */
	public void cloneProfile(String orig, String ident) {
		String saveAC = selectedAC();

		selectAC(orig);

		Date creation = new Date();
		logChange(ident, creation.getTime(), PROFILE_CREATED);

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_identifier, ident);
		initialValues.put(KEY_creation, String.valueOf(creation.getTime()));
		initialValues.put(KEY_empty_weight, "0");
		initialValues.put(KEY_empty_arm, "0");
		cloneCursor(TABLE_AC, fetchAC(), initialValues);

		ContentValues initialValues2 = new ContentValues();
		initialValues2.put(KEY_identifier, ident);
		initialValues2.put(KEY_fuel_qty, "0");
		initialValues2.put(KEY_burn, "0");
		initialValues2.put(KEY_duration, "0");
		initialValues2.put(KEY_sg, new DecimalFormat("#.###").format(AVG_SG));

		mDb.insertOrThrow(TABLE_AC_FLIGHT, null, initialValues2);

		ContentValues initialValues3 = new ContentValues();
		initialValues3.put(KEY_identifier, ident);
		cloneCursor(TABLE_CG_ENVELOPE, fetchEnvelopeVertices(), initialValues3);

		ContentValues initialValues4 = new ContentValues();
		initialValues4.put(KEY_identifier, ident);
		cloneCursor(TABLE_STATIONS, fetchStations(), initialValues4);

		ContentValues initialValues5 = new ContentValues();
		initialValues5.put(KEY_identifier, ident);
		cloneCursor(TABLE_FUEL_STATIONS, fetchFuelStations(), initialValues5);

		selectAC(saveAC);
	}

	/**
	 * Builds the C182T sample under ident from the given empty weight and arm strings. Its
	 * fuel_capacity and fuel_arm columns stay unset, and the fuel station holds arm 46.5 and
	 * capacity 80.
	 */
	public void createC182(String ident, String empty_weight, String empty_arm) {
		String orig = selectedAC();
		selectAC(ident);

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_identifier, selected_ac);
		initialValues.put(KEY_empty_weight, empty_weight);
		initialValues.put(KEY_empty_arm, empty_arm);
		initialValues.put(KEY_max_landing, "2950");
		initialValues.put(KEY_max_takeoff, "3100");
		initialValues.put(KEY_units, String.valueOf(ENGLISH));
		initialValues.put(KEY_fuel_type, String.valueOf(AVGAS));

		Date creation = new Date();

		initialValues.put(KEY_creation, String.valueOf(creation.getTime()));

		ContentValues initialValues2 = new ContentValues();
		initialValues2.put(KEY_identifier, selected_ac);
		initialValues2.put(KEY_fuel_qty, "0");
		initialValues2.put(KEY_burn, "12");
		initialValues2.put(KEY_duration, "0");
		initialValues2.put(KEY_sg, new DecimalFormat("#.###").format(AVG_SG));

		mDb.insertOrThrow(TABLE_AC, null, initialValues);
		mDb.insertOrThrow(TABLE_AC_FLIGHT, null, initialValues2);

		logChange(selected_ac, creation.getTime(), "profile created");

		addFuelStation("Fuel", 46.5f, 80f);

		addStation("Front seats", 37.f, 0f);
		addStation("Back seats", 74f, 0f);
		addStation("Baggage A", 97f, 120f);
		addStation("Baggage B", 116f, 80f);

		// Envelope points are stored in this order, which defineEnvelope later feeds to the graph.
		addEnvelopeVertex(33f, 2230f);
		addEnvelopeVertex(36f, 2700f);
		addEnvelopeVertex(41f, 3100f);
		addEnvelopeVertex(46f, 3100f);

		selectAC(orig);
	}

	/**
	 * Builds the PA-46 sample with graph_is_complex set to 1 and a max zero fuel weight of 4123;
	 * the C182T builder leaves that column empty.
	 */
	public void createPA46(String ident, String empty_weight, String empty_arm) {
		String orig = selectedAC();
		selectAC(ident);

		Date creation = new Date();

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_identifier, selected_ac);
		initialValues.put(KEY_empty_weight, empty_weight);
		initialValues.put(KEY_empty_arm, empty_arm);
		initialValues.put(KEY_max_landing, "4123");
		initialValues.put(KEY_max_zero_fuel_weight, "4123");
		initialValues.put(KEY_max_takeoff, "4340");
		initialValues.put(KEY_units, String.valueOf(ENGLISH));
		initialValues.put(KEY_fuel_type, String.valueOf(AVGAS));
		initialValues.put(KEY_graphIsComplex, 1);
		initialValues.put(KEY_creation, String.valueOf(creation.getTime()));

		mDb.insertOrThrow(TABLE_AC, null, initialValues);

		ContentValues initialValues2 = new ContentValues();
		initialValues2.put(KEY_identifier, selected_ac);
		initialValues2.put(KEY_fuel_qty, "0");
		initialValues2.put(KEY_burn, "18");
		initialValues2.put(KEY_duration, "0");
		initialValues2.put(KEY_sg, new DecimalFormat("#.###").format(AVG_SG));

		mDb.insertOrThrow(TABLE_AC_FLIGHT, null, initialValues2);

		logChange(selected_ac, creation.getTime(), PROFILE_CREATED);

		addFuelStation("Fuel", 150.3f, 120f);

		addStation("Seating row 1", 135.5f, 0f);
		addStation("Seating row 2", 177f, 0f);
		addStation("Seating row 3", 218.8f, 0f);

		addStation("Fwd Baggage", 88.6f, 100f);
		addStation("Aft Baggage", 248.2f, 100f);

		// Seven vertices stored in this order, running from 130.7 at 2400 to 137.3 at 2400.
		addEnvelopeVertex(130.7f, 2400f);
		addEnvelopeVertex(130.7f, 2450f);
		addEnvelopeVertex(137f, 4000f);
		addEnvelopeVertex(144.1f, 4340f);
		addEnvelopeVertex(147.1f, 4340f);
		addEnvelopeVertex(147.1f, 4123f);
		addEnvelopeVertex(137.3f, 2400f);

		selectAC(orig);
	}

	/**
	 * Appends one log row and returns its row id; insertOrThrow raises SQLException instead of
	 * returning -1.
	 */
	public long logChange(String ident, long date, String description) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_identifier, ident);
		initialValues.put(KEY_date, String.valueOf(date));
		initialValues.put(KEY_description, description);

		return mDb.insertOrThrow(TABLE_CHANGES, null, initialValues);
	}

	/**
	 * Builds a fixed profile named N4692F in the same order as the sample builders and restores
	 * the earlier selection at the end.
	 */
	public void createN4692F() {
		String orig = selectedAC();
		selectAC(N4692F);

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_identifier, N4692F);
		initialValues.put(KEY_empty_weight, "2139.6");
		initialValues.put(KEY_empty_arm, "81.7");
		initialValues.put(KEY_max_landing, "3600");
		initialValues.put(KEY_max_takeoff, "3600");
		initialValues.put(KEY_units, String.valueOf(ENGLISH));
		initialValues.put(KEY_fuel_type, String.valueOf(AVGAS));

		Date creation = new Date();

		initialValues.put(KEY_creation, String.valueOf(creation.getTime()));

		ContentValues initialValues2 = new ContentValues();
		initialValues2.put(KEY_identifier, N4692F);
		initialValues2.put(KEY_fuel_qty, "0.0");
		initialValues2.put(KEY_burn, "12.0");
		initialValues2.put(KEY_duration, "0.0");
		initialValues2.put(KEY_sg, new DecimalFormat("#.###").format(AVG_SG));

		mDb.insertOrThrow(TABLE_AC, null, initialValues);
		mDb.insertOrThrow(TABLE_AC_FLIGHT, null, initialValues2);

		logChange(selected_ac, creation.getTime(), PROFILE_CREATED);

		addFuelStation("Fuel", 93.6f, 92f);

		addStation("Seating Row 1", 85.5f, 0f);
		addStation("Seating Row 2", 119.1f, 0f);
		addStation("Seating Row 3", 157.6f, 0f);

		addStation("Fwd Baggage", 42.0f, 0f);
		addStation("Aft Baggage", 178.7f, 0f);

		addEnvelopeVertex(76f, 2400f);
		addEnvelopeVertex(80f, 2900f);
		addEnvelopeVertex(91f, 3600f);
		addEnvelopeVertex(95f, 3600f);

		selectAC(orig);
	}

	String selectedAC() {
		return selected_ac;
	}

	/**
	 * Adds a station to the selected profile with zero weight and moment; arm and max weight are
	 * rounded to one decimal by f. Returns the new row id.
	 */
	public long addStation(String station, float arm, float maxWeight) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_identifier, selected_ac);
		initialValues.put(KEY_station, station);
		initialValues.put(KEY_weight, new String("0"));
		initialValues.put(KEY_arm, f.format(arm));
		initialValues.put(KEY_max_weight, f.format(maxWeight));
		initialValues.put(KEY_moment, new String("0"));

		long rowID = mDb.insertOrThrow(TABLE_STATIONS, null, initialValues);

		return rowID;
	}

	/**
	 * Adds an empty tank to the selected profile; fuel_qty stays unset, which getFloat reads as 0.
	 */
	public long addFuelStation(String station, float arm, float capacity) {
		Log.v("addFuelStation " + selected_ac + " " + station + " " + arm + " "
				+ capacity);

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_identifier, selected_ac);
		initialValues.put(KEY_station, station);
		initialValues.put(KEY_weight, new String("0"));
		initialValues.put(KEY_arm, f.format(arm));
		initialValues.put(KEY_capacity, f.format(capacity));
		initialValues.put(KEY_moment, new String("0"));

		long rowID = mDb.insertOrThrow(TABLE_FUEL_STATIONS, null, initialValues);

		return rowID;
	}

	/**
	 * Adds one vertex to the selected profile's envelope, with cg and weight rounded to one
	 * decimal.
	 */
	public long addEnvelopeVertex(float cg, float weight) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_identifier, selected_ac);
		initialValues.put(KEY_cg, f.format(cg));
		initialValues.put(KEY_weight, f.format(weight));

		long rowID = mDb.insertOrThrow(TABLE_CG_ENVELOPE, null, initialValues);

		return rowID;
	}

	/**
	 * Deletes every vertex of the selected profile and returns true only if at least one row was
	 * removed.
	 */
	public boolean clearEnvelope() {
		int n = mDb.delete(TABLE_CG_ENVELOPE, KEY_identifier + "=?",
				selectedArgs());
		Log.v("clearEnvelope "
				+ (KEY_identifier + "='" + selected_ac + "'" + " ")
				+ String.valueOf(n));
		return n > 0;
	}

	public boolean clearStations() {
		return mDb.delete(TABLE_STATIONS, KEY_identifier + "=?",
				selectedArgs()) > 0;

	}

	public boolean clearFuelStations() {
		Log.v("clearFuelStations " + selected_ac);

		return mDb.delete(TABLE_FUEL_STATIONS, KEY_identifier + "=?",
				selectedArgs()) > 0;

	}

	public boolean clearChanges() {
		return mDb.delete(TABLE_CHANGES,
				KEY_identifier + "=?", selectedArgs()) > 0;
	}

	/**
	 * Returns true only when each of the six deletes removed at least one row, so a profile
	 * without envelope or change rows reports false even though its rows are gone. The &= operator
	 * does not short-circuit, so every delete runs. The selection is then cleared by storing "",
	 * and any exception yields false.
	 */
	public boolean deleteAC() {
		try {
			boolean retval;
			retval = (mDb.delete(TABLE_AC, KEY_identifier + "=?",
					selectedArgs()) > 0);
			retval &= (mDb.delete(TABLE_AC_FLIGHT, KEY_identifier + "=?",
					selectedArgs()) > 0);
			retval &= clearEnvelope();
			retval &= clearStations();
			retval &= clearFuelStations();
			retval &= clearChanges();
			selectAC("");
			return retval;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads the single row of the last table; a stored name with no matching aircraft row leaves
	 * selected_ac null.
	 */
	public void useLastSelectedAC() {
		Cursor c = mDb
				.query(TABLE_LAST, null, null, null, null, null, null);

		c.moveToFirst();
		selected_ac = c.getString(c.getColumnIndexOrThrow(KEY_identifier));

		Log.v("useLastSelectedAC = " + selected_ac);
		if (!profileExists(selected_ac))
			selected_ac = null;

		c.close();
	}

	/**
	 * Return a Cursor over all rows of the given table
	 * 
	 * @return Cursor over all rows
	 */
	public Cursor fetchAll(String table) throws SQLException {

		// Distinct query over the whole table; the cursor is moved to its first row, or past the
		// end when the table is empty.
		Cursor mCursor = mDb.query(true, table, null, null, null, null, null,
				null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Return a Cursor positioned at the selected aircraft
	 * 
	 * @return Cursor positioned to the matching aircraft, if found
	 * @throws SQLException
	 *             if the aircraft could not be retrieved
	 */
	public Cursor fetchAC() throws SQLException {
		String where = KEY_identifier + "=?";

		// A profile has one aircraft row, so after moveToFirst the cursor sits on it; with no
		// match the cursor is empty.
		Cursor mCursor = mDb.query(true, TABLE_AC, null, where,
				selectedArgs(), null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor fetchStations() throws SQLException {
		String where = KEY_identifier + "=?";
		// Stations of the selected profile, positioned on the first one.
		Cursor mCursor = mDb.query(true, TABLE_STATIONS, null, where,
				selectedArgs(), null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor fetchFuelStations() throws SQLException {
		String where = KEY_identifier + "=?";
		Cursor mCursor = mDb.query(true, TABLE_FUEL_STATIONS, null, where,
				selectedArgs(), null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor fetchChanges() throws SQLException {

		String where = KEY_identifier + "=?";
		Cursor mCursor = mDb.query(true, TABLE_CHANGES, null, where,
				selectedArgs(), null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();

		}

		// A profile with no log entries gets one dated at its creation time, and then the query
		// runs again. With no profile selected, the empty cursor is returned.
		if (mCursor.isAfterLast() && profileExists(selected_ac)) {
			// No change logged yet: record the profile creation and fetch again.
			mCursor.close();
			// getCreationDate supplies the stored creation time, so the entry carries the date the
			// profile was made and not the current one.
			logChange(selected_ac, getCreationDate(), PROFILE_CREATED);
			// The second call finds the new row, so the recursion stops after one level.
			mCursor = fetchChanges();
		}

		return mCursor;
	}

	/**
	 * Returns every aircraft row regardless of selection; a query error is printed and null is
	 * returned.
	 */
	public Cursor fetchIdentifiers() throws SQLException {

		String where = KEY_identifier + "='" + selected_ac + "'";
		Cursor mCursor = null;
		try {
			mCursor = mDb.query(true, TABLE_AC, null, null, null, null, null,
					null, null);
			if (mCursor != null) {
				mCursor.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public Cursor fetchEnvelopeVertices() throws SQLException {

		String where = KEY_identifier + "=?";
		// Vertices of the selected profile in the order the query returns them.
		Cursor mCursor = mDb.query(true, TABLE_CG_ENVELOPE, null, where,
				selectedArgs(), null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Weight and moment of the fuel after offset volume is removed from the tanks in cursor order,
	 * each tank absorbing as much as it holds. With tanks of 30 and 50 and an offset of 40, the
	 * first drops to 0 and leaves 10, and the second drops to 40. At 6 lb per gallon that is 240
	 * lb, and the moment is 240 times the second tank's arm.
	 */
	public Totals getFuelTotals(float offset) {
		float weight = 0, moment = 0;

		Cursor c = fetchFuelStations();
		int arm_col = c.getColumnIndex(KEY_arm);
		int qty_col = c.getColumnIndex(KEY_fuel_qty);

		c.moveToFirst();
		while (!c.isAfterLast()) {
			float arm = getFloat(c, arm_col);
			float qty = getFloat(c, qty_col);
			if (qty >= offset) {
				qty -= offset;
				offset = 0;
			} else {
				offset -= qty;
				qty=0;
			}
			// Weight is recomputed from quantity here instead of read from the stored weight
			// column, so the current fuel type and gravity apply.
			float w = (qty * volumeWeightMultiplier());
			float m = (w * arm);
			weight += w;
			moment += m;
			c.moveToNext();
		}
		c.close();
		return new Totals(weight, moment);
	}

	/**
	 * Sums stored station weights and moments, adds the empty aircraft and subtracts the oil not
	 * added. For example, an empty weight of 2064 lb at arm 39.2 adds 80908.8 of moment. Two
	 * quarts not added at oil arm 10 in English units remove 3.72 lb and 37.2 of moment.
	 */
	public Totals getZeroFuelTotals() {
		float weight = 0, moment = 0;

		Cursor c = fetchStations();
		int weight_col = c.getColumnIndex(KEY_weight);
		int moment_col = c.getColumnIndex(KEY_moment);

		c.moveToFirst();
		while (!c.isAfterLast()) {
			float w = getFloat(c, weight_col);

			weight += w;

			float m = getFloat(c, moment_col);
			moment += m;
			c.moveToNext();
		}
		c.close();

		// Each getter used below runs its own query on the selected profile.
		weight += getEmptyWeight();

		weight -= (getOilNotAdded() * oilWeightMultiplier());

		moment += (getEmptyArm() * getEmptyWeight());

		moment -= (getOilArm() * getOilNotAdded() * oilWeightMultiplier());

		return new Totals(weight, moment);
	}

	public Totals getTotals(float offset) {
		// The fuel totals object is returned with the zero-fuel totals added into it.
		return getFuelTotals(offset).add(getZeroFuelTotals());
	}

	public boolean graphIsComplex() {
		Cursor c = fetchAC();
		// Any non-zero graph_is_complex value counts as complex; fetchAC's cursor must be on a row
		// for getInt to succeed.
		int is = c.getInt(c.getColumnIndex(KEY_graphIsComplex));
		c.close();
		return is != 0;
	}

	/**
	 * Does nothing when no profile is selected. Otherwise it initialises the graph with the graph
	 * type and weight limits, adds each vertex in cursor order, and calls finishLines once after
	 * all points.
	 */
	public void defineEnvelope(Graph g) {
		if (selected_ac != null) {
			boolean is_complex = graphIsComplex();

			g.init(is_complex, getEmptyWeight(), getMaxLandingWeight(),
					getMaxTakeoffWeight());
			Cursor cursor = fetchEnvelopeVertices();

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				float cg = getFloat(cursor, cursor.getColumnIndexOrThrow(KEY_cg));
				float weight = getFloat(cursor, cursor
						.getColumnIndexOrThrow(KEY_weight));
				g.addPoint(cg, weight);
				cursor.moveToNext();
			}
			cursor.close();
			g.finishLines();
		}
	}

	/**
	 * Each limit getter runs its own query on the selected aircraft row; an empty or unparsable
	 * value reads as 0 through getFloat.
	 */
	float getMaxLandingWeight() {
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(), null,
				null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		float w = getFloat(c, c.getColumnIndexOrThrow(KEY_max_landing));
		c.close();
		return w;
	}

	float getMaxTakeoffWeight() {
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(), null,
				null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		float w = getFloat(c, c.getColumnIndexOrThrow(KEY_max_takeoff));
		c.close();
		return w;
	}

	float getEmptyWeight() {
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(), null,
				null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		float w = getFloat(c, c.getColumnIndexOrThrow(KEY_empty_weight));
		c.close();
		return w;
	}

	/**
	 * Returns 0 with no selection; otherwise returns the creation time in milliseconds stored when
	 * the profile was made.
	 */
	long getCreationDate() {
		if (selected_ac == null) {
			return 0;
		} else {

			String where = KEY_identifier + "=?";
			Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(),
					null, null, null, null);
			if (c != null) {
				c.moveToFirst();
			}
			long l = c.getLong(c.getColumnIndexOrThrow(KEY_creation));
			c.close();
			return l;
		}
	}

	float getEmptyArm() {
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(), null,
				null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		float w = getFloat(c, c.getColumnIndexOrThrow(KEY_empty_arm));
		c.close();
		return w;
	}

	/**
	 * Return a Cursor positioned at the station with the given row id
	 * 
	 * @return Cursor positioned to the matching station, if found
	 * @throws SQLException
	 *             if the station could not be retrieved
	 */
	public Cursor fetchStation(long id) throws SQLException {
		// Looks a station up by row id alone, without limiting it to the selected profile.
		String where = KEY_id + "='" + id + "'";
		Cursor mCursor = mDb.query(true, TABLE_STATIONS, null, where, null,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Looks a fuel tank up by row id alone, without limiting it to the selected profile.
	 */
	public Cursor fetchFuelStation(long id) throws SQLException {
		String where = KEY_id + "='" + id + "'";
		Cursor mCursor = mDb.query(true, TABLE_FUEL_STATIONS, null, where,
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Resolves a row id to its identifier and selects that profile; a missing row makes getString
	 * throw, which is printed and leaves the selection unchanged.
	 */
	public void selectAC(long id) throws SQLException {
		String where = KEY_id + "='" + id + "'";
		try {
			Cursor c = mDb.query(true, TABLE_AC, null, where, null, null, null,
					null, null);
			c.moveToFirst();
			selectAC(c.getString(c.getColumnIndexOrThrow(KEY_identifier)));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores identifier in the single row of the last table so it survives restarts, then sets it
	 * in memory. Storing null or "" makes the next useLastSelectedAC find no profile and leave the
	 * selection null.
	 */
	public void selectAC(String identifier) throws SQLException {
		Log.v("selectAC " + identifier);

		ContentValues args = new ContentValues();
		args.put(KEY_identifier, identifier);
		Log.v("mDB.isOpen " + mDb.isOpen());
		mDb.update(TABLE_LAST, args, null, null);
		selected_ac = identifier;
	}

	/**
	 * Throws when no station has this row id, because the cursor has no row to read.
	 */
	public String getStationName(long id) {
		Cursor c = fetchStation(id);
		String s = c.getString(c.getColumnIndexOrThrow(KEY_station));
		c.close();
		return s;
	}

	public float getStationWeight(long id) {
		Cursor c = fetchStation(id);
		float w = getFloat(c, c.getColumnIndexOrThrow(KEY_weight));
		c.close();
		return w;
	}

	/**
	 * Changes one log entry by row id and returns false when no row has that id.
	 */
	public boolean setChangeDescription(long id, String desc) {
		ContentValues args = new ContentValues();
		args.put(KEY_description, desc);
		return mDb.update(TABLE_CHANGES, args, KEY_id + "=" + id, null) > 0;
	}

	public boolean deleteChange(long id) {
		return mDb.delete(TABLE_CHANGES, KEY_id + "=" + id, null) > 0;
	}

	/**
	 * Set the weight of a station and update its moment from the station arm.
	 * 
	 * @param rowId
	 *            id of the station to update
	 * @param weight
	 *            new station weight
	 * @return true if the station was successfully updated, false otherwise
	 */
	public boolean setStationWeight(long rowId, Float weight) {

		ContentValues args = new ContentValues();
		// The moment is the weight times the station's stored arm, and both are rounded by f: 170
		// at arm 37 stores "170" and "6290".
		String weightStr = f.format(weight);
		args.put(KEY_weight, weightStr);
		Cursor c = fetchStation(rowId);
		float arm = getFloat(c, c.getColumnIndexOrThrow(KEY_arm));
		args.put(KEY_moment, f.format(weight * arm));
		c.close();
		return mDb.update(TABLE_STATIONS, args, KEY_id + "=" + rowId, null) > 0;
	}

	/**
	 * Stores the volume and derives weight and moment from it. For example, 20 gallons of AVGAS in
	 * English units at arm 46.5 gives a weight of "120" and a moment of "5580".
	 */
	public boolean setFuelStation(long rowId, Float qty) {

		ContentValues args = new ContentValues();
		args.put(KEY_fuel_qty, f.format(qty));
		Float weight = qty * volumeWeightMultiplier();
		String weightStr = f.format(weight);
		args.put(KEY_weight, weightStr);
		Cursor c = fetchFuelStation(rowId);
		float arm = getFloat(c, c.getColumnIndexOrThrow(KEY_arm));
		args.put(KEY_moment, f.format(weight * arm));
		c.close();
		return mDb.update(TABLE_FUEL_STATIONS, args, KEY_id + "=" + rowId, null) > 0;
	}
	
	/**
	 * Fills tanks in cursor order, each up to its capacity. With capacities of 40 and 40 and qty
	 * 60, the first tank gets 40 and the second 20. With qty 100 both get 40, and the remaining 20
	 * is stored nowhere.
	 */
	public void setFuelQty(float qty) {
		String where = KEY_identifier + "='" + selected_ac + "'";
		
		Cursor c = fetchFuelStations();
		int capacity_col = c.getColumnIndex(KEY_capacity);
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// Column 0 is _id in the fuel stations table.
			long id = c.getLong(0);
			float capacity = getFloat(c, capacity_col);
			float actual;
			if (capacity>=qty) {
				actual = qty;
				qty = 0f;
			} else {
				actual = capacity;
				qty -= actual;
			}
			setFuelStation(id, actual);
			c.moveToNext();
		}
		c.close();
	}

	/**
	 * Parses with the default locale's number format, the same locale f formats with. Null or
	 * empty text gives 0, and text that does not start with a number is printed and gives 0.
	 * Parsing stops at the first character that cannot belong to a number.
	 */
	public static float getFloat(Cursor c, int col) {
		float f = 0;
		try {
			String s = c.getString(col);
			if (s != null && s.length() != 0) {
				Number n = DecimalFormat.getInstance().parse(s);
				f = n.floatValue();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Total capacity over all tanks of the selected profile, or 0 when it has none.
	 */
	float getFuelCapacity() {
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_FUEL_STATIONS, null, where,
				selectedArgs(), null, null, null, null);
		int capacity_col = c.getColumnIndexOrThrow(KEY_capacity);
		float w = 0;
		c.moveToFirst();
		while (!c.isAfterLast()) {
			float s = getFloat(c, capacity_col);

			w += s;
			c.moveToNext();
		}
		c.close();
		return w;
	}
	
	float getMaxZeroFuelWeight () {
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(), null,
		null, null, null);
		c.moveToFirst();
		float zeroFuelWeight = getFloat(c, c
		.getColumnIndexOrThrow(KEY_max_zero_fuel_weight));
		c.close();
		return zeroFuelWeight;
	}

	/**
	 * Total loaded fuel volume over all tanks of the selected profile, or 0 when it has none.
	 */
	float getFuelQty() {
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_FUEL_STATIONS, null, where,
				selectedArgs(), null, null, null, null);
		int qty_col = c.getColumnIndexOrThrow(KEY_fuel_qty);
		float w = 0;
		c.moveToFirst();
		while (!c.isAfterLast()) {
			float s = getFloat(c, qty_col);

			w += s;
			c.moveToNext();
		}
		c.close();
		return w;
	}

	float getBurn() {
		String where = KEY_identifier + "=?";

		Cursor c = mDb.query(true, TABLE_AC_FLIGHT, null, where,
				selectedArgs(), null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		float w = getFloat(c, c.getColumnIndexOrThrow(KEY_burn));
		c.close();
		return w;
	}

	/**
	 * Stores 1 or 0, which graphIsComplex reads back.
	 */
	public boolean setGraphType(boolean isComplex) {
		String where = KEY_identifier + "=?";
		ContentValues args = new ContentValues();
		args.put(KEY_graphIsComplex, isComplex?1:0);
		return mDb.update(TABLE_AC, args, where, selectedArgs()) > 0;
	}
	
	public boolean setUnits(int units) {
		String where = KEY_identifier + "=?";
		ContentValues args = new ContentValues();
		args.put(KEY_units, units);
		return mDb.update(TABLE_AC, args, where, selectedArgs()) > 0;
	}

	public boolean setFuelType(int type) {
		String where = KEY_identifier + "=?";
		ContentValues args = new ContentValues();
		args.put(KEY_fuel_type, type);
		return mDb.update(TABLE_AC, args, where, selectedArgs()) > 0;
	}

	/**
	 * Specific gravity is kept with up to three decimals; for example 0.8125 rounds half-even to
	 * "0.812".
	 */
	public boolean setSG(Float sg) {
		String where = KEY_identifier + "=?";
		ContentValues args = new ContentValues();
		DecimalFormat df = new DecimalFormat("#.###");
		args.put(KEY_sg, df.format(sg));
		return mDb.update(TABLE_AC_FLIGHT, args, where, selectedArgs()) > 0;
	}

	public boolean setOilArm(Float arm) {
		String where = KEY_identifier + "=?";
		ContentValues args = new ContentValues();
		DecimalFormat df = new DecimalFormat("#.###");
		args.put(KEY_oil_arm, df.format(arm));
		return mDb.update(TABLE_AC, args, where, selectedArgs()) > 0;
	}

	public boolean setOilNotAdded(float qty) {
		String where = KEY_identifier + "=?";
		ContentValues args = new ContentValues();
		DecimalFormat df = new DecimalFormat("#.###");
		args.put(KEY_oil_not_added, df.format(qty));
		return mDb.update(TABLE_AC_FLIGHT, args, where, selectedArgs()) > 0;
	}

	/**
	 * An unmoved cursor reports isAfterLast only when it is empty, so the ENGLISH fallback applies
	 * just when the selected profile has no aircraft row.
	 */
	int getUnits() {
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(), null,
				null, null, null);
		if (c.isAfterLast()) {
			c.close();
			return ENGLISH; // no row for the selected aircraft
		}
		c.moveToFirst();
		int u = c.getInt(c.getColumnIndexOrThrow(KEY_units));
		c.close();
		return u;
	}

	int getFuelType() {
		
		String where = KEY_identifier + "=?";
		Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(), null,
				null, null, null);
		if (c.isAfterLast()) {
			c.close();
			return AVGAS; // no row for the selected aircraft
		}
		c.moveToFirst();
		int u = c.getInt(c.getColumnIndexOrThrow(KEY_fuel_type));
		c.close();
		return u;
	}

	float getSG() {
		String where = KEY_identifier + "=?";

		Cursor c = mDb.query(true, TABLE_AC_FLIGHT, null, where,
				selectedArgs(), null, null, null, null);
		// Same empty-cursor test as getUnits, so MAX_SG is returned only when no flight row
		// exists.
		if (c.isAfterLast()) {
			c.close();
			return MAX_SG; // no row for the selected aircraft
		}

		c.moveToFirst();
		float sgf = getFloat(c, c.getColumnIndexOrThrow(KEY_sg));
		c.close();
		return sgf;
	}

	float getOilArm() {
		String where = KEY_identifier + "=?";

		Cursor c = mDb.query(true, TABLE_AC, null, where, selectedArgs(), null,
				null, null, null);
		if (c.isAfterLast()) {
			c.close();
			return 0; // no row for the selected aircraft
		}
		c.moveToFirst();
		float sgf = getFloat(c, c.getColumnIndexOrThrow(KEY_oil_arm));
		c.close();
		return sgf;
	}

	float getOilNotAdded() {
		String where = KEY_identifier + "=?";

		Cursor c = mDb.query(true, TABLE_AC_FLIGHT, null, where,
				selectedArgs(), null, null, null, null);
		if (c.isAfterLast()) {
			c.close();
			return 0; // no row for the selected aircraft
		}
		c.moveToFirst();
		float f = getFloat(c, c.getColumnIndexOrThrow(KEY_oil_not_added));
		c.close();
		return f;
	}

	String labelWeight() {
		return getUnits() == ENGLISH ? "lb" : "kg";
	}

	String labelDistance() {
		return getUnits() == ENGLISH ? "in" : "cm";
	}

	/**
	 * BYWEIGHT shows the weight label; other fuel types show "g" for English units and "l" for
	 * metric.
	 */
	String labelVolume() {
		return getFuelType() == BYWEIGHT ? labelWeight() : getUnits() == ENGLISH ? "g"
				: "l";
	}
	
	String labelOilVolume() {
		return getUnits() == ENGLISH ? "qt"
				: "l";
	}

	String labelUnits(int resource) {
		return labelUnits(mCtx.getString(resource));
	}

	/**
	 * Replaces placeholder tokens in label with the selected profile's units; no token occurs
	 * inside another, so the replacement order does not change the result. The per-hour token
	 * becomes "lb/h" or "kg/h" by weight, and otherwise the first letter of the volume label plus
	 * "ph", giving "gph" or "lph". The density token becomes, for example, "6 lb/g" for English
	 * AVGAS.
	 */
	String labelUnits(String label) {
		return label.replace("XweightX", labelWeight()).replace("XdistanceX",
				labelDistance()).replace(
				"XvolumeX",
				labelVolume()).replace(
				"XoilvolumeX",
				labelOilVolume()).replace(
				"XvolumePERhourX",
				getFuelType() == BYWEIGHT ? labelWeight() + "/h"
						: labelVolume().substring(0, 1) + "ph").replace(
				"XweightPERvolumeX",
				f2.format(volumeWeightMultiplier()) + " " + labelWeight() + "/"
						+ labelVolume());
	}

	/**
	 * For English jet fuel with SG 0.812 this gives 0.812 × 8.345 ≈ 6.776 lb per gallon, while
	 * metric jet fuel gives kilograms per litre equal to SG. BYWEIGHT and any other type fall
	 * through to 1, so the quantity is taken as a weight.
	 */
	float volumeWeightMultiplier() {

		int f = getFuelType();
		if (getUnits() == ENGLISH) {
			if (f == AVGAS)
				return 6f; // lb
			if (f == JETA)
				return getSG() * ENGLISH_H2O_WEIGHT; // lb
		} else {
			if (f == AVGAS)
				return (float) 0.72; // kg
			if (f == JETA)
				return METRIC_H2O_WEIGHT * getSG(); //kg
		}
		return 1f;
	}

	/**
	 * Pounds per quart for English units, kilograms per litre otherwise.
	 */
	float oilWeightMultiplier() {
		return getUnits() == ENGLISH ? LB_PER_QT : KG_PER_L;
	}

	public boolean setBurn(Float qty) {
		String where = KEY_identifier + "=?";
		ContentValues args = new ContentValues();
		args.put(KEY_burn, f.format(qty));
		return mDb.update(TABLE_AC_FLIGHT, args, where, selectedArgs()) > 0;
	}

	float getDuration() {
		String where = KEY_identifier + "=?";

		Cursor c = mDb.query(true, TABLE_AC_FLIGHT, null, where,
				selectedArgs(), null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		float w = getFloat(c, c.getColumnIndexOrThrow(KEY_duration));
		c.close();
		return w;
	}

	public boolean setDuration(Float qty) {
		String where = KEY_identifier + "=?";
		ContentValues args = new ContentValues();
		args.put(KEY_duration, f.format(qty));
		return mDb.update(TABLE_AC_FLIGHT, args, where, selectedArgs()) > 0;
	}

	/**
	 * Writes any supplied columns to the selected aircraft row and returns false when no row
	 * matches.
	 */
	public boolean updateAC(ContentValues args) {
		String where = KEY_identifier + "=?";
		return mDb.update(TABLE_AC, args, where, selectedArgs()) > 0;
	}

	/**
	 * This class helps open, create, and upgrade the database file.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Set by onCreate during the first getWritableDatabase call; the DB constructor reads it
		 * to decide whether to seed samples and import.
		 */
		public boolean first_time;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			first_time = false;
		}

		@Override
		public synchronized void close() {
			Log.v("################# DataBaseHelper.close ########################");
			super.close();
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Creates all seven tables at the current schema. The last table is seeded with one ""
			// row, which selectAC overwrites; without that row, selectAC's update would change
			// nothing.
			db.execSQL(TABLE_CREATE_AC);
			db.execSQL(TABLE_CREATE_AC_FLIGHT);
			db.execSQL(TABLE_CREATE_ENVELOPE);
			db.execSQL(TABLE_CREATE_STATIONS);
			db.execSQL(TABLE_CREATE_LAST);
			db.execSQL(TABLE_CREATE_CHANGES);
			db.execSQL(TABLE_CREATE_FUEL_STATIONS);

			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_identifier, "");

			db.insertOrThrow(TABLE_LAST, null, initialValues);

			first_time = true;
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Steps are cumulative: a version 2 file runs every block in order, while a version 9
			// file runs only the last one. A new step belongs at the end, guarded by the version
			// that introduces it.
			if (oldVersion < 3) {
				db.execSQL(ADD_COLUMN_UNITS);
			}
			if (oldVersion < 4) {
				db.execSQL(ADD_COLUMN_FUEL_TYPE);
				db.execSQL(ADD_COLUMN_SG);
			}
			if (oldVersion < 5) {
				db.execSQL(ADD_COLUMN_OIL_ARM);
				db.execSQL(ADD_COLUMN_OIL_NOT_ADDED);
			}
			if (oldVersion < 6) {
				db.execSQL(TABLE_CREATE_CHANGES);
			}
			if (oldVersion < 7) {
				db.execSQL(ADD_COLUMN_MAX_WEIGHT);
			}
			if (oldVersion < 8) {
				// Version 8 moves each aircraft's fuel_arm and fuel_capacity into a single "Fuel"
				// station and raises initFuelStations; insert returns -1 on failure here instead
				// of throwing.
				db.execSQL(TABLE_CREATE_FUEL_STATIONS);
				initFuelStations = true;
				Cursor c = db.query(TABLE_AC, null, null, null, null, null,
						null);
				int identCol = c.getColumnIndex(KEY_identifier);
				int armCol = c.getColumnIndex(KEY_fuel_arm);
				int capacityCol = c.getColumnIndex(KEY_fuel_capacity);
				c.moveToFirst();
				while (!c.isAfterLast()) {

					ContentValues initialValues = new ContentValues();
					initialValues.put(KEY_identifier, c.getString(identCol));
					initialValues.put(KEY_station, "Fuel");
					initialValues.put(KEY_weight, new String("0"));
					initialValues.put(KEY_arm, c.getString(armCol));
					initialValues.put(KEY_capacity, c.getString(capacityCol));
					initialValues.put(KEY_moment, new String("0"));

					db.insert(TABLE_FUEL_STATIONS, null, initialValues);
					c.moveToNext();
				}
				c.close();
			}
			if (oldVersion < 9) {
				db.execSQL(ADD_COLUMN_MAX_ZERO_FUEL_WEIGHT);
			}
			if (oldVersion < 10) {
				// Version 10 adds the graph type column and renames the old C182T sample name
				// across all tables.
				db.execSQL(ADD_COLUMN_GRAPH_TYPE);
				DB.renameProfile(db, oldName_sampleC182T, sampleC182T);
			}
		}
	}

}
