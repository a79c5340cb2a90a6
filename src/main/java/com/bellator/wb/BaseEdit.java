/*
 * Editing tab for the basic numeric fields of the selected aircraft profile: empty weight and arm,
 * maximum weights and oil arm. onCreateView inflates the layout and builds the labels map, which
 * links each column name to a display title and input rules. onResume then calls updateViews,
 * which rebuilds the table from the aircraft row. Each row's field is wired through NumEdit; a
 * confirmed value is formatted, written back with DB.updateAC, and pushed to the envelope
 * fragment's graph when that fragment is present.
 */
package com.bellator.wb;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BaseEdit extends EditTab.ProfileFragment {
	
	static final int OIL_NOT_ADDED = 1;
	
	TableLayout table;
	DB db;
	LayoutInflater inflater;
	
	/**
	 * Input rules for one column. allowNeg lowers the accepted minimum from 0 to
	 * Integer.MIN_VALUE, and optional makes a value of 0 be stored as an empty string.
	 */
	static class Entry {
		String title;
		boolean allowNeg;
		boolean optional;
		
		public Entry(String title, boolean allowNeg, boolean optional) {
			this.title = title;
			this.allowNeg = allowNeg;
			this.optional = optional;
		}
	}
	
	/**
	 * Keeps at most three decimals, so 12.34567 is shown and stored as "12.346"; the integer part
	 * is not limited, so 1500 stays "1500".
	 */
	DecimalFormat f = new DecimalFormat("##.###");
	Map<String, Entry> labels = new HashMap<String, Entry>();
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
		Log.v("BaseEdit.onCreateView");
        View top = inflater.inflate(R.layout.base_edit, container, false);
		db = DB.getCurrent(getActivity());
		table = (TableLayout) top.findViewById(R.id.edit_basic);
		Log.v("table " + table + " " + table.getChildCount());
		// The map is a field, so it is cleared first in case onCreateView runs again for the same
		// fragment.
		labels.clear();
		labels.put("empty_arm",
				new Entry(getString(R.string.empty_arm), true, false));
		labels.put("empty_weight",
				new Entry(getString(R.string.empty_weight), false, false));
		labels.put("max_landing",
				new Entry(getString(R.string.max_landing), false, false));
		labels.put("max_takeoff",
				new Entry(getString(R.string.max_takeoff), false, false));
		labels.put("oil_arm", 
				new Entry(getString(R.string.oil_arm), true, true));
		labels.put("max_zero_fuel_weight",
				new Entry(getString(R.string.max_zero_fuel_weight), false, true));
            	
        return top;
    }
    
    /**
     * Maps a column name to its title with units from DB.labelUnits; names not in labels come back
     * unchanged.
     */
    String lookup(String s) {
    	if (labels.containsKey(s)) {
    		String l = labels.get(s).title;
    		s = db.labelUnits(l);
    	}
    	return s;
    }
    
    void fillTable() {
		table.removeAllViews();
        Cursor c = db.fetchAC();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
        	// Columns are scanned from index 2 on, and only those with an entry in labels get a
        	// row, so other columns of the aircraft row are not shown.
        	for (int i = 2; i < c.getColumnCount(); i++) {
        		String key = c.getColumnName(i);
        		String value = c.getString(i);
        		Entry entry = labels.get(key);
        		if (entry != null)
        			appendRow(key, entry, value);
        	}
        }
        c.close();
    }
    
    private void appendRow(final String key, final Entry entry, String v) {
		TableRow row = (TableRow) inflater.inflate(R.layout.num_entry, null);
		TextView name = (TextView) row.getChildAt(0);
		String title = db.labelUnits(entry.title);
		name.setText(title + ":");
		final EditText value = (EditText) row.getChildAt(1);
		value.setText(v);
		final Button help = (Button) row.getChildAt(2);
		// Only the oil arm row shows its help button. Other rows make it invisible, which still
		// reserves its space so the columns stay aligned.
		if (key.equals("oil_arm")) {
			help.setVisibility(View.VISIBLE);
			help.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(getActivity())
					.setTitle("Oil arm")
					.setMessage(R.string.oil_arm_help)
					.setPositiveButton("OK", null).create().show();
				}
			});
		} else {
			help.setVisibility(View.INVISIBLE);
		}
		NumEdit.setListeners(getActivity(), 0, value, entry.allowNeg ? 
				Integer.MIN_VALUE : 0, 
				Integer.MAX_VALUE,
				title,
				new NumEdit.OnSuccessListener() {
			public void onSuccess(float w) {
				String v = f.format(w);
				// An optional field set to 0 is saved as an empty string, which clears the field
				// instead of storing zero.
				if (entry.optional && w == 0)
					v = "";
				value.setText(v);
				ContentValues ac = new ContentValues();
				ac.put(key, v);
				db.updateAC(ac);	
				// Refreshes the envelope graph so it uses the value just saved.
				updateGraph();
			}});
		table.addView(row, new TableLayout.LayoutParams());
    }
    
	void updateLastChange() {
    	Cursor c = db.fetchChanges();
		// With no aircraft selected the log is empty and there is no last entry.
		if (c.moveToLast()) {
			long date = c.getLong(c.getColumnIndexOrThrow("date"));
			String s = "last change log entry on " + DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(date));
		}
		c.close();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.v("BaseEdit.onResume");
    	updateViews();
	}
	
	@Override
	void init() {}
	
	@Override
	void saveState() {
		if (db != null) {
			Log.v("BaseEdit.saveState");
			// Resets the oil-not-added flag to 0. This is skipped when onCreateView never ran and
			// db is still null.
			db.setOilNotAdded(0);
		}
	}
	
    @Override
	void updateViews() {
        fillTable();
		updateLastChange();
    }

	void updateGraph() {
		EnvelopeEdit f = (EnvelopeEdit) getActivity().getSupportFragmentManager().
				findFragmentById(R.id.envelope_edit);
		if (f != null) {
			f.updateGraph();
		}
	}
}
