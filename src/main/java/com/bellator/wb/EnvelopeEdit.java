/*
 * Lets the user edit the CG limits envelope as a list of (CG, weight) points and writes it back to
 * the current DB. The points appear both in a list and on a graph. onCreate reads the graph type
 * and stored vertices through init, and the list rows and the graph are both built from the shared
 * points list. Each edit made through the view is followed by notifyDataSetChanged and
 * updateGraph. Inserts, edits, deletes and graph-type changes are refused with a toast while
 * NumEdit.enabled is false. In the simple graph type insertRow keeps points sorted by CG with
 * non-decreasing weight, while the general type keeps them in entry order.
 */
package com.bellator.wb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class EnvelopeEdit extends EditTab.ProfileFragment {

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        db = DB.getCurrent(getActivity());
        // The list must exist before init, because initPoints fills it and the adapter built in
        // onCreateView wraps this same instance.
        points = new ArrayList<Point>();
        // Runs before any view exists, so insertRow's checks apply to stored vertices too: in the
        // simple type, a stored point that breaks the ordering rules is dropped with a toast.
        init();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v("EnvelopeEdit.onCreateVIew");
		View v = inflater.inflate(R.layout.envelope,container,false);

		v.findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// go to help section
				startActivity(new Intent(getActivity(), EnvelopeHelp.class));
			}
		});
		
        cgText = (TextView) v.findViewById(R.id.cg_limits_txt);
        graphType = (Button) v.findViewById(R.id.graph_type);
        graphType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NumEdit.enabled) {
					showLockedToast();
				} else {
					// Build.VERSION.SDK is a string, so it is parsed before comparing with the
					// version codes.
					int sdk = Integer.valueOf(Build.VERSION.SDK);
					LayoutInflater inflater = getLayoutInflater(null);
					View view = inflater.inflate(R.layout.graph_type, null);
					//
					// before android 3.0 (honeycomb) the dialog does not get a dark background
					// for each child, so set the background and text colors explicitly
					//
					if (sdk < Build.VERSION_CODES.HONEYCOMB) {
						if (sdk >= Build.VERSION_CODES.GINGERBREAD) {
							view.setBackgroundColor(Color.BLACK);
						}
						int[] list = { R.id.simple, R.id.complex, R.id.simple_text, R.id.complex_text };
						for (int id : list) {
							((TextView) view.findViewById(id)).setTextColor(Color.LTGRAY);
						}
					}
					final RadioGroup rg = (RadioGroup) view.findViewById(R.id.selector);
					final FrameLayout frame = (FrameLayout) view.findViewById(R.id.frame);
					rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
			    			// Switching to simple is only allowed when the current points already
			    			// have strictly increasing CG, the order insertRow keeps in that type.
			    			if (checkedId == R.id.simple) {
			        	 		Point prev = null;
			        	 		for (Point p: points) {
			        	 			if (prev != null && p.cg <= prev.cg) {
			        	 				Toast.makeText(getActivity(),
			        	 						"The existing points are not valid for the simple graph type",Toast.LENGTH_LONG).show();
			        	 				// Checking the other button re-enters this listener with
			        	 				// the complex id, which sets isComplex and refreshes the
			        	 				// button and graph before this call returns.
			        	 				rg.check(R.id.complex);
			        	 				return;
			        	 			}
			        	 			prev = p;
			        	 		}
			    	     		isComplex = false;
			    	     		frame.findViewById(R.id.simple_description).setVisibility(View.VISIBLE);
			    	     		frame.findViewById(R.id.complex_description).setVisibility(View.INVISIBLE);
			    			} else {
			    	     		isComplex = true;
			    	     		frame.findViewById(R.id.simple_description).setVisibility(View.INVISIBLE);
			    	     		frame.findViewById(R.id.complex_description).setVisibility(View.VISIBLE);
			    			}
			    			updateGraphTypeButton();
							updateGraph();
						}
					});
					rg.check(isComplex ? R.id.complex : R.id.simple);	// checking the button triggers the listener above
					// OK needs no handler because the radio listener has already applied the
					// choice.
					new AlertDialog.Builder(getActivity())
						.setTitle("Select graph type: Simple or General")
						.setView(view)
						.setPositiveButton("OK", null)
						.create()
						.show();
				}
			}
		});
        ListView lv = (ListView) v.findViewById(R.id.envelope);

		// The adapter reads the shared points list directly and shows each Point through its
		// toString in the R.id.point text view.
		adapter = new ArrayAdapter<EnvelopeEdit.Point>(getActivity(), R.layout.envelope_row, R.id.point, points);

        lv.setAdapter(adapter);
        // Long-press opens the context menu built in onCreateContextMenu, which offers only
        // delete.
        registerForContextMenu(lv);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				if (!NumEdit.enabled) {
					showLockedToast();
				} else {
	
					QuickAction quickAction = new QuickAction(getActivity(),true);
					quickAction.addActionItem(new ActionItem(INSERT, "Insert", getResources().getDrawable(R.drawable.ic_menu_add)));
					quickAction.addActionItem(new ActionItem(EDIT, "Edit", getResources().getDrawable(R.drawable.ic_menu_edit)));
					quickAction.addActionItem(new ActionItem(DELETE, "Delete", getResources().getDrawable(R.drawable.ic_menu_close_clear_cancel)));
					
					final int pointIdx = itemPosition;
	
					quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						@Override public void onItemClick(QuickAction source, int pos, int actionId) {
							if (actionId == DELETE) {
								points.remove(pointIdx);
								adapter.notifyDataSetChanged();
								updateGraph();
							} else if (actionId == INSERT) {
								// In the general type the new point goes before the tapped row; in
								// the simple type insertRow ignores the position and places it by
								// CG.
								final PointDialog dialog = new PointDialog(getActivity()) {
									@Override
									public boolean onDone(String cg, String wt) {
										if (insertRow(cg,wt,pointIdx)) {
											adapter.notifyDataSetChanged();
											updateGraph();
											return true;
										} else {
											return false;
										}
									}
								};
			        			dialog.show();
							} else if (actionId == EDIT) {
				        		Point currVal = points.get(pointIdx);
								final PointDialog dialog = new PointDialog(getActivity(),currVal) {
									@Override
									public boolean onDone(String cg, String wt) {
										// The old point is removed first so it cannot count as a
										// duplicate CG or an ordering conflict in the simple type.
										// If the new value is rejected, the old point is put back
										// at its index and the dialog stays open.
										points.remove(pointIdx);
										if (insertRow(cg,wt,pointIdx)) {
											adapter.notifyDataSetChanged();
											updateGraph();
											return true;
										} else {
											points.add(pointIdx, currVal);
											return false;
										}
									}
								};
			        			dialog.show();
							}
							// The popup is dismissed after any action, while an opened dialog
							// stays up on its own.
							quickAction.dismiss();
						}
					});
					quickAction.show(view);
				}

			        
			}
		});

        View newEntry = v.findViewById(R.id.new_entry);
        newEntry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NumEdit.enabled) {
					PointDialog dialog = new PointDialog(getActivity()) {
						@Override
						public boolean onDone(String cg, String weight) {
							// With no position given, the general type appends the point at the
							// end.
							if (insertRow(cg,weight)) {
								adapter.notifyDataSetChanged();
								updateGraph();
								return true;
							} else {
								return false;
							}
						}						
					};
					dialog.show();
				} else {
					showLockedToast();
				}
			}
		});
                	                
        graph = (Graph) v.findViewById(R.id.graph);
        graph.setEditMode(true);
        
        return v;
	}

    private void updateGraphTypeButton() {
    	graphType.setText((isComplex ? "General" : "Simple") + " Graph");
	}

	/**
	 * Rebuilds the graph from scratch. init takes the graph type and the empty, maximum landing
	 * and maximum take-off weights from the DB. Each point is then added in list order before
	 * finishLines and a redraw. This needs onCreateView to have set graph.
	 */
	public void updateGraph() {
        graph.init(isComplex, db.getEmptyWeight(), db.getMaxLandingWeight(), db.getMaxTakeoffWeight());
    	for (Point p: points) {
    		graph.addPoint(p.cg, p.weight);
    	}
    	graph.finishLines();
    	graph.invalidate();
	}

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // When locked, the menu stays empty and only the toast is shown.
        if (NumEdit.enabled) {
        	menu.add(0, DELETE_ID, 0, R.string.menu_delete_entry);
        } else {
        	showLockedToast();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	if (NumEdit.enabled) {
	        switch (item.getItemId()) {
	        case DELETE_ID: {
	        	// The menu info position is the long-pressed row, and it matches the index in
	        	// points because the adapter wraps that list.
	        	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
	        	points.remove(info.position);
				adapter.notifyDataSetChanged();
	        	updateGraph();
	            return true;
	        }
	        }
    	}
        // Other items, and every item while editing is locked, go to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Rebuilds points from the stored vertices in cursor order, going through insertRow so the
     * current graph type's rules apply.
     */
    void initPoints() {
    	points.clear();
    	Cursor envelope = db.fetchEnvelopeVertices();
    	// For an empty cursor isAfterLast is true at once, so the loop doesn't run and points
    	// stays empty.
    	envelope.moveToFirst();
    	while (!envelope.isAfterLast()) {
    		String cg = envelope.getString(envelope.getColumnIndexOrThrow("cg"));
    		String w = envelope.getString(envelope.getColumnIndexOrThrow("weight"));
    		insertRow(cg, w);
    		envelope.moveToNext();
    	}
    	envelope.close();
    }

    /**
     * Position -1 means no requested index, which appends in the general type.
     */
    private boolean insertRow(String cg_val, String weight_val) {
		return insertRow(cg_val,weight_val,-1);
	}
	
	/**
	 * Parses both strings with the default locale's number format, checks that 0 <= weight <=
	 * maximum take-off weight, then adds the point. It returns true only when the point was added;
	 * otherwise it shows a toast. For example, with a maximum take-off weight of 1000, weights 0
	 * and 1000 pass and 1000.5 is rejected.
	 */
	private boolean insertRow(String cg_val, String weight_val, int pos) {
		boolean ok = false;
		try {
			NumberFormat f = DecimalFormat.getInstance();
			// An empty or unparsable string throws here, and the catch below reports it.
			float cg = f.parse(cg_val).floatValue();
			float weight = f.parse(weight_val).floatValue();
			Point p = new Point(cg,weight);
			if (p.weight < 0) {
				Toast.makeText(getActivity(), "Weight must be >= 0", Toast.LENGTH_LONG).show();
			} else if (p.weight > db.getMaxTakeoffWeight()) {
				Toast.makeText(getActivity(), "Weight must be <= to the maximum take-off weight of " + db.getMaxTakeoffWeight(), Toast.LENGTH_LONG).show();
			} else {
				if (!isComplex) {
					// a 'simple' graph keeps its points sorted by CG, so the requested index is ignored
					int index = 0;
					// This finds the first point with a larger CG. Example: with CGs 10, 20, 30, a
					// new CG of 25 goes at index 2. It is rejected if the weight at CG 30 is below
					// the new weight, the weight at CG 20 is above it, or a CG of exactly 25 exists.
					for (Point q: points) {
						if (q.cg == p.cg) {
							Toast.makeText(getActivity(),
									"The maximum weight for this center of gravity has already been defined.",
									Toast.LENGTH_LONG).show();
							return false;
						}
						if (q.cg > p.cg) {
							if (q.weight < p.weight) {
								Toast.makeText(
										getActivity(),
										"The maximum weight at this CG must be <= the maximum weight at the next larger CG.",
										Toast.LENGTH_LONG).show();
								return false;
							}
							break;
						}
						index++;
					}
					// After the loop, index is the insert position. A non-zero index means the
					// point just before it has a smaller CG, and that point's weight must not
					// exceed the new weight.
					if (index > 0 && points.get(index - 1).weight > p.weight) {
						Toast.makeText(getActivity(),
								"The maximum weight at this CG must be >= the maximum weight at the next smaller CG.",
								Toast.LENGTH_LONG).show();
						return false;
					}
					points.add(index,p);
				} else {
					// The general type applies no ordering rule, so the requested position is used
					// as given.
					if (pos >= 0) {
						points.add(pos,p);
					} else {
						points.add(p);
					}
				}
				ok = true;
			}
		} catch (Exception ex) {
			Toast.makeText(getActivity(), "CG or Weight not valid", Toast.LENGTH_LONG).show();
		}
		return ok;
	}
    
	/**
	 * compareTo orders points by CG, then by weight, and toString is the text each list row shows.
	 */
	class Point implements Comparable<Point> {
		Point(float cg,float weight) { this.cg = cg; this.weight = weight; }
		@Override
		public int compareTo(Point o) {
			// For example, (10, 500) sorts before (10, 600), which sorts before (12, 400).
			return (cg < o.cg ? -1 : (cg > o.cg ? 1 : (weight < o.weight ? -1 : (weight > o.weight ? 1 : 0))));
		}
		@Override
		public String toString() {
			NumberFormat f = DecimalFormat.getInstance();
			return "( " + f.format(cg) + " , " + f.format(weight) + " )";
		}
	    float cg,weight;
	}

    /**
     * Dialog for entering one point's CG and weight with the on-screen keypad. Subclasses decide
     * in onDone what to do with the raw strings: returning true closes the dialog, and false keeps
     * it open for correction. A non-null point pre-fills both fields.
     */
    abstract static class PointDialog extends Dialog {
		public PointDialog(Activity a) { this(a,null); }
		PointDialog(Activity a, Point p) { super(a); activity = a; currVal = p; db = DB.getCurrent(activity); }
		public abstract boolean onDone(String cg, String wt);
		Activity activity;
		Point currVal;
		DB db;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setTitle(db.labelUnits(R.string.cg) + " , " + db.labelUnits(R.string.weight));
			setContentView(R.layout.cgedit);
			Keypad kb = new Keypad(activity, findViewById(R.id.keypad));
			final EditText cgView = (EditText) findViewById(R.id.cg);
			final EditText wtView = (EditText)findViewById(R.id.weight);
			if (currVal != null) {
				NumberFormat f = DecimalFormat.getInstance();
				cgView.setText(f.format(currVal.cg));
				wtView.setText(f.format(currVal.weight));
			}
			kb.connectTo(wtView);
			kb.connectTo(cgView);
			View done = findViewById(R.id.enter);
			done.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
	    			if (onDone(cgView.getText().toString(),wtView.getText().toString())) {
	    				dismiss();
	    			}
	    		}
			});
		}
	}

	@Override
    public void updateViews() {
    	updateGraph();
    	updateGraphTypeButton();
    	CharSequence units = db.labelUnits("CG LIMITS: enter the CG (XdistanceX) X WEIGHT (XweightX) points that define the graph");
		cgText.setText(units);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
    	super.onResume();
    	updateViews();
    }

    @Override
    public void saveState() {
    	Log.v("EnvelopeEdit.saveState");
        if (db != null) {
    		db.setGraphType(isComplex);
        	db.clearEnvelope();
        	for (Point p: points) {
        		db.addEnvelopeVertex(p.cg, p.weight);
        	}
        }
    }
    
    @Override
    void init() {
        // The graph type is read before the points because insertRow applies the simple-type rules
        // only when isComplex is false.
        if (db != null) {
            isComplex = db.graphIsComplex();
            initPoints();
        }
    }

	/**
	 * Item id for the context-menu delete. INSERT, DELETE and EDIT are the quick-action ids
	 * checked in the row click handler.
	 */
	static final int DELETE_ID = 0;
	static final int INSERT = 1;
	static final int DELETE = 2;
	static final int EDIT = 3;

	static final int ACTIVITY_CG = 0;
    static final int ACTIVITY_WEIGHT = 1;

    private DB db;
    /**
     * True for the general graph type, where points keep entry order; false for simple, where
     * insertRow keeps them sorted by CG.
     */
    boolean isComplex;
    Graph graph;
    private Button graphType;
    private TextView cgText;
    TableLayout table;
    /**
     * Shared by the adapter, the graph rebuild and saveState. Its order is the order in which
     * vertices are drawn and stored.
     */
    List<Point> points;
    ArrayAdapter<Point> adapter;
}
