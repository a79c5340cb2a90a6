/*
 * Settings screen that picks a light or dark theme from the "theme" preference, loads its
 * preferences from XML, and closes when the action bar's home button is pressed. The public
 * constants are preference keys for other code to read.
 */
package com.bellator.wb;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public class WBPrefs extends SherlockPreferenceActivity {
	public static final String FuelReserve = "fuel_reserve";
	public static final String ShowWarnings = "show_warnings";
	public static final String Persistent  = "persistent";
	public static final String Vibrate = "vibrate";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Defaults to true, so the light theme is used when the preference has never been set; the
		// theme must be chosen before super.onCreate.
		boolean runway = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("theme",true);
		if (runway)
			setTheme(R.style.Theme_Sherlock_Light);
		else
			setTheme(R.style.Theme_Dark);
		
		super.onCreate(savedInstanceState);
		setTitle("Settings");
		addPreferencesFromResource(R.xml.preferences);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Home closes the screen, and the event is still passed on to super.
        case android.R.id.home:
        	finish();
        	break;
        }
		return super.onOptionsItemSelected(item);
	}
}
