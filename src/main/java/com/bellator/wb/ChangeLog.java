/*
 * Shows the selected aircraft's change log in a dialog, newest entry first, and lets the user add,
 * edit or delete entries. show fetches the rows, builds the list text and hands the still-open
 * cursor to a ChangeLogListener. Picking an entry, or New entry, opens an edit dialog whose
 * TextEntryListener writes the result to DB and then calls show again, so the log is reloaded
 * after every edit.
 */
package com.bellator.wb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;

public class ChangeLog {
	Activity activity;
	DB db;
	
	ChangeLog(Activity activity) {
		this.activity = activity;
		db = DB.getCurrent(activity);
	}
	
	void show () {
		Cursor c = db.fetchChanges();
		String[] items = new String[c.getCount()];
		int i = 0;
		// Walks from the last row back to the first, so item 0 is the newest row; with 3 rows,
		// items 0, 1 and 2 come from positions 2, 1 and 0.
		for (c.moveToLast(); !c.isBeforeFirst(); c.moveToPrevious(), i++) {
			long date = c.getLong(c.getColumnIndexOrThrow("date"));
			String msg = "";
			msg += DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(date));
			msg += ": ";
			msg += c.getString(c.getColumnIndexOrThrow("description"));
			items[i] = msg;
		}
		// The cursor stays open so the listener can map a tapped item back to its row. The
		// listener closes it after any click, or when the dialog is cancelled.
		ChangeLogListener listener = new ChangeLogListener(c);
	    AlertDialog log = new AlertDialog.Builder(activity)
        .setTitle("Change Log")
        .setOnCancelListener(listener)
        .setItems(items, listener)
        .setPositiveButton("New entry", listener)
		.setNegativeButton("Dismiss", listener)
        .create();
	    log.show();
	}
	
	class ChangeLogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
		final Cursor c;
		
		ChangeLogListener(Cursor c) {
			this.c = c;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			c.close();
		}
		
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {			
			switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE: // new entry
				// A new entry is written at once with an empty description so that it has an id.
				// editChange gets delete_if_empty set to true, so cancelling with empty text
				// removes the entry again.
				long date = new Date().getTime();
				long id = db.logChange(db.selectedAC(), date, "");
				editChange(id, date, "", true);
				break;
			case DialogInterface.BUTTON_NEGATIVE: // cancel
				break;
			default:
				// Undoes the reversed order from show: with 5 rows, tapped item 0 is position 4
				// and item 4 is position 0.
				c.moveToPosition(c.getCount() - whichButton - 1);
				id = c.getLong(c.getColumnIndexOrThrow("_id"));
				date = c.getLong(c.getColumnIndexOrThrow("date"));
				String desc = c.getString(c.getColumnIndexOrThrow("description"));
				editChange(id, date, desc, false);
				break;
			}
			c.close();
		}
		
		/**
		 * Opens a dialog with OK, Cancel and Delete buttons for one entry; delete_if_empty is true
		 * only for an entry just created by New entry.
		 */
		void editChange (final long id, long date, String desc, boolean delete_if_empty) {
			String title = "Edit entry for ";
			title += DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(date));
			View textEntryView = activity.getLayoutInflater().inflate(R.layout.change_edit, null);
			EditText description = (EditText) textEntryView.findViewById(R.id.description);
			description.setText(desc);
			TextEntryListener listener = new TextEntryListener(id, description, delete_if_empty);
			AlertDialog edit = new AlertDialog.Builder(activity)
			.setTitle(title)
			.setView(textEntryView)
			.setPositiveButton(android.R.string.ok, listener)
			.setNeutralButton(android.R.string.cancel, listener)
			.setNegativeButton("Delete", listener)
			.create();
			edit.show();
		}	
	}
	
	class TextEntryListener implements DialogInterface.OnClickListener {
		final long id;
		final EditText text;
		final boolean delete_if_empty;
		
		TextEntryListener(final long id, EditText text, boolean delete_if_empty) {
			this.id = id;
			this.text = text;
			this.delete_if_empty = delete_if_empty;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				db.setChangeDescription(id, text.getText().toString());
				break;
			case DialogInterface.BUTTON_NEUTRAL: // cancel
				// Cancel deletes only a newly created entry that was left empty; an existing entry
				// stays as it was.
				if (delete_if_empty && text.getText().toString().compareTo("") == 0)
					db.deleteChange(id);
				break;
			case DialogInterface.BUTTON_NEGATIVE: // delete
				// Delete is refused unless the text box is empty, so the description has to be
				// cleared before an entry can be deleted.
				if (text.getText().toString().compareTo("") != 0) {
					Toast.makeText(activity, "Not deleted: entry must be empty to delete.", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(activity, "empty log entry deleted", Toast.LENGTH_SHORT).show();
					db.deleteChange(id);
				}
				break;
			}
			// Reopens the log after any button, which fetches the rows again so the change is
			// visible.
			show(); // return to change log
		}
	}
}
