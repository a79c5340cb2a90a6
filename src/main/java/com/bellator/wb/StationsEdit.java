/*
 * A profile editor tab for a list of loading stations, each with a name, an arm and an optional
 * maximum weight, shown as rows of a table. onCreate loads the stations from DB into an in-memory
 * list. onResume rebuilds the table from that list, row edits change the Station objects directly,
 * and saveState replaces every stored station with the list's contents. Any change needs
 * NumEdit.enabled to be true; otherwise a locked toast is shown.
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

public class StationsEdit extends EditTab.ProfileFragment {
	/**
	 * Passed through db.labelUnits for both the header text and the weight editor's label.
	 */
	private static final String MaxWtLabel = "Max wt (XweightX)";
	static final int DELETE_ID = 0;
	static final int CONFIRM_DELETE = 0;

	static int current_pos = 0;
	
	private DB db;
	List<Station> stations;
	private ScrollView scroll;
	/**
	 * Formats edited values with one decimal, so 12.34 shows as "12.3".
	 */
	DecimalFormat f0 = new DecimalFormat("#.0");
	TableLayout table;
	/**
	 * Counts station rows added since the last rebuild, not counting the header; each row keeps
	 * its count as its index into stations.
	 */
	int row_count;
	/**
	 * Saved from onCreateView, so rows can only be added once the view exists.
	 */
	LayoutInflater inflater;
	
	static class Station {
		String name;
		float arm,weight;
		
		Station(String name,float arm,float weight) {
			this.name = name;
			this.arm = arm;
			this.weight = weight;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		db = DB.getCurrent(getActivity());
		stations = new ArrayList<Station>();
		init();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		this.inflater = inflater;
		View top = inflater.inflate(R.layout.station_edit,container,false);
		scroll = (ScrollView)top.findViewById(R.id.scroll);
		table = (TableLayout)top.findViewById(R.id.station_table);
		Button new_station = (Button)top.findViewById(R.id.new_station);
		new_station.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NumEdit.enabled) {
					// The custom label dialog treats this placeholder as an empty name.
					Station s = new Station("<SELECT NAME>",0,0);
					stations.add(s);
					appendStation(s);
					// Posted so the scroll runs after the new row has been laid out and can reach
					// it.
					scroll.post(new Runnable() {
				        public void run() { 
				            scroll.fullScroll(ScrollView.FOCUS_DOWN);
				        } 
				    });
				}
				else
					showLockedToast();
			}
		});
		return top;
	}

	void initStations() {
		stations.clear();
		Cursor c = db.fetchStations();
		for (c.moveToFirst();c.isAfterLast() == false;c.moveToNext()) {
			String name = c.getString(c.getColumnIndexOrThrow("station"));
			float arm = DB.getFloat(c, c.getColumnIndexOrThrow("arm"));
			float max_weight = DB.getFloat(c,c.getColumnIndexOrThrow("max_weight"));
			stations.add(new Station(name,arm,max_weight));
		}
		c.close(); 
	}
	
	 /**
	  * Resetting row_count makes row indexes match list positions again, for example after a
	  * deletion.
	  */
	 private void rebuildTable() {
		table.removeAllViews();
		row_count = 0;
		appendHeader();
		for (Station s : stations) {
			appendStation(s);
		}
		table.requestLayout();
	}
	
	public String[] getStationNames() {
		return getResources().getStringArray(R.array.stations);
	}
	
	private void appendStation(final Station s) {
		TableRow row = (TableRow)inflater.inflate(R.layout.station_edit_row,null);
		final Button name = (Button)row.getChildAt(0);
		name.setText(s.name);
		
		// Rows are added in list order, and new stations go to the end of the list, so this count
		// equals the station's index in stations.
		final int currentPos = row_count;
		row_count += 1;
		name.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!NumEdit.enabled) {
					showLockedToast();
					return;
				}
				final String[] names = getStationNames();
				new AlertDialog.Builder(getActivity())
					.setItems(names, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							s.name = names[which];
							name.setText(s.name);
						}
					})
					.setNegativeButton("Custom label...",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							final EditText edit = new EditText(getActivity());
							String txt = name.getText().toString();
							if (txt.equals("<SELECT NAME>"))
								txt = "";
							edit.setText(txt);
							edit.setSingleLine(true);
							edit.setHorizontallyScrolling(false);
							new AlertDialog.Builder(getActivity())
								.setTitle("Enter new label:")
								.setView(edit)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										String newName = edit.getText().toString();
										// Empty input leaves the current name unchanged.
										if (newName == null || newName.equals(""))
											return;
										// Names with single or double quotes are rejected with a
										// toast, and the name is kept.
										if (newName.contains("'") || newName.contains("\"")) {
											Toast.makeText(getActivity(), "Quotes not allowed in station names", Toast.LENGTH_LONG).show();
											return;
										}
										s.name = newName;
										name.setText(newName);
									}
								})
								.setNegativeButton("Cancel",null)
								.create().show();
						}
					})
					.setPositiveButton("Delete",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The lock is checked again, since it may have changed while the menu
							// was open.
							if (!NumEdit.enabled) {
								showLockedToast();
								return;
							}
							new AlertDialog.Builder(getActivity())
							.setTitle("Delete this station?")
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog, int whichButton) {
		    						// After removal the later stations shift down, so the table is
		    						// rebuilt to renumber the rows; deleting index 1 of three
		    						// moves the old index 2 to 1.
		    						stations.remove(currentPos);
		    						rebuildTable();
		    					}})
							.setNegativeButton(R.string.cancel,null)
							.create()
							.show();
						}})
					.create()
					.show();
			}
		});
		
		final EditText arm = (EditText)row.getChildAt(1);
		// The initial text uses the locale's default number format, while later edits are shown
		// with f0.
		arm.setText(DecimalFormat.getInstance().format(s.arm));
		final EditText wt = (EditText)row.getChildAt(2); 
		// A weight of 0 means no maximum and is shown as an empty field; the weight callback keeps
		// that rule.
		if (s.weight > 0) {
			wt.setText(DecimalFormat.getInstance().format(s.weight));
		}
	
		NumEdit.setListeners(getActivity(),arm,db.labelUnits(R.string.arm),new NumEdit.OnSuccessListener() {
			public void onSuccess(float value) {
				s.arm = value;
				arm.setText(f0.format(value));
			}
		});
		
		NumEdit.setListeners(getActivity(),wt,db.labelUnits(MaxWtLabel),new NumEdit.OnSuccessListener() {
			public void onSuccess(float value) {
				s.weight = value;
				wt.setText((value == 0) ? "" : f0.format(value));
			}
		});
		
		table.addView(row);
	}
	
	private void appendHeader() {
		TableRow row = (TableRow)inflater.inflate(R.layout.station_edit_header,null);
		TextView arm_lbl = (TextView)row.getChildAt(1);
		arm_lbl.setText(db.labelUnits(R.string.arm));
		TextView weight_lbl = (TextView)row.getChildAt(2);
		weight_lbl.setText(db.labelUnits(MaxWtLabel));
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
		if (db == null)
			return;
		db.clearStations();
		for (Station s : stations) {
			db.addStation(s.name,s.arm,s.weight);
		}
	}
	
	@Override
	void init() {
		if (db != null)
			initStations();
	}
	
	@Override
	void updateViews() {
		rebuildTable();
	}
}
