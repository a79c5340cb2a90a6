/*
 * Puts a profile picker into the action bar. It loads the profile identifiers from DB, creates
 * sample profiles when none exist, and shows the current profile on a themed button. Tapping the
 * button opens a list dialog, and choosing a different identifier calls the supplied listener and
 * relabels the button. setup returns the number of profiles found, counted after any sample
 * creation.
 */
package com.bellator.wb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;

class ActionBarHelper {
	
	/**
	 * Receives the identifier picked in the dialog, or the first identifier when no profile is
	 * stored as selected.
	 */
	public interface ProfileChangeListener {
		public void select(String name);
	}
	
	public static int setup(final Context context, final ActionBar actionBar,
			final DB db, final ProfileChangeListener onProfileChange) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The "theme" preference defaults to true, which picks the light spinner with black text;
		// false picks the dark spinner with grey text.
		boolean runway = prefs.getBoolean("theme", true);
				
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		Cursor cursor = db.fetchIdentifiers();
		int numProfiles = cursor.getCount();
		// When the profile table is empty, samples are created and the identifiers are fetched
		// again, so the list below is filled from the new rows.
		if (numProfiles == 0) {
			Toast.makeText(context, "No profiles found: recreating sample profiles.", Toast.LENGTH_LONG).show();
			db.createSamples();
			cursor = db.fetchIdentifiers();
			numProfiles = cursor.getCount();
		}
		String currAC = db.selectedAC();
		Log.v("currAC = "+currAC);
		int idCol = cursor.getColumnIndex("identifier");
		final String[] ids = new String[numProfiles];
		int i = 0;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), i++)
			ids[i] = cursor.getString(idCol);
		cursor.close();

		// With no stored selection, the first identifier in cursor order becomes current and the
		// listener is told before the button is labelled.
		if (currAC == null || currAC.length() == 0) {
			currAC = ids[0];
			onProfileChange.select(currAC);
		}
		
		actionBar.setCustomView(R.layout.profile_spinner);
		final Button b = (Button) actionBar.getCustomView();
		b.setText(currAC);
		if (runway) {
			b.setBackgroundResource(R.drawable.spinner_ab_holo_light);
			b.setTextColor(0xFF000000);
		} else {
			b.setBackgroundResource(R.drawable.spinner_ab_holo_dark);
			b.setTextColor(0xFFCCCCCC);
		}
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog spinnerDialog = new AlertDialog.Builder(context)
					.setItems(ids, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String newAC = ids[which];
							// The selection is read from DB again when the item is tapped rather
							// than captured earlier, so picking the profile that is already
							// selected does nothing.
							String currAC = db.selectedAC();
							Log.v("onNav "+currAC+" "+newAC);
							if (currAC == null || !newAC.equals(currAC)) {
								onProfileChange.select(newAC); 
								b.setText(newAC);
							}
						}
				    })
				    .create();
				spinnerDialog.show();
			}
		});
		actionBar.setDisplayShowCustomEnabled(true);
		return numProfiles;
	}
}
