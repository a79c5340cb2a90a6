/*
 * Runs the dialogs that create, rename and delete profiles held in DB. Names are checked before
 * any DB change: they must not be empty, must contain no quote characters, and must not already
 * exist. showCreateDialog fills a spinner with two unit presets, then the stored profiles, then
 * the two samples, and passes the chosen position to createNewProfile. createNewProfile maps that
 * position back to a template. Callers' listeners run only when the DB step reports success.
 */
package com.bellator.wb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class ProfileManager {
	WbActivity activity;
	DB db;

	ProfileManager(WbActivity activity, DB db) {
		this.activity = activity;
		this.db = db;
	}

	public static interface NewProfileListener {
		public void onNewProfile(String new_identifier);
	}

	/**
	 * An empty name fails silently, while a quoted or duplicate name also opens an explanatory
	 * dialog.
	 */
	public boolean validName(String new_identifier) {
		if (new_identifier == null || new_identifier.compareTo("") == 0)
			return false;
		if (new_identifier.contains("'") || new_identifier.contains("\"")) {
			showNoQuotesDialog();
			return false;
		}
		if (db.profileExists(new_identifier)) {
			showAlreadyExistsDialog();
			return false;
		}
		return true;
	}

	public boolean createNewProfile(String new_identifier,
			ArrayList<String> ids, int pos)
	{
		// pos indexes the list built by showCreateDialog: 0 and 1 are the US and metric presets,
		// and later entries are profile or sample names.
		String identifier = ids.get(pos);
		Log.v("createNewProfile " + new_identifier + " based on " + identifier);
		if (!validName(new_identifier)) {
			return false;
		}
		if (pos == 0) {
			db.newProfile(new_identifier, DB.ENGLISH);
		} else if (pos == 1) {
			db.newProfile(new_identifier, DB.METRIC);
		} else if (activity.getPackageName().compareTo("com.bellator.wb") == 0) {
			new AlertDialog.Builder(activity)
					.setMessage("Sorry, but cloning an existing profile " +
								"requires the full version of the app. " +
								"However, you can still create new profiles " +
								"with the trial version.")
					.setNegativeButton("OK", null)
					.setPositiveButton("Buy full version",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which)
										{
											WBv3.buyFullVersion(activity);
										}
					}).create().show();
			return false;
		} else {
			// An existing profile is cloned. The sample names instead build a fresh profile from
			// DB's built-in data, with "0" passed for the last two arguments.
			if (db.profileExists(identifier)) {
				db.cloneProfile(identifier, new_identifier);
			} else if ("SAMPLE: C182T".equals(identifier)) {
				db.createC182(new_identifier, "0", "0");
			} else if ("SAMPLE: PA-46-350P".equals(identifier)) {				
				db.createPA46(new_identifier, "0", "0");
			}
		}
		// Re-enables NumEdit, so numbers in the new profile open the editor instead of the
		// disabled notice.
		NumEdit.enabled = true;
		return true;
	}

	public void showCreateDialog(final NewProfileListener onChange) {
		// get the current list of identifiers
		LayoutInflater factory = activity.getLayoutInflater();
		final View textEntryView = factory.inflate(R.layout.new_identifier,
												null);
		// not using holo theme, set label text color to white
		if (activity.sdk < Build.VERSION_CODES.HONEYCOMB) {
			TextView tv = (TextView) textEntryView.findViewById(R.id.name_lbl);
			tv.setTextColor(Color.WHITE);
			tv = (TextView) textEntryView.findViewById(R.id.template_lbl);
			tv.setTextColor(Color.WHITE);
			tv = (TextView) textEntryView.findViewById(R.id.clone_note);
			tv.setTextColor(Color.WHITE);
		}
		// Stored profiles sit between the presets and the samples. With profiles A and B, the list
		// is US, Metric, A, B, C182T sample, PA-46 sample, and choosing position 3 clones B.
		Cursor cursor = db.fetchIdentifiers();
		final ArrayList<String> ids = new ArrayList<String>();
		ids.add("New profile (US units: gal-lb-in)");
		ids.add("New profile (Metric units: l-kg-cm)");
		int nameCol = cursor.getColumnIndex("identifier");
		// On an empty cursor, isAfterLast is already true, so the loop adds nothing.
		cursor.moveToFirst();
		while (true) {
			if (cursor.isAfterLast())
				break;
			String name = cursor.getString(nameCol);
			// samples are appended at the end of the list
			if (!"SAMPLE: C182T".equals(name)
					&& !"SAMPLE: PA-46-350P".equals(name))
				ids.add(name);
			cursor.moveToNext();
		}
		cursor.close();
		ids.add("SAMPLE: C182T");
		ids.add("SAMPLE: PA-46-350P");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.simple_dropdown_item_1line, ids);
		adapter.setDropDownViewResource(R.layout.simple_dropdown_item_1line);

		final Spinner spinner = (Spinner) textEntryView
				.findViewById(R.id.template);
		final EditText new_identifier = (EditText) textEntryView
				.findViewById(R.id.new_identifier);
		spinner.setAdapter(adapter);

		spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int pos, long id)
			{
			}

			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		new AlertDialog.Builder(activity)
				.setTitle("Create new profile")
				.setView(textEntryView)
				.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton)
									{
										String name = new_identifier.getText().toString();
										// The listener is told the new name only when the profile
										// was actually accepted.
										if (createNewProfile(name, ids, spinner.getSelectedItemPosition())) {
											onChange.onNewProfile(name);
										}
									}
								})
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	public void showRenameDialog(final NewProfileListener onRename) {
		LayoutInflater factory = activity.getLayoutInflater();
		final View textEntryView = factory.inflate(R.layout.rename,
												null);
		final EditText new_identifier = (EditText) textEntryView
				.findViewById(R.id.new_identifier);
		new AlertDialog.Builder(activity)
				.setTitle("Enter new name")
				.setView(textEntryView)
				.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton)
									{
										String name = new_identifier.getText().toString();
										// The listener runs only if the rename passed validation.
										if (renameProfile(name)) {
											onRename.onNewProfile(name);
										}
									}
								})
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	public void showConfirmDeleteDialog(final Runnable onDelete) {
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.confirm)
				.setMessage(R.string.confirm_delete)
				.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton)
										{
											/*
											 * User clicked OK
											 */
											db.deleteAC();
											onDelete.run();
										}
									})
				.setNegativeButton(R.string.cancel, null)
				.create().show();
	}

	boolean renameProfile(String new_identifier) {
		// Uses the same three checks as validName, then renames the profile returned by
		// db.selectedAC().
		if (new_identifier == null || new_identifier.compareTo("") == 0)
			return false;
		if (new_identifier.contains("'") || new_identifier.contains("\"")) {
			showNoQuotesDialog();
			return false;
		} else if (db.profileExists(new_identifier)) {
			showAlreadyExistsDialog();
			return false;
		} else {
			db.renameProfile(db.selectedAC(), new_identifier);
			return true;
		}
	}

	public void showAlreadyExistsDialog() {
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle("Profile identifier already in use.")
				.setMessage("Choose a unique identifier to create a new " +
							"profile, or use 'select', then 'edit' to " +
							"modify or delete the existing profile")
				.setPositiveButton("Dismiss", null).create().show();
	}

	public void showNoQuotesDialog() {
		new AlertDialog.Builder(activity)
				.setMessage("Sorry, but quotes are not allowed in profile " +
				"identifiers")
				.setPositiveButton("Dismiss", null).create().show();
	}
}
