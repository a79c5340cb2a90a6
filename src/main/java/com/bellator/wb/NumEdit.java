/*
 * Lets the user enter one bounded number through a dialog driven by Keypad, and turns plain
 * EditText fields into triggers for that dialog. setListeners blocks direct typing and sends taps,
 * keyboard clicks, printing keys and D-pad center to editNum. editNum packs the layout, prompt,
 * starting text, bounds and row id into a Bundle and shows a NumEdit, or shows a notice instead
 * while the static enabled flag is false. onCreate unpacks that Bundle and connects a Keypad to
 * the number field. Its enter button checks the result against the bounds before handing it to
 * OnSuccessListener and dismissing. The static fields are shared by every field and dialog in the
 * process.
 */
package com.bellator.wb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class NumEdit extends Dialog {
	public static final String KEY_id = "com.example.wbv1.NumEdit.id";
	private EditText value;
	/**
	 * Defaults used only when the Bundle lacks the bounds; editNum always supplies both.
	 */
	private float minVal = 0.0f, maxVal = Integer.MAX_VALUE;
	Bundle extras;
	private Keypad keypad;
	private String decimalPoint;
	/**
	 * Called once with the accepted value, just before the dialog closes.
	 */
	private OnSuccessListener onSuccess;
	FragmentActivity activity;
	
	public static interface OnSuccessListener {
		public void onSuccess(float value);
	}

	public NumEdit(FragmentActivity activity,
			Bundle args,
			OnSuccessListener onSuccess)
	{
		super(activity);
		this.extras = args;
		this.onSuccess = onSuccess;
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout named in the Bundle must contain the keypad, number and enter views looked up
		// below.
		setContentView(extras.getInt("layout"));
		keypad = new Keypad(getContext(), findViewById(R.id.keypad));
		value = (EditText) findViewById(R.id.number);
		final String prompt = extras.getString("prompt");
		value.setText(extras.getString("value"));
		keypad.connectTo(value);
		if (extras.containsKey("minVal"))
			minVal = extras.getFloat("minVal");
		if (extras.containsKey("maxVal"))
			maxVal = extras.getFloat("maxVal");
		// Inverted bounds are collapsed onto maxVal: min 10 with max 5 becomes min 5, so only 5
		// passes.
		if (minVal > maxVal)
			minVal = maxVal;
		setTitle(prompt);
		final Button b = (Button) findViewById(R.id.enter);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// actionEqual writes the finished total into the field first, so currValue reads
				// it; 2, plus, 3, enter checks 5. An empty field reads as 0 and is checked like
				// any other value.
				keypad.actionEqual();
				float w = keypad.currValue();
				if (w < minVal) {
					Toast.makeText(getContext(),
							"value must be >= " + minVal,
							Toast.LENGTH_SHORT).show();
				} else if (w > maxVal) {
					Toast.makeText(getContext(),
							"value must be <= " + maxVal,
							Toast.LENGTH_SHORT).show();
				} else {
					Log.v("NumEdit Confirm w=" + w);
					onSuccess.onSuccess(w);
					dismiss();
				}
			}
		});
		java.text.DecimalFormatSymbols dfs = new java.text.DecimalFormatSymbols();
		decimalPoint = "" + dfs.getDecimalSeparator();
	}

	/**
	 * Time of the last ACTION_DOWN on any field set up here, used to tell a short tap from a long
	 * press.
	 */
	static long down_time = 0;
	/**
	 * While false, editNum shows disabled_msg (or a default toast) instead of the editor.
	 */
	public static boolean enabled = true;
	/**
	 * Adds a buy button to the disabled notice when true.
	 */
	public static boolean buyButton = false;
	public static String disabled_msg = null;
	
	public static void setListeners(
			final FragmentActivity context,
			final EditText edit_text,
			final float maxVal, final String prompt,
			final OnSuccessListener onSuccess)

	{
		// Convenience form with rowID 0 and a lower bound of 0.
		setListeners(context, 0 /* rowID */, edit_text, 0.0f, maxVal, prompt,
				onSuccess);
	}

	public static void setListeners(
			final FragmentActivity context,
			final EditText edit_text,
			final String prompt,
			final OnSuccessListener onSuccess)
	{
		// Convenience form with rowID 0 and bounds of plus and minus Integer.MAX_VALUE.
		setListeners(context, 0 /* rowID */, edit_text, -Integer.MAX_VALUE,
				Integer.MAX_VALUE, prompt, onSuccess);
	}

	public static void setListeners(final FragmentActivity activity,
			final long rowID,
			final EditText edit_text, final float minVal, final float maxVal,
			final String prompt, final OnSuccessListener onSuccess)
	{
		// TYPE_NULL keeps the soft keyboard from editing the field directly; changes arrive only
		// through onSuccess.
		edit_text.setInputType(InputType.TYPE_NULL);
		edit_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Touch taps are handled by the touch listener below, so clicks open the editor
				// only outside touch mode, as from a keyboard or trackball.
				if (!v.isInTouchMode()) {
					editNum(activity, rowID, edit_text.getText()
							.toString(), minVal, maxVal, prompt, onSuccess);
				}
			}
		});
		edit_text.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// Consuming long clicks keeps the EditText's default long-press handling from
				// running.
				return true; // consume long clicks
			}
		});
		edit_text.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				long this_time = e.getEventTime();
				v.requestFocus();
				if (e.getAction() == MotionEvent.ACTION_DOWN)
					down_time = this_time;
				else if (e.getAction() == MotionEvent.ACTION_UP)
					if (e.getEventTime() - down_time < 500) {
						NumEdit.editNum(activity, rowID, edit_text
								.getText().toString(), minVal, maxVal,
								prompt, onSuccess);
					}
				// Returning false leaves the event to the view's own touch handling.
				return false;
			}
		});
		edit_text.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean status = false;
				// Only key-down events are handled; key-up and other actions return false.
				if (event.getAction() == KeyEvent.ACTION_DOWN)
					switch (keyCode) {
					default:
						// Any printing key opens the editor through performClick instead of typing
						// into the field.
						if (event.isPrintingKey()) {
							status = true;
							edit_text.performClick();
						}
						break;
					// Delete, enter and space are consumed so they cannot change the text.
					case KeyEvent.KEYCODE_DEL:
						status = true;
						break;
					case KeyEvent.KEYCODE_ENTER:
						status = true;
						break;
					case KeyEvent.KEYCODE_SPACE:
						status = true;
						break;
					// D-pad arrows move focus by hand and are consumed, so focus still moves while
					// the field swallows keys.
					case KeyEvent.KEYCODE_DPAD_UP: {
						View next_focus = v.focusSearch(View.FOCUS_UP);
						if (null != next_focus)
							next_focus.requestFocus();
						status = true;
						break;
					}
					case KeyEvent.KEYCODE_DPAD_DOWN: {
						View next_focus = v.focusSearch(View.FOCUS_DOWN);
						if (null != next_focus)
							next_focus.requestFocus();
						status = true;
						break;
					}
					case KeyEvent.KEYCODE_DPAD_LEFT: {
						View next_focus = v.focusSearch(View.FOCUS_LEFT);
						if (null != next_focus)
							next_focus.requestFocus();
						status = true;
						break;
					}
					case KeyEvent.KEYCODE_DPAD_RIGHT: {
						View next_focus = v.focusSearch(View.FOCUS_RIGHT);
						if (null != next_focus)
							next_focus.requestFocus();
						status = true;
						break;
					}
					case KeyEvent.KEYCODE_DPAD_CENTER:
						editNum(activity, rowID, edit_text.getText()
								.toString(), minVal, maxVal, prompt, onSuccess);
						status = true;
						break;
					// Menu is left unconsumed so it reaches the activity.
					case KeyEvent.KEYCODE_MENU:
						break;
					}
				return status;
			}
		});
	}

	public static void editNum(final FragmentActivity context,
			final long rowID, final String q,
			final float minVal, final float maxVal, final String prompt,
			final OnSuccessListener onSuccess)
	{
		// Uses the standard R.layout.numedit layout.
		editNum(context, R.layout.numedit, rowID, q, minVal, maxVal, prompt,
				onSuccess);
	}

	public static void editNum(	final FragmentActivity context,
								final int layout,
								final long rowID, final String q,
								final float minVal, final float maxVal,
								final String prompt,
								final OnSuccessListener onSuccess)
	{
		if (enabled) {
			Bundle b = new Bundle();
			b.putInt("layout", layout);
			b.putString("prompt", prompt);
			b.putString("value", q);
			b.putFloat("minVal", minVal);
			b.putFloat("maxVal", maxVal);
			// Row id is stored under KEY_id with the other arguments.
			b.putLong(KEY_id, rowID);
			final NumEdit edit = new NumEdit(context, b, onSuccess);
			edit.show();
		} else {
			showDisabledMessage(context);
		}
	}

	static public void showDisabledMessage(final FragmentActivity context) {
		// Without a custom message, a long toast with the locked-profile string is shown.
		if (disabled_msg == null)
			Toast.makeText(context, R.string.profile_locked_enable_edit_mode_to_change_, Toast.LENGTH_LONG).show();
		else {
			AlertDialog warning_dialog = 
				new AlertDialog.Builder(context)
					.setTitle("Notice")
					.setMessage(disabled_msg)
					.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							/* User clicked OK so do nothing */
						}
					}).create();
			// The buy button is added after create(), as the negative button, and calls
			// WBv3.buyFullVersion.
			if (buyButton)
				warning_dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
										 "Buy full version",
										 new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which)
										{
											WBv3.buyFullVersion(context);
										}
									});
			warning_dialog.show();
		}
	}
}
