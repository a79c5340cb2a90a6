/*
 * ContentProvider that exposes whole tables of the app database for reading by URI path. Each path
 * registered with the static UriMatcher maps to the ordinal of a Tables constant. query turns the
 * match back into that constant and returns DB.fetchAll for the matching table. Delete, insert and
 * update change nothing and return 0 or null.
 */
package com.bellator.wb;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class DBProvider extends ContentProvider {
	public static final String AUTHORITY = "com.bellator.wb.DBProvider";

	private DB db;
	
	/**
	 * The order of these constants must match the codes registered below, because query indexes
	 * Tables.values() with the code the matcher returns.
	 */
	static enum Tables {
		AC,
		AC_FLIGHT,
		CG_ENVELOPE,
		STATIONS,
		FUEL_STATIONS,
		CHANGES
	};
	
	static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sUriMatcher.addURI(AUTHORITY, "aircraft", Tables.AC.ordinal());
		sUriMatcher.addURI(AUTHORITY, "aircraft_flight", Tables.AC_FLIGHT.ordinal());
		sUriMatcher.addURI(AUTHORITY, "CG_envelope", Tables.CG_ENVELOPE.ordinal());
		sUriMatcher.addURI(AUTHORITY, "stations", Tables.STATIONS.ordinal());
		sUriMatcher.addURI(AUTHORITY, "fuel_stations", Tables.FUEL_STATIONS.ordinal());
		sUriMatcher.addURI(AUTHORITY, "changes", Tables.CHANGES.ordinal());
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// not used
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// not used
		return null;
	}

	@Override
	public boolean onCreate() {
		boolean ok = false;
		try {
			db = DB.getCurrent(getContext());
			ok = true;
		} catch (Exception e) {
			// return false on error
		}
		return ok;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		try {
			// An unmatched URI gives UriMatcher.NO_MATCH, which is -1, so the array index throws;
			// the catch below turns that into a null result, as it does for any error from DB.
			Tables t = Tables.values()[sUriMatcher.match(uri)];
			db = DB.getCurrent(getContext());
			switch (t) {
			case AC:
				cursor = db.fetchAll("aircraft");
				break;
			case AC_FLIGHT:
				cursor = db.fetchAll("aircraft_flight");
				break;
			case CG_ENVELOPE:
				cursor = db.fetchAll("CG_envelope");
				break;
			case STATIONS:
				cursor = db.fetchAll("stations");
				break;
			case FUEL_STATIONS:
				cursor = db.fetchAll("fuel_stations");
				break;
			case CHANGES:
				cursor = db.fetchAll("changes");
				break;
			}
		} catch (Exception e) {
			// return null on error
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// not used
		return 0;
	}

}
