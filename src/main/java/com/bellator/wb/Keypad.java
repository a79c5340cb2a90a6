/*
 * Turns a group of buttons into a small adding machine that edits one connected EditText at a
 * time. Digit and point buttons append text to the field. Plus and minus record a pending sign.
 * Equal folds the field's number into the Acc total and writes the total back. connectTo must run
 * before any button is pressed, because every handler reads the connected field. The flags
 * start_new and sign, shared by all handlers, decide whether the next digit replaces or extends
 * the text and how equal combines it with the total.
 */
package com.bellator.wb;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.NumberFormat;
import java.text.ParseException;

public class Keypad {

	/* accumulator */
	static class Acc {
		public float val;
		public boolean valid;

		void set(float value) {
			val = value;
			this.valid = true;
		}

		void add(float amount) {
			val += amount;
			this.valid = true;
		}

		void clear() {
			val = 0.0f;
			this.valid = false;
		}

		public String toString() {
			// Formats with the default locale, so the text written back matches what connectTo and
			// currValue parse.
			return java.text.DecimalFormat.getInstance().format(val);
		}
	}

	private Acc acc = new Acc();
	private View top;
	Context context;
	private EditText value;
	/**
	 * True when the next digit should replace the field's text instead of extending it. Equal and
	 * clear set it, and the first digit after that clears it.
	 */
	private boolean start_new = true;
	/**
	 * Pending operation applied by the next equal: 0 means the typed number replaces the total, 1
	 * adds it, and -1 subtracts it.
	 */
	private int sign = 0;
	/**
	 * Default-locale decimal separator. The point button is labelled with it, so pressing that
	 * button appends it like a digit.
	 */
	private String decimalPoint;

	Keypad(Context context, View top) {
		this.context = context;
		this.top = top;

		Button b = (Button) top.findViewById(R.id.clear);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Clear leaves sign at 1, so the next entry is added to the zeroed total; for
				// example, clear, 4, equal gives 0 + 4 = 4 with the total marked valid.
				value.setText("");
				acc.clear();
				sign = 1;
				start_new = true;
			}
		});

		b = (Button) top.findViewById(R.id.plus);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// With nothing typed yet, plus only records the sign; while a number is being
				// typed, it first folds that number in, so 2, plus, 3, plus already shows 5.
				if (start_new) {
					if (!acc.valid) {
						value.setText(""); // clear garbage from input field
					}
				} else {
					actionEqual();
				}
				sign = 1;
			}
		});

		b = (Button) top.findViewById(R.id.minus);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (start_new) {
					if (!acc.valid) {
						value.setText(""); // clear garbage from input field
					}
				} else {
					actionEqual();
				}
				// A minus pressed while no total exists also makes the next typed number negative
				// (see appendDigit).
				sign = -1;
			}
		});

		b = (Button) top.findViewById(R.id.equal);
		b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				actionEqual();
			}
		});

		java.text.DecimalFormatSymbols dfs = new java.text.DecimalFormatSymbols();
		// Uses the default locale so that the point button matches the separator the NumberFormat
		// parsers expect.
		decimalPoint = "" + dfs.getDecimalSeparator();

		Button point = (Button) this.top.findViewById(R.id.point);
		point.setText(decimalPoint);

		bindButton(R.id.Button00);
		bindButton(R.id.Button01);
		bindButton(R.id.Button02);
		bindButton(R.id.Button03);
		bindButton(R.id.Button04);
		bindButton(R.id.Button05);
		bindButton(R.id.Button06);
		bindButton(R.id.Button07);
		bindButton(R.id.Button08);
		bindButton(R.id.Button09);
		bindButton(R.id.point);
	}

	View.OnFocusChangeListener onChange = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				EditText edit = (EditText) v;
				connectTo(edit);
			}
		}
	};

	public void connectTo(EditText edit) {
		// Folds any unfinished entry into the previously connected field before switching, so that
		// field ends up showing its total.
		if (value != null) {
			actionEqual();
		}
		value = edit;
		String s = value.getText().toString();
		float w;
		// Existing text becomes the starting total: unparsable text counts as 0, and an empty
		// field leaves the total invalid.
		if (s != null && s.length() > 0) {
			Log.v("hint " + value.getHint());
			NumberFormat nf = java.text.DecimalFormat.getInstance();
			try {
				w = nf.parse(s).floatValue();
			} catch (ParseException e) {
				w = 0.0f;
				e.printStackTrace();
			}
			// reformat with current locale
			value.setText(java.text.DecimalFormat.getInstance().format(w));
			acc.set(w);
		} else {
			acc.clear();
		}
		// TYPE_NULL keeps the soft keyboard away, so input comes only from the keypad buttons; the
		// focus listener reconnects the keypad whenever this field regains focus.
		value.setInputType(InputType.TYPE_NULL);
		value.setOnFocusChangeListener(onChange);
		value.requestFocus();
	}

	void actionEqual() {
		// If nothing was typed since the last equal, the total is only redisplayed. Example: total
		// 10, sign -1, field "3" gives a total of 7 and shows 7.
		if (!start_new) {
			if (sign == 0) {
				acc.set(currValue());
			} else {
				acc.add(sign * currValue());
			}
		}
		sign = 0;
		value.setText(acc.valid ? acc.toString() : "");
		start_new = true;
	}

	/**
	 * Parses the field with the default locale. Empty text yields 0, and unparsable text shows a
	 * toast and also yields 0.
	 */
	float currValue() {
		float f = 0.0f;
		String ws = value.getText().toString();
		try {
			if (ws.compareTo("") != 0) {
				NumberFormat nf = java.text.DecimalFormat.getInstance();
				f = nf.parse(ws).floatValue();
			}
		} catch (Exception e) {
			Toast.makeText(context, "malformed number", Toast.LENGTH_SHORT)
					.show();
		}
		return f;
	}

	private void bindButton(int id) {
		Button b = (Button) top.findViewById(id);
		b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The button's label is the character appended, so each bound button must be
				// labelled with a digit or the separator.
				String d = ((Button) view).getText().toString();
				appendDigit(d);
			}
		});
	}

	void appendDigit(String d) {
		String v = value.getText().toString();
		// The first digit after equal or clear replaces the field. With no total and a pending
		// minus, the number starts with "-" and sign becomes 1, so minus, 5, equal gives 0 + (-5)
		// = -5.
		if (start_new) {
			start_new = false;
			if (!acc.valid && sign < 0) {
				v = "-" + d;
				sign = 1;
			} else {
				v = d;
			}
		} else {
			// Replaces a lone "0" so that "0" then "7" gives "7" and not "07", while "0" followed
			// by the separator extends it to a decimal.
			if (v.compareTo("0") == 0 && d.compareTo(decimalPoint) != 0) {
				start_new = false;
				v = d;
			} else {
				// A second separator is refused and the text is left unchanged.
				if (d.equals(decimalPoint) && v.contains(decimalPoint)) {
					Toast.makeText(context, "invalid digit",
							Toast.LENGTH_SHORT).show();
				} else {
					v = v + d;
				}
			}
		}
		// The candidate text is shown only if it parses; otherwise a toast appears and the field
		// keeps its previous text.
		try {
			// a lone decimal point is accepted without parsing
			if (v.compareTo(decimalPoint) != 0 && v.compareTo("0.") != 0) {
				NumberFormat nf = java.text.DecimalFormat.getInstance();
				nf.parse(v);
			}
			value.setText(v);
		} catch (Exception e) {
			Toast.makeText(context, "invalid digit", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
