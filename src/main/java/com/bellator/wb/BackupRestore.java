/*
 * Screen for backing up and restoring the database through DB, with buttons to restart the main
 * WBv3 activity or close. Each button uses this activity as its click listener, and onClick
 * dispatches on the view id. setDate checks a backup file at a fixed path and runs on creation and
 * after each successful backup, so the shown date and the restore button's enabled state follow
 * whether that file exists. Restore asks for confirmation first, and a failure of either operation
 * is shown in an alert.
 */
package com.bellator.wb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;

public class BackupRestore extends Activity implements View.OnClickListener {

	private TextView date;
	private Button restore;
	/**
	 * Set by setDate. onClick uses it to remove a partial file after a failed backup, which relies
	 * on setDate having already run in onCreate.
	 */
	File backupFile;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_restore);
        
        Button b = (Button) findViewById(R.id.backup);
        b.setOnClickListener(this);
        restore = (Button) findViewById(R.id.restore);
        restore.setOnClickListener(this);
        b = (Button) findViewById(R.id.restart);
        b.setOnClickListener(this);
        b = (Button) findViewById(R.id.exit);
        b.setOnClickListener(this);
        date = (TextView) findViewById(R.id.backup_date);
        setDate();
    }
	
	void setDate() {
		// Restore is enabled only when this file exists; the text then shows its last modification
		// time in the default date-time format, followed by its absolute path.
		backupFile = new File("/sdcard/com_bellator_wb_backup");
		if (backupFile.exists()) {
			DateFormat df = DateFormat.getDateTimeInstance();
			String s = getString(R.string.backed_up_on) + " " + df.format(backupFile.lastModified());
			s += "\n" + backupFile.getAbsolutePath();
			date.setText(s);
		    restore.setEnabled(true);			
		} else {
			date.setText(R.string.not_backed_up);
		    restore.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backup) {
	        try {
				DB.backup(this);
				setDate();
				Toast.makeText(this, R.string.backup_succeeded, Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed backup may leave a file behind; deleting it keeps a later setDate from
				// offering that file for restore.
				if (backupFile.exists())
					backupFile.delete();
				new AlertDialog.Builder(this)
			    .setTitle("Error")
			    .setMessage(R.string.backup_failed)
			    .setIcon(R.drawable.alert_dialog_icon)
			    .setPositiveButton(android.R.string.ok, null)
			    .create().show();
			}
		} else if (v.getId() == R.id.restore) {
			// DB.restore runs only after OK is pressed in this confirmation; Cancel closes the
			// dialog and changes nothing.
			new AlertDialog.Builder(this)
		    .setTitle(R.string.restore_confirm)
		    .setMessage(R.string.restore_warning)
		    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
					try {
						DB.restore(BackupRestore.this);
						Toast.makeText(BackupRestore.this, R.string.restore_succeeded, Toast.LENGTH_LONG).show();
					} catch (IOException e) {
						e.printStackTrace();
						new AlertDialog.Builder(BackupRestore.this)
					    .setTitle("Error")
					    .setMessage(R.string.restore_failed)
					    .setIcon(R.drawable.alert_dialog_icon)
					    .setPositiveButton(android.R.string.ok, null)
					    .create().show();
					}
		        }
		    })
		    .setNegativeButton(android.R.string.cancel, null)
		    .create().show();
		} else if (v.getId() == R.id.restart) {
			// Starts the main activity anew and finishes this screen.
			startActivity(new Intent(this, WBv3.class));
			finish();
		} else if (v.getId() == R.id.exit)
			finish();
	}

}
