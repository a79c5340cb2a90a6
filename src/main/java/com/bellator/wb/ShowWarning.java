/*
 * Shows one alert dialog whose title and message come from the launching intent's "title" and
 * "message" extras, and finishes the activity when Dismiss is pressed.
 */
package com.bellator.wb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class ShowWarning extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate to apply, and it leaves only the dialog
		// visible.
		setTheme(android.R.style.Theme_NoDisplay);
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		String warning_msg = getIntent().getStringExtra("message");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The "title" extra must be present; an empty title yields a dialog with no title and no
		// icon.
		if (title.length() > 0) {
			builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle(title);
		}
		AlertDialog warning_dialog = builder.setPositiveButton("Dismiss",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ShowWarning.this.finish();
			}
		}).create();
		warning_dialog.setMessage(warning_msg);
		warning_dialog.show();
	}
}
