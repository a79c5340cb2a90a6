/*
 * Edits a profile's fuel stations (name, arm, capacity) and its fuel type. init, called from
 * onCreate, copies the stations from DB into the in-memory list `stations`. The table rows are
 * built from that list, and each row's listeners change its Station object directly. Nothing
 * reaches DB until saveState clears the stored stations and writes back every Station in list
 * order. All edits need NumEdit.enabled; when it is false, showLockedToast is shown instead.
 * onResume calls updateViews, which refreshes the fuel-type button and rebuilds the table from the
 * list, not from DB.
 */
package com.bellator.wb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FuelEdit extends EditTab.ProfileFragment {
	final static int DELETE_ID = 0;
	final static int CONFIRM_DELETE = 0;
	static int current_pos = 0;
	private ScrollView scroll;
	private DB db;
	TableLayout table;
    private Button fuel_type;
    /**
     * Both the header and the capacity edit prompt pass this through db.labelUnits, so the two
     * labels always match.
     */
    private static final String CapacityLabel = "Capacity (XvolumeX)";
	/**
	 * The list is the only source for the table and for saveState, and rows hold references to
	 * these same Station objects.
	 */
	List<Station> stations;
	LayoutInflater inflater;
	/**
	 * Values entered through NumEdit are redisplayed with this format, for example 12.34 shows as
	 * "12.3" and 0.5 as ".5".
	 */
	DecimalFormat oneDecimalFormat = new DecimalFormat("#.0");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = DB.getCurrent(getActivity());
		stations = new ArrayList<Station>();
		// This must run after db and stations are assigned, because init checks db and
		// initStations clears stations.
		init();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is kept because appendStation and appendHeader inflate rows long after this
		// call returns.
		this.inflater = inflater;
		final View top = inflater.inflate(R.layout.fuel_edit, container, false);
		scroll = (ScrollView) top.findViewById(R.id.scroll);
		table = (TableLayout) top.findViewById(R.id.station_table);
		Button new_station = (Button) top.findViewById(R.id.new_tank);
		new_station.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NumEdit.enabled) {
					// A new station gets a placeholder name that the custom-label dialog treats as
					// empty, and capacity 0 so its capacity field starts blank.
					final Station s = new Station("<SELECT NAME>", 0, 0);
					stations.add(s);
					// The row is appended without a rebuild, so row_count continues and the row's
					// index equals the new list index.
					appendStation(s);
					// The scroll is posted so it runs after the new row has been laid out;
					// scrolling right away would stop short of it.
					scroll.post(new Runnable() { 
						public void run() { 
							scroll.fullScroll(ScrollView.FOCUS_DOWN); 
						} 
					}); 
				} else 
					showLockedToast();
			}
		});
		fuel_type = (Button) top.findViewById(R.id.fuel_type);
		fuel_type.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NumEdit.enabled) {
					final String[] list = { "AvGas " + (db.getUnits() == DB.ENGLISH ? "(6 lb/g)" : "(0.72 kg/l)"), "Jet-A (using specific gravity)", "by weight" };
					new AlertDialog.Builder(getActivity()).setItems(list, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The index of the chosen item is stored as the fuel type, so the
							// order of the list array decides which value is saved.
							db.setFuelType(which);
							updateFuelType();
							rebuildTable();
						}
					}).create().show();
				} else 
					showLockedToast();
			}
		});
		return top;
	}
	
	void updateFuelType() {
		// Any value other than the three cases leaves the button text as it was.
		switch (db.getFuelType()) {
		case DB.AVGAS:
			fuel_type.setText(R.string.avgas);
			break;
		case DB.JETA:
			fuel_type.setText(R.string.jeta);
			break;
		case DB.BYWEIGHT:
			fuel_type.setText(R.string.byweight);
			break;
		}
	}
	
	/**
	 * This replaces the list contents with the DB rows in cursor order and reads the columns
	 * station, arm and capacity.
	 */
	void initStations() {
		stations.clear();
		Cursor c = db.fetchFuelStations();
		// On an empty cursor isAfterLast is already true, so the loop does not run and the list
		// stays empty.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			String name = c.getString(c.getColumnIndexOrThrow("station"));
			float arm = DB.getFloat(c, c.getColumnIndexOrThrow("arm"));
			float cap = DB.getFloat(c, c.getColumnIndexOrThrow("capacity"));
			stations.add(new Station(name, arm, cap));
			c.moveToNext();
		}
		c.close();
	}

	static class Station {
		String name;
		float arm, capacity;
		
		Station(String name, float arm, float capacity) {
			this.name = name;
			this.arm = arm;
			this.capacity = capacity;
		}
	}
	
	/**
	 * Counts the station rows appended since the last rebuild; the header row does not count, and
	 * each row keeps its count as its index into stations.
	 */
	int row_count;
	
	private void rebuildTable() {
		table.removeAllViews();
		// Resetting the count here keeps each row's index equal to its list position after a
		// delete.
		row_count = 0;
		// Add header to TableLayout.
		appendHeader();
		for (Station s : stations)
			appendStation(s);
		table.requestLayout();
	}
	
	public String[] getStationNames() {
		return getResources().getStringArray(R.array.fuel_stations);
	}

	private void appendStation(final Station s) {
		TableRow row = (TableRow)inflater.inflate(R.layout.station_edit_row, null);
		final Button name = (Button) row.getChildAt(0);
		name.setText(s.name);
		// Example: rows A, B, C get indices 0, 1, 2; deleting B calls remove(1), and the rebuild
		// renumbers A as 0 and C as 1.
		final int currentPos = row_count++;
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!NumEdit.enabled)
					showLockedToast();
				else {
					final String[] stationsNames = getStationNames();
					new AlertDialog.Builder(getActivity()).setItems(stationsNames, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Writing into s updates the shared Station, so saveState picks up the
							// new name with no further step.
							s.name = stationsNames[which];
							name.setText(s.name);
						}
					}).setNegativeButton("Custom label...", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							final EditText edit = new EditText(getActivity());
							String txt = name.getText().toString();
							// The placeholder is cleared so the user starts from an empty field
							// instead of editing it.
							if (txt.equals("<SELECT NAME>"))
								txt = "";
							edit.setText(txt);
							edit.setSingleLine(true);
							edit.setHorizontallyScrolling(false);
							new AlertDialog.Builder(getActivity()).setTitle("Enter new label:").setView(edit).setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									String newName = edit.getText().toString();
									// Empty input keeps the old name. Names containing a single or
									// double quote are refused with a toast and the old name is
									// kept.
									if (newName != null && !newName.equals("")) {
										if (newName.contains("'") || newName.contains("\"")) {
											Toast.makeText(getActivity(), "Quotes not allowed in station names", Toast.LENGTH_LONG).show();
										} else {
											s.name = newName;
											name.setText(newName);
										}
									}
								}
							}).setNegativeButton("Cancel", null).create().show();
						}
					}).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Editing is checked again here because it may have been disabled
							// while the dialog was open.
							if (NumEdit.enabled) {
								new AlertDialog.Builder(getActivity()).setTitle("Delete this station?")
									.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											stations.remove(currentPos);
											rebuildTable();
										}
									}).setNegativeButton(R.string.cancel, null).create().show();
							} else 
								showLockedToast();
						}
					}).create().show();
				}
			}
		});
		// use l10n number format
		final EditText arm = (EditText) row.getChildAt(1);
		// Stored values are first shown in the default locale number format, and only values
		// edited later use oneDecimalFormat.
		arm.setText(DecimalFormat.getInstance().format(s.arm));
		final EditText capacity = (EditText) row.getChildAt(2);
		if (s.capacity > 0)
			capacity.setText(DecimalFormat.getInstance().format(s.capacity));
		// On a successful edit the callback stores w in the shared Station and redisplays it with
		// one decimal.
		NumEdit.setListeners(getActivity(), arm, db.labelUnits(R.string.arm), new NumEdit.OnSuccessListener() {
			public void onSuccess(float w) {
				s.arm = w;
				arm.setText(oneDecimalFormat.format(w));
			}
		});
		NumEdit.setListeners(getActivity(), capacity, db.labelUnits(CapacityLabel), new NumEdit.OnSuccessListener() {
			public void onSuccess(float w) {
				s.capacity = w;
				capacity.setText(w==0 ? "" : oneDecimalFormat.format(w));
			}
		});
		table.addView(row);
	}
	
	private void appendHeader() {
		// Children 1 and 2 of the header line up with the arm and capacity fields of the station
		// rows.
		TableRow row = (TableRow)inflater.inflate(R.layout.station_edit_header, null);
		TextView arm_lbl = (TextView) row.getChildAt(1);
		arm_lbl.setText(db.labelUnits(R.string.arm));
		TextView capacity_lbl = (TextView) row.getChildAt(2);
		capacity_lbl.setText(db.labelUnits(CapacityLabel));
		table.addView(row);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateViews();
	}
	
	@Override
	public void saveState() {
		Log.v("StationsEdit.saveState");
		// saveState replaces every stored station, so the list order becomes the stored order and
		// placeholder names are saved as they stand.
		if (db != null) {
			db.clearFuelStations();
			for (Station s : stations)
				db.addFuelStation(s.name, s.arm, s.capacity);
		}
	}

	@Override
	void init() {
		// init reloads from DB and drops any unsaved list edits, and it does not rebuild the
		// table; updateViews does that.
		if (db != null) {
			initStations();
		}
	}

	@Override
	void updateViews() {
		updateFuelType();
		rebuildTable();
	}
}
