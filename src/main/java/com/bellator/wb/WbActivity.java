/*
 * Sets up every screen the same way: preferences are read first, the theme is picked from them
 * before the superclass builds the window, and the action bar is fetched last.
 */
package com.bellator.wb;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base of the app's screens: reads the theme setting, applies it and keeps the settings, the API
 * level and the action bar for subclasses.
 */
public class WbActivity extends SherlockFragmentActivity {
	boolean runway;
	int sdk;
	SharedPreferences settings;
	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing "theme" key counts as true, so a fresh install gets the light theme, and false
		// selects the dark one.
		runway = settings.getBoolean("theme", true);
		// The platform API level, parsed from the legacy string field, for subclasses to branch
		// on.
		sdk = Integer.valueOf(Build.VERSION.SDK);
		// As in WBPrefs, the theme must be set before super.onCreate.
		if (runway)
			setTheme(R.style.Theme_Sherlock_Light);
		else
			setTheme(R.style.Theme_Dark);
		super.onCreate(savedInstanceState);
		// Fetched only after super.onCreate has built the window that the bar belongs to.
		actionBar = getSupportActionBar();
	}

	/**
	 * The home (aircraft) icon closes the screen. WBv3 handles it first, in the library's
	 * onMenuItemSelected, and opens the editor instead.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
