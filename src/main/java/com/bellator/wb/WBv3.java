/*
 * Shows and recomputes the weight-and-balance sheet for the aircraft profile selected in DB, and
 * warns when limits are broken. fillData builds one row per fuel station and per other station
 * from DB cursors and keeps a QWM or WM helper per row in fuelWeights or weights, keyed by row id,
 * so later edits refresh a row's text without rebuilding the table. updateTotals then recomputes
 * takeoff, landing and zero-fuel results, stores the takeoff CG and weight in currentCg and
 * currentWeight, and gathers warnings through warn into warning_msg, which drives a status-bar
 * notification. Menu actions reuse that state to suggest ballast or weight shifts, search for the
 * largest fuel load that keeps the CG in the envelope, and share a JPEG snapshot of the header.
 * fillData must run before updateTotals, updateFuel or any row callback, since they all read the
 * row maps.
 */
package com.bellator.wb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WBv3 extends WbActivity
{
	/**
	 * Request code for the preferences screen; onActivityResult accepts only this code and throws
	 * for any other.
	 */
	private static final int ACTIVITY_PREFS = 7;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_WARNING = 1;
	private static final int DIALOG_TERMS = 3;
	private static final int DIALOG_ABOUT = 4;
	private static final int DIALOG_EXPIRED = 5;
	/**
	 * One hour in milliseconds; checkExpiration multiplies it by 24 for a window of 86,400,000 ms.
	 */
	static final long MSEC_PER_HR = 1000*60*60;

	/**
	 * Compared with the running package name: when they match, checkExpiration enforces the
	 * 24-hour limit and the menu gains a buy item.
	 */
	public static final String TRIAL_VERSION = "com.bellator.wb";
	static final String outputFileName = "/sdcard/com_bellator_wb_sent.jpg";



	LinearLayout table;
	TextView weight_lbl, duration_lbl, gph_lbl;
	EditText gph, duration, sg; 
	View sg_layout, email_header, oil_not_added_row;
	TextView empty_weight;
	TextView empty_moment;
	TextView oil_weight;
	TextView oil_arm;
	TextView oil_moment;
	private TextView oil_qty;
	TextView empty_cg;
	TextView fuel_moment, fuel_arm;
	Graph graph;
	private TextView takeoff_results, landing_results, zero_fuel_weight;
	DB db;
	private Button fuelUse;
	/**
	 * Button text color captured in onCreate so updateTotals can restore it after turning the fuel
	 * controls red.
	 */
	private int defaultTextColor;
	/**
	 * Read from the "fuel_reserve" preference (default "60") in onCreate and again in every
	 * onResume; updateTotals and FuelUseDialog warn when the minutes of fuel left fall below it.
	 */
	private int fuel_reserve;		// minutes
	float takeoff_weight = 0;
	/**
	 * Station row id to WM helper, filled by fillData; row callbacks and the ballast and shift
	 * actions look helpers up here, and a later fillData overwrites entries with the same id.
	 */
	Map<Long, WM> weights = new HashMap<Long, WM>();
	/**
	 * Fuel-station row id to QWM helper, filled by fillData and read by updateFuel and the fuel
	 * row callbacks.
	 */
	Map<Long, QWM> fuelWeights = new HashMap<Long, QWM>();
	
	/**
	 * When another profile is picked, selects it in DB and rebuilds the whole screen through
	 * updateViews.
	 */
	ActionBarHelper.ProfileChangeListener onProfileChange = new ActionBarHelper.ProfileChangeListener() {
		@Override
		public void select(String name) {
			
			db.selectAC(name);
			updateViews();
		}
	};

	/**
	 * Kept from onCreateDialog because a managed dialog is built only once; verifyProfile updates
	 * its message before showing it again.
	 */
	AlertDialog warning_dialog = null;
	long mRowId = -1;
    /**
     * Number formats shared by the display code: f gives one decimal with no forced leading zero
     * (0.5 becomes ".5"), f0 always keeps one (0.5 becomes "0.5"), f_arm allows up to two
     * decimals, fsg three, df at most one, and f_nodecimal rounds to a whole number.
     */
    DecimalFormat f = new DecimalFormat("##.0");
    DecimalFormat f0 = new DecimalFormat("#0.0");
    DecimalFormat f_arm = new DecimalFormat("#0.0#");
    DecimalFormat fsg = new DecimalFormat("#.###");
    DecimalFormat df = new DecimalFormat("#.#");
    DecimalFormat f_nodecimal = new DecimalFormat("#");
    private NotificationManager mNotificationManager;
    /**
     * previous_warning_msg holds the text from the last updateTotals run, so a notification is
     * posted only when the warning text changes.
     */
    String previous_warning_msg = null;
    /**
     * Rebuilt on each updateTotals run: reset to null, then extended by warn and verifyProfile;
     * stays null when nothing is wrong.
     */
    String warning_msg = null;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    	Log.v("WBv3.onCreate");
        setContentView(R.layout.wb);
        
        // With the runway setting on, the top view gets the runway drawable; the send action
        // redraws the same image behind its snapshot.
        if(runway) {
        	View top = findViewById(R.id.wb);
        	top.setBackgroundResource(R.drawable.runway);
        }
        
        db = DB.getCurrent(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        updateTitle();
        graph = (Graph) findViewById(R.id.graph);
        oil_qty = (TextView) findViewById(R.id.oil_qty); 
        oil_weight = (TextView) findViewById(R.id.oil_weight); 
        oil_arm = (TextView) findViewById(R.id.oil_arm); 
        oil_moment = (TextView) findViewById(R.id.oil_moment);
        empty_weight = (TextView) findViewById(R.id.empty_weight);
        empty_moment = (TextView) findViewById(R.id.empty_moment);
        empty_cg = (TextView) findViewById(R.id.empty_cg);
        
        gph = (EditText) findViewById(R.id.gph);
        duration = (EditText) findViewById(R.id.duration);
        sg = (EditText) findViewById(R.id.sg);
        
        gph_lbl = (TextView) findViewById(R.id.gph_lbl);
        duration_lbl = (TextView) findViewById(R.id.duration_lbl);
        weight_lbl = (TextView) findViewById(R.id.weight_lbl);
        
        table = (LinearLayout) findViewById(R.id.station_table);
        sg_layout = findViewById(R.id.sg_layout);
        oil_not_added_row = findViewById(R.id.oil_not_added_row);
        
        // The email header is hidden except while the send action captures the header view.
        email_header = findViewById(R.id.email_label);
        email_header.setVisibility(View.GONE);

        takeoff_results = (TextView) findViewById(R.id.takeoff_results);
        landing_results = (TextView) findViewById(R.id.landing_results);
        zero_fuel_weight = (TextView) findViewById(R.id.zero_fuel_weight);
        fuelUse = (Button) findViewById(R.id.fuel_use);
        
        // The FuelUseDialog constructor builds and shows its dialog, so creating the object is all
        // that is needed here.
        fuelUse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 new FuelUseDialog();
           }
            });
        defaultTextColor = fuelUse.getTextColors().getDefaultColor();
        // Integer.valueOf throws NumberFormatException if the stored preference is not a whole
        // number.
        fuel_reserve = Integer.valueOf(settings.getString("fuel_reserve", "60"));
        
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(false);
		// On the first launch only, the flag is saved and help is posted to the button's message
		// queue, so it runs after onCreate returns rather than during it.
		if(!settings.contains("mainFirstTime")) {
    		settings.edit().putBoolean("mainFirstTime", true).commit();
        	fuelUse.post(new Runnable() {
				public void run() {
					showHelp();
				}
        	});
			
		}
    }
        
    /**
     * Turns NumEdit editing back on, then does nothing more unless the package is TRIAL_VERSION.
     * Otherwise it compares the current profile's age (now minus its creation time) with 24 hours.
     * Example: a profile created 30 hours ago gives in_use above 86,400,000, so editing is
     * disabled and the buy button flag is set; one created 20 hours ago, with toast set, reports
     * remaining = 4.0 hours. A toast duration of 1 is the long duration.
     */
    public static void checkExpiration(Activity context, boolean toast) {
    	// Reset first so that an earlier expired state does not stick after switching to a profile
    	// that is still within its window.
    	NumEdit.enabled = true;
    	
    	if(context.getPackageName().compareTo(TRIAL_VERSION) != 0)
    		return;
    	Date today = new Date();
    	long creation = DB.getCurrent(context).getCreationDate();
    	long in_use = today.getTime() - creation;
    	long one_day = 24*MSEC_PER_HR;
    	if(in_use > one_day) {
    		if(toast) {
    			Toast.makeText(context, "The 24hr trial period for this profile has expired", 1).show();
    		}
    		NumEdit.enabled = false;
    		NumEdit.buyButton = true;
    		NumEdit.disabled_msg = 
    				"The 24hr trial period for the current profile has expired. " +
    				"You may create a new profile, or for the cost of a couple " +
	    			"gallons of fuel, purchase the full version. :-)";

    	} else if(toast) {
			DecimalFormat hrs = new DecimalFormat("##.0");
    		float remaining = (one_day - in_use)/((float) MSEC_PER_HR);
			Toast.makeText(context, "trial period: " + hrs.format(remaining) + "hrs remaining for this profile", 1).show();
    	}
 	}
    
    /**
     * Does nothing when no profile is selected. The envelope is loaded into graph before fillData
     * and updateTotals because updateTotals checks every CG against graph.
     */
    public void updateViews() {
        
        if(db.selectedAC() == null || db.selectedAC().length() == 0) {
            return;
        }
        
        db.defineEnvelope(graph);
        fillData();
        updateTotals();
        checkExpiration(this, true);
        // Jet A shows the specific-gravity entry. Fuel by weight hides quantities and shows weight
        // only, as in QWM.
        if(db.getFuelType() == DB.JETA)
        	sg_layout.setVisibility(View.VISIBLE);
        else
        	sg_layout.setVisibility(View.GONE);
        // The oil-not-added row appears only when the profile has a non-zero oil arm; fillData
        // attaches its click handler under the same condition.
        if(db.getOilArm() == 0)
        	oil_not_added_row.setVisibility(View.GONE);
        else
        	oil_not_added_row.setVisibility(View.VISIBLE);

 		gph_lbl.setText(db.labelUnits(R.string.burn_rate));
 		weight_lbl.setText(db.labelUnits(R.string.weight));
 		
        // Each edit is saved to DB first, then its display is refreshed, then totals are
        // recomputed. Burn and duration have no practical upper bound; specific gravity is limited
        // to 0.797 to 0.857.
        NumEdit.setListeners(this, gph, Integer.MAX_VALUE,
        		db.labelUnits(R.string.burn_rate), new NumEdit.OnSuccessListener() {
					public void onSuccess(float w) {
						db.setBurn(w);
						updateBurnAndDuration();
						updateTotals();
					}
				});
        
        NumEdit.setListeners(this, duration, Integer.MAX_VALUE,
        		db.labelUnits(R.string.duration), new NumEdit.OnSuccessListener() {
					public void onSuccess(float w) {
						db.setDuration(w);
						updateBurnAndDuration();
						updateTotals();
					}
				});
                
        NumEdit.setListeners(this, 0, sg, 0.797f,
        		0.857f, db.labelUnits(R.string.sg),
        		new NumEdit.OnSuccessListener() {
					public void onSuccess(float w) {
						db.setSG(w);
						updateFuel();
						updateTotals();
					}
				});
    }
    
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
        // Read again because the preferences screen may have changed the reserve since onCreate.
        fuel_reserve = Integer.valueOf(settings.getString("fuel_reserve", "60"));
        updateViews();
    	
        ActionBarHelper.setup(this, actionBar, db, onProfileChange);
    }

    void updateTitle() {
    	setTitle(db.selectedAC());
    }

    private void fillData() 
    {
    	if(db.selectedAC() == "")
    		return;
    	// The table is cleared and rebuilt from scratch, with fuel stations first and the other
    	// stations after them.
    	table.removeAllViews();
    	if(db.getOilArm() != 0) {
    		oil_not_added_row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		             // Id -1 is passed in place of a station row id; the value is limited to 0 and
		             // above and is stored as oil not added, then the oil row and totals are
		             // refreshed.
		             NumEdit.editNum(WBv3.this, -1,
		            		 df.format(db.getOilNotAdded()),
		            		 0, Integer.MAX_VALUE,
		            		 db.labelUnits(R.string.oil_missing),
		            		 new NumEdit.OnSuccessListener() {
									public void onSuccess(float w) {
										db.setOilNotAdded(w);
										updateOil();
										updateTotals();
								 }});
		         }});
    	}
			                               	
		// SG and the oil, empty and burn/duration displays are filled before the rows, since they
		// do not depend on the row maps.
		sg.setText(fsg.format(db.getSG()));
		updateOil();
    	updateEmpty();
    	updateBurnAndDuration();
    	
        LayoutInflater factory = LayoutInflater.from(this);
        
        Cursor c = db.fetchFuelStations();
 
        int station_col_index = c.getColumnIndex("station");
        int weight_col_index = c.getColumnIndex("weight");
        int arm_col_index = c.getColumnIndex("arm");
        int moment_col_index = c.getColumnIndex("moment");
        int fuel_qty_col_index = c.getColumnIndex("fuel_qty");
        int capacity_col_index = c.getColumnIndex("capacity");
        String volume_label = db.labelVolume();
        String weight_label = db.labelWeight();

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) 
        {
            LinearLayout row = (LinearLayout) factory.inflate(R.layout.fuel_row, table, false);
	        // Column 0 is the row id; it keys both the map entry and the DB update made by this
	        // row's callback.
	        final long rowID = c.getLong(0);
	        final String name = c.getString(station_col_index);
	        ((TextView) row.findViewById(R.id.station_name)).setText(name);
	        final TextView fuel = (TextView) row.findViewById(R.id.station_fuel);
	        // A tank's capacity is the upper bound for its edit dialog; the lower bound is
	        // Integer.MIN_VALUE.
	        final float capacity = DB.getFloat(c, capacity_col_index);
	
	        row.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                Log.v("onClick " + rowID);
	                // For fuel measured by volume, the dialog title also shows the
	                // weight-per-volume label.
	                NumEdit.editNum(WBv3.this, rowID, fuel.getText().toString(),
	                		Integer.MIN_VALUE, capacity,
                		name + " (" + volume_label + ")" +
                		(db.getFuelType() == DB.BYWEIGHT ? "" :
                			"  weight = " + db.labelUnits("XweightPERvolumeX")),
                		new NumEdit.OnSuccessListener() {
							public void onSuccess(float w) {
								db.setFuelStation(rowID, w);
								// This relies on the QWM stored under rowID further down in this
								// loop, which is always in place before the row can be clicked.
								QWM qwm = fuelWeights.get(rowID);
								qwm.update(w);
								updateTotals();
							}
						});
	            }
	        });
	        TextView weight = (TextView) row.findViewById(R.id.station_weight);
	        ((TextView) row.findViewById(R.id.station_arm)).setText(c.getString(arm_col_index));
	        TextView moment = (TextView) row.findViewById(R.id.station_moment);
	        // The QWM keeps the tank's arm and this row's views, then shows the stored quantity.
	        QWM qwm = new QWM(fuel, weight, DB.getFloat(c, arm_col_index), moment);
	        qwm.update(DB.getFloat(c, fuel_qty_col_index));
	        fuelWeights.put(rowID, qwm);
	        table.addView(row);
        }
        c.close();
        c = db.fetchStations();
 
        station_col_index = c.getColumnIndex("station");
        weight_col_index = c.getColumnIndex("weight");
        arm_col_index = c.getColumnIndex("arm");
        moment_col_index = c.getColumnIndex("moment");
        int max_weight_col_index = c.getColumnIndex("max_weight");

        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) 
        {
            LinearLayout row = (LinearLayout) factory.inflate(R.layout.station_row, table, false);
	        final long rowID = c.getLong(0);
	        final String name = c.getString(station_col_index);
	        ((TextView) row.findViewById(R.id.station_name)).setText(name);
	        TextView weight = (TextView) row.findViewById(R.id.station_weight);
	        String max_weight_txt = c.getString(weight_col_index);
	        // A station may hold at most the useful load (max takeoff minus empty weight), or its
	        // own max_weight if that is smaller; 0 means no station limit. Example: 2550 − 1650
	        // gives 900; a station max of 200 gives 200, and a station max of 0 gives 900.
	        float useful_load = db.getMaxTakeoffWeight() - db.getEmptyWeight();
	        float mw = DB.getFloat(c, max_weight_col_index);
	        final float max_weight = mw == 0 ? useful_load : Math.min(mw, useful_load);
	
	        row.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                Log.v("onClick " + rowID);
	                NumEdit.editNum(WBv3.this, rowID,
	                	weight.getText().toString(), Integer.MIN_VALUE, max_weight,
	                	name + " (" + weight_label + ")", new NumEdit.OnSuccessListener() {
							public void onSuccess(float w) {
								db.setStationWeight(rowID, w);
								WM wm = weights.get(rowID);
								wm.update(w);
								updateTotals();
							}
						});
	            }
	        });
	        float arm = DB.getFloat(c, arm_col_index);
	        ((TextView) row.findViewById(R.id.station_arm)).setText(c.getString(arm_col_index));
	        TextView moment = (TextView) row.findViewById(R.id.station_moment);
	        // The WM keeps the station's arm and this row's views, then shows the stored weight.
	        WM wm = new WM(weight, arm, moment);
	        wm.update(DB.getFloat(c, weight_col_index));
	        weights.put(rowID, wm);
	        table.addView(row);
        }
        c.close();
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.wb_menu, menu);
        // The buy item uses R.string.buy as its id, which onMenuItemSelected matches first.
        if(getPackageName().equals(TRIAL_VERSION))
        	menu.add(0, R.string.buy, 0, R.string.buy);
        return super.onCreateOptionsMenu(menu);
    } 
   
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) 
    {
    	// Stays true for every item handled here; other ids go to the superclass.
    	boolean handled = true;
    	int id = item.getItemId();
    	if(id == R.string.buy) {
    		// Any failure to start the store URI, such as no app handling it, ends in a toast.
    		try {
    			startActivity(new Intent(Intent.ACTION_VIEW,
	    			Uri.parse("market://details?id=com.bellator.wb.full")));
	    	} catch (Exception e) {
				Toast.makeText(this, "Market app not available.",
						Toast.LENGTH_LONG).show();
	    	}
    	} else if(id == R.id.help) {
        	showHelp();
        } else if(id == R.id.terms) {
        	showDialog(DIALOG_TERMS);
        } else if(id == R.id.about) {
        	showDialog(DIALOG_ABOUT);
        } else if(id == R.id.suggest_ballast) {
        	suggestBallast();
        } else if(id == R.id.shift_weight) {
			suggestShift();
        } else if(id == R.id.send) {
        	// The profile name and a timestamp are put in the header and the email label is shown,
        	// then the capture is posted, so it runs after the header has been laid out and
        	// redrawn with the new text.
        	final View header = findViewById(R.id.header);
        	TextView profile = (TextView) findViewById(R.id.profile);
        	TextView generated = (TextView) findViewById(R.id.generated);
            final SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy HH:mm z");
            final Date now = new Date();
        	profile.setText(db.selectedAC());
        	generated.setText(date.format(now));
        	email_header.setVisibility(View.VISIBLE);
        	header.invalidate();
        	Runnable run = new Runnable() {
				public void run() {
					final View header = findViewById(R.id.header);
					Bitmap bitmap;
					// With the runway theme the background image is copied as a mutable RGB_565
					// bitmap and scaled to the header's size so the header draws on top of it;
					// otherwise a blank bitmap of the same size is used.
					if(runway) {
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.runway);
						bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
						bitmap = Bitmap.createScaledBitmap(bitmap, header.getWidth(), header.getHeight(), true);
					} else
						bitmap = Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.RGB_565);
				    Canvas c = new Canvas(bitmap);
				    header.draw(c);
					// Any failure while writing the JPEG shows an error dialog and returns before
					// the send intent is built.
					try {
						FileOutputStream fos = new FileOutputStream(outputFileName);
						boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
						if (!written)
						 throw new Exception("error writing bitmap");
						// The bitmap is recycled only after a successful write.
						bitmap.recycle();
						} catch (Exception e) {
							AlertDialog err = new AlertDialog.Builder(WBv3.this).
									setMessage("Unable to create attachment").create();
							err.show();
							return;
						}
					
					// Sends the text, subject and JPEG attachment through a chooser, then hides
					// the email label again so the sheet looks as before.
					Intent send_intent = new Intent(android.content.Intent.ACTION_SEND);
			  
					send_intent.putExtra(android.content.Intent.EXTRA_TEXT, "Results for " + db.selectedAC() + " generated on " + date.format(now));
					send_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Skylark Weight and Balance Report");
					send_intent.setType("message/rfc822");
					send_intent.putExtra (Intent.EXTRA_STREAM, Uri.parse("file://" + outputFileName));
					startActivity(Intent.createChooser(send_intent,null));
					email_header.setVisibility(View.GONE);
					header.invalidate();
				}};
			header.post(run);
			
		} else if(id == android.R.id.home) {
        	// Editing is switched off before leaving for the edit screen; checkExpiration turns it
        	// back on when updateViews runs in onResume.
        	NumEdit.enabled = false;
           	startActivity(new Intent(this, EditTab.class));	// go to edit tab
       	} else if(id == R.id.setfuel) {
        	setFuelToLoad();
        } else if(id == R.id.settings) {
        	// Started for a result so onActivityResult can restart this activity once the settings
        	// screen closes.
        	startActivityForResult(new Intent(this, WBPrefs.class),
        		ACTIVITY_PREFS);
        } else if(id == R.id.backup_or_restore) {
	 	    // This activity finishes after opening backup/restore.
	 	    startActivity(new Intent(this, BackupRestore.class));
	 	    finish();
        } else {
        	handled = super.onMenuItemSelected(featureId, item);
        }
        return handled;
    }
    
    private void showHelp()
    {
        // Tips point at anchor views in the layout; the menu tip names the hardware MENU button on
        // devices below Honeycomb and points at the on-screen menu from Honeycomb up.
        QuickTips tips = new QuickTips(this, false);
    	tips.addTip(R.id.anchor_home, "Press the aircraft icon to create & edit aircraft profiles");
    	tips.addTip(R.id.anchor_profile, "Press here to select which profile to work with");
    	String msg = "Press XmenuX for a list of available actions." +
    	" Select Settings to configure warning notifications, including" +
    	" required fuel reserve, and to set the overall appearence of the" +
    	" app (runway theme or Android dark).";
    	if(sdk < Build.VERSION_CODES.HONEYCOMB)
    		tips.addTip(R.id.anchor_menu, msg.replace("XmenuX", "your device's MENU button"), false);
    	else
    		tips.addTip(R.id.anchor_menu, msg.replace("XmenuX", "here"), true);
    	tips.show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Returns null for any id not listed below.
        Dialog dialog = null;
        
        switch(id) {
            
        case DIALOG_WARNING:
        	dialog = new AlertDialog.Builder(this)
        	.setIcon(R.drawable.alert_dialog_icon)
        	.setTitle("Warning")
        	.setMessage(warning_msg)
        	.setPositiveButton("OK", null)
        	.create();
        	// Cached so verifyProfile can change the message of this already-built dialog.
        	warning_dialog = (AlertDialog) dialog;
        	break;
        	
        case DIALOG_TERMS:
        	dialog = new AlertDialog.Builder(this)
        	.setTitle("Terms of Use")
        	.setMessage(R.string.terms)
        	.setPositiveButton("OK", null)
        	.create();
        	break;

        case DIALOG_ABOUT:
        	// The XversionX placeholder is replaced with the package's versionName; if package
        	// info cannot be found, the text is shown unchanged.
        	String msg = getString(R.string.about_full);
    		try {
    		    PackageInfo info;
    			info = getPackageManager().getPackageInfo(getPackageName(), 0);
    		    String version = info.versionName;
    		    msg = msg.replace("XversionX", version);
    		} catch (PackageManager.NameNotFoundException e) {
    		}
        	dialog = new AlertDialog.Builder(this)
        	.setTitle("About")
        	.setMessage(msg)
        	.setPositiveButton("Dismiss", null)
        	.setNegativeButton("Skylark Market",
        			new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	try {
			            	startActivity(new Intent(Intent.ACTION_VIEW,
			            			Uri.parse("market://search?q=pub:Bellator")));
			            } catch (Exception e) {
							Toast.makeText(WBv3.this, "Market app not available",
									Toast.LENGTH_LONG).show();
			            }
		            }})
        	.create();
        	break;
        	
        case DIALOG_EXPIRED:
        	// Dismissing this dialog finishes the activity.
        	dialog = new AlertDialog.Builder(this)
        		.setMessage(R.string.expired)
        		.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int which) {
            			finish();
            }})
        	.create();
        	break;
        }
        return dialog;
    }
    
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Ties one fuel row's quantity, weight and moment views to the tank's arm. update shows
     * quantity and derived weight: fuel by weight hides the quantity and bolds the weight,
     * otherwise the quantity is visible and bold. Example: 20 units with a multiplier of 6 give
     * weight 120.0 and, at arm 48, moment 5760.0.
     */
    class QWM {
    	TextView qty;
    	TextView weight;
    	float arm;
    	TextView moment;
		QWM(TextView q, TextView w, float a, TextView m) {
			qty = q; weight = w; arm = a; moment = m; }
		void update(float q) {
			if(db.getFuelType() == DB.BYWEIGHT) {
				weight.setTypeface(Typeface.DEFAULT_BOLD);
				qty.setVisibility(View.INVISIBLE);
			} else {
				weight.setTypeface(Typeface.DEFAULT);
				qty.setVisibility(View.VISIBLE);
				qty.setTypeface(Typeface.DEFAULT_BOLD);
			}
			qty.setText(df.format(q) + " " + db.labelVolume());
			float w = q*db.volumeWeightMultiplier();
			weight.setText(f.format(w));
			moment.setText(f0.format(arm * w));}
	}

    /**
     * Ties one station row's weight and moment views to its arm; update(170) at arm 37 shows 170.0
     * and 6290.0.
     */
    class WM {
    	TextView weight;
    	float arm;
    	TextView moment;
		WM(TextView w, float a, TextView m) {weight = w; arm = a; moment = m; }
		void update(float w) {
			weight.setText(f.format(w));
			moment.setText(f0.format(arm * w)); }
	}
    
    /**
     * Refreshes every fuel row from DB after quantities or SG change; every fuel id must already
     * be in fuelWeights, which fillData guarantees.
     */
    void updateFuel() 
    {
        Cursor c = db.fetchFuelStations();
        int qty_col_index = c.getColumnIndex("fuel_qty");
        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				long id = c.getLong(0);
	            QWM qwm = fuelWeights.get(id);
	            qwm.update(DB.getFloat(c, qty_col_index));
        }
        c.close();
        sg.setText(fsg.format(db.getSG()));
    }

    void updateOil()
    {
    	float arm = db.getOilArm();
    	float notAdded = db.getOilNotAdded();
    	// Oil not added counts as removed weight, so it is negative. Example: 2 units with a
    	// multiplier of 2 at arm 30 show -4.0 and moment -120.0.
    	float weight = -1*notAdded * db.oilWeightMultiplier();
    	
		oil_qty.setText(df.format(notAdded) + db.labelOilVolume());
		oil_weight.setText(f.format(weight));
		oil_arm.setText(f_arm.format(arm));
		oil_moment.setText(f0.format(weight*arm));
    }

    void updateBurnAndDuration()
    {
    	float b, d, w;
    	
    	b = db.getBurn();
    	d = db.getDuration();
    	
    	// updateTotals later parses burn and duration back from these edit boxes, so this text is
    	// the source for its fuel math.
    	gph.setText(f.format(b));
		duration.setText(f.format(d));
    	w = b*d*db.volumeWeightMultiplier();
    	if(w > 0)
    		w *= -1;		// convert burn to decrease in weight
    }

    void updateEmpty()
    {
    	float w, a;
    	
    	w = db.getEmptyWeight();
    	a = db.getEmptyArm();
    	
    	// Shows empty weight, arm and moment = weight × arm.
    	empty_weight.setText(f.format(w));
    	empty_cg.setText(f_arm.format(a));
    	empty_moment.setText(f0.format(w * a));
    }
    
    // try to load fuel starting at first tank up to desired_qty
    // don't touch volatile currentWeight, currentCg
    boolean tryFuelLoad(float desired_qty, float weight, float moment) {
        // Fills tanks in cursor order, each up to its capacity, and adds their weight and moment
        // to the passed zero-fuel totals; nothing is written to DB. Example: 50 units with tanks
        // of 26 and 26 puts 26 in the first and 24 in the second, and any later tank gets 0.
        // Quantity beyond total capacity is dropped. Returns whether the resulting CG and weight
        // fall inside the takeoff envelope.
        Cursor c = db.fetchFuelStations();
        int capacity_col_index = c.getColumnIndex("capacity");
        int arm_col_index = c.getColumnIndex("arm");
        float arm, qty, w;
        long id;
        Log.v("tryFuelLoad " + desired_qty);
        for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
        	id = c.getLong(0);
        	arm = DB.getFloat(c, arm_col_index);
        	float capacity = DB.getFloat(c, capacity_col_index);
        	if(capacity >= desired_qty) {
        		qty = desired_qty;
        		desired_qty = 0;
        	} else {
        		qty = capacity;
        		desired_qty -= qty;
        	}
		    Log.v("tryFuelLoad " + id + " " + qty);
        	w = qty * db.volumeWeightMultiplier();
        	weight += w;
            moment += w*arm;
        }
        c.close();

        float cg = moment/weight;
        if(graph.goodTOCG(cg, weight))
        	return true;
        else
        	return false;
    }

    void setFuelToLoad()
    {
    	// Local f is a quantity here and hides the format field of the same name. It starts as the
    	// most fuel that fits under max takeoff weight, capped at total capacity. Example: 2550 −
    	// 2100 = 450, divided by a multiplier of 6, gives 75, capped to a capacity of 53.
    	DB.Totals totals = db.getZeroFuelTotals();
    	float weight = totals.weight;
    	float moment = totals.moment;
    	float capacity = db.getFuelCapacity();
    	float available = db.getMaxTakeoffWeight() - weight;
    	float f = (float) Math.floor(available/db.volumeWeightMultiplier());
    	if(f > capacity)
    		f = capacity;
        
    	// If the full amount keeps the CG in the envelope it is saved at once.
    	if(tryFuelLoad((int) f, weight, moment)) {
    		db.setFuelQty(f);
			updateFuel();
			updateTotals();
			Toast.makeText(this,
					R.string.setfuel_notice,
					Toast.LENGTH_LONG).show();
			return;
    	}
    	
        // If even zero fuel leaves the CG outside the envelope, fuel is set to 0 and the failure
        // notice is shown.
        if(!tryFuelLoad(0, weight, moment)) {
        	db.setFuelQty(0);
			updateFuel();
			updateTotals();
			Toast.makeText(this,
					R.string.setfuel_failed,
					Toast.LENGTH_LONG).show();
			return;
        }
        
        // use binary search to find biggest weight that works
        int lo = 1;
        // Zero passes and f fails, so the largest passing amount lies in 1 to f−1; the search
        // treats the result as changing from pass to fail only once as fuel grows. Example: hi =
        // 52, m = 26 passes, so good = 26 and lo = 27, and so on until hi < lo.
        int hi = (int) f-1;
        int good = 0;
        while(hi >= lo) {
        	int m = lo + (hi - lo)/2;
        	if(tryFuelLoad(m, weight, moment)) {
        		good = m;
        		lo = m+1;
        	} else
        		hi = m-1;
        }
		// good stays 0 if no amount from 1 to f−1 passes.
		db.setFuelQty(good);
		updateFuel();
		updateTotals();
		Toast.makeText(this,
				R.string.setfuel_notice,
				Toast.LENGTH_LONG).show();
    }

    /**
     * Builds and shows, from its constructor, a dialog with a fuel summary and a table: TAKEOFF
     * totals, one row per tank for the fuel burned, then LANDING totals.
     */
    class FuelUseDialog {
    	LayoutInflater factory;
    	TableLayout useTbl;
    	private int textColor;
    	
        public FuelUseDialog() {
            factory = WBv3.this.getLayoutInflater();
            
            final View content = factory.inflate(R.layout.fuel_use, null);

          	TextView totalUsed = (TextView) content.findViewById(R.id.fuel_used);
          	textColor = totalUsed.getTextColors().getDefaultColor();
          	// Below Honeycomb the text is forced to light grey, and from Gingerbread up to
          	// Honeycomb the content also gets a black background.
          	if(sdk < Build.VERSION_CODES.HONEYCOMB) {
          		if(sdk >= Build.VERSION_CODES.GINGERBREAD)
          			content.setBackgroundColor(0xFF000000);
          		textColor = 0xFFcccccc;
          	}
          	useTbl = (TableLayout) content.findViewById(R.id.table);
    	 	// Needed = burn × duration, reserve = available − needed, and reserve minutes = 60 ×
    	 	// reserve / burn, left at 0 when burn is not positive. Example: burn 10, duration 3
    	 	// gives 30; with 40 available the reserve is 10, or 60 minutes, which meets a
    	 	// 60-minute setting because only fewer minutes count as short.
    	 	float fuelNeeded = db.getBurn() * db.getDuration();
    	 	float fuelAvailable = db.getFuelQty();
    	 	float reserve = fuelAvailable - fuelNeeded;
    	 	float burn = db.getBurn();
    	 	int timeReserve = 0;
    	 	if(burn > 0)
    	 		timeReserve = (int) ((60.0f * reserve)/burn);
    	 	boolean reserveNotSatisfied = timeReserve < fuel_reserve;
    	 	boolean fuelExhaustion = fuelNeeded > fuelAvailable;
    	 	String msg = "";
    	 	String volume_label = " " + db.labelVolume();
    	 	if(fuelExhaustion)
    	 		msg += "FUEL EXHAUSTION!\n";
    	 	msg += "Fuel available = " + df.format(fuelAvailable) + volume_label + "\n";
    	 	msg += "Fuel required = " + df.format(burn) +
    	 			" " + db.labelUnits("XvolumePERhourX") +
    	 			" * " +  df.format(db.getDuration()) + " h = " +
    	 			df.format(fuelNeeded) + volume_label + "\n";
    	 	// The reserve line appears only with a positive burn and positive reserve minutes;
    	 	// under 60 it is whole minutes, otherwise hours, so 90 minutes shows as 1.5 hours.
    	 	if(burn > 0 && timeReserve > 0) {
	    		msg += "Reserve = " + df.format(reserve) +
	    				volume_label + " = ";
	    	 	if(timeReserve < 60)
	    	 		msg += timeReserve + " minutes";
	    	 	else
	    	 		msg += df.format(timeReserve/60.0f) + " hours";
	    	 	if(reserveNotSatisfied)
	    			msg += "\nRESERVE < " + fuel_reserve + " MINUTES!";
    	 	}
	    	totalUsed.setText(msg);
    	 	// The summary turns red when fuel runs out or the reserve is short.
    	 	totalUsed.setTextColor((fuelExhaustion | reserveNotSatisfied) ?
    	 			0xFFFF0000 : textColor);
          	addHeader();
          	DB.Totals to = db.getTotals(0);
          	addRow("TAKEOFF", -1, to.moment/to.weight,
          			to.weight, to.moment);
          	
            Cursor c = db.fetchFuelStations();
            int name_col_index = c.getColumnIndex("station");
            int arm_col_index = c.getColumnIndex("arm");
            int qty_col_index = c.getColumnIndex("fuel_qty");
            float qtyUsed = 0, w, m;
            float weightChange = 0;
            float momentChange = 0;
            // Fuel is burned from tanks in cursor order: each gives min(its quantity, what is
            // still needed) as a negative quantity. Example: 30 needed from tanks of 20 and 26
            // gives −20, then −10, then 0 for any others.
            for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            	float arm = DB.getFloat(c, arm_col_index);
            	float qty = DB.getFloat(c, qty_col_index);
            	if(qty >= fuelNeeded)
            		qtyUsed = -1*fuelNeeded;
            	else
            		qtyUsed = -1*qty;
            	fuelNeeded += qtyUsed;
            	w = qtyUsed * db.volumeWeightMultiplier();
            	m = w*arm;
            	addFuelRow(c.getString(name_col_index), qtyUsed, arm, w, m);
            	weightChange += w;
            	momentChange += m;
            }
            c.close();
            // Landing totals are takeoff totals plus the negative changes, so when the need
            // exceeds all fuel only the fuel in the tanks is taken off.
            float ldgWeight = to.weight + weightChange;
            float ldgMoment = to.moment + momentChange;
            addRow("LANDING", -1, ldgMoment/ldgWeight,
            		ldgWeight, ldgMoment);

        	new AlertDialog.Builder(WBv3.this)
            	.setView(content)
            	.setPositiveButton("OK", null)
            	.create().show();
        }
        
        /**
         * Adds one table row; each cell goes through setField so all text uses the dialog's text
         * color.
         */
        void addRow(String name, String qty, String arm, String weight, String moment) {
          	TableRow row = (TableRow) factory.inflate(R.layout.fuel_use_row, useTbl, false);
          	setField(row, R.id.name, name);
          	setField(row, R.id.qty, qty);
          	setField(row, R.id.arm, arm);
          	setField(row, R.id.weight, weight);
          	setField(row, R.id.moment, moment);
          	useTbl.addView(row);
        }
 
        private void setField(TableRow row, int id, String text) {
            TextView tv = (TextView) row.findViewById(id);
            tv.setText(text);
            tv.setTextColor(textColor);
        }

        void addHeader() {
            addRow("", "", "Arm", "Weight", "Moment");
        }
        
        /**
         * The quantity cell is left blank and the moment is shown as a whole number.
         */
        void addRow(String name, float qty, float arm, float weight, float moment) {
        	addRow(name, "", df.format(arm), df.format(weight), f_nodecimal.format(moment));
        }
        
        /**
         * Only fuel by volume shows a quantity; fuel by weight leaves that cell blank.
         */
        void addFuelRow(String name, float qty, float arm, float weight, float moment) {
        	addRow(name, db.getFuelType() == DB.BYWEIGHT ? "" : (df.format(qty) + db.labelVolume()),
        		df.format(arm), df.format(weight), f_nodecimal.format(moment));
        }
    }

    
    /**
     * Set by every updateTotals run that gets past verifyProfile; verifyIsBadCG, suggestBallast,
     * suggestShift and getBallastSuggestions read them.
     */
    float currentCg, currentWeight;				// takeoff cg & weight
    
    /**
     * Lever rule: the weight to place at ballastCg that moves the CG from cg to desiredCg is
     * weight × |cg − desiredCg| / |ballastCg − desiredCg|. Example: 2000 at 40 moved to 41 with
     * ballast at 100 needs 2000 × 1 / 59, about 33.9.
     */
    float ballastWeight(float cg, float desiredCg, float weight, float ballastCg) {
    	float shift = Math.abs(cg - desiredCg);
    	float sd = Math.abs(ballastCg - desiredCg);
    	return (weight*shift) / sd;
    }

    /**
     * CG after adding ballastWeight at arm. Example: 2000 at 40 plus 100 at 100 gives 90000 /
     * 2100, about 42.86.
     */
    float ballastCg(float cg, float weight, float arm, float ballastWeight) {
    	return (weight*cg + ballastWeight*arm)/(weight + ballastWeight);
    }

    /**
     * Returns true only when takeoff weight is within the graph's maximum and the takeoff CG is
     * outside the envelope; each other case shows a toast saying why no suggestion is made.
     */
    boolean verifyIsBadCG() {
    	boolean bad = false;
        if(currentWeight > graph.max_to_weight) {
        	Toast.makeText(this,
        		"Weight exceeds max take-off weight.",
        		Toast.LENGTH_SHORT).show();
        } else if(graph.goodTOCG(currentCg, currentWeight)) {
        	Toast.makeText(this,
        		"CG already within limits. Use this action to suggest fixes when the CG is out of bounds.",
        		Toast.LENGTH_LONG).show();
        } else
        	bad = true;
		
		return bad;
    }
    
    /**
     * Lists the suggestions; choosing one adds its ballast to the station's displayed weight,
     * saves and refreshes it, recomputes totals, and posts a reminder notification.
     */
    void suggestBallast() {
        if(verifyIsBadCG()) {
        	final List<BallastSuggestion> list = getBallastSuggestions(currentCg, currentWeight);
        	if(list.isEmpty()) {
        		Toast.makeText(this,
        			"Adding ballast to existing stations will not bring CG within bounds.",
        			Toast.LENGTH_LONG).show();
        	} else {
        		final String[] options = new String[list.size()];
        		int i = 0;
        		for(BallastSuggestion bs : list)
        			options[i++] = "add " + bs.weight + " " + db.labelWeight() +
        				" to " + bs.station + " (" + bs.arm +
                    		" " + db.labelDistance() + ")";
               	new AlertDialog.Builder(WBv3.this)
        		.setTitle("Ballast options:")
        		.setItems(options, new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int which) {
            			NumberFormat nf = DecimalFormat.getInstance();
            			BallastSuggestion bs = list.get(which);
    	            	WM wm = weights.get(bs.id);
            			try {
	            			// The current weight is parsed from the row's text, which f rounded to
	            			// one decimal, using the default-locale NumberFormat; a parse failure
	            			// changes nothing and shows a toast.
	            			float w = bs.weight + nf.parse(wm.weight.getText().toString()).floatValue();
	           			    db.setStationWeight(bs.id, w);
	           			    wm.update(w);
		    				updateTotals();
	    	            	// The ballast and shift reminders share one notification id, so a
	    	            	// newer reminder replaces the older one.
	    	            	WBv3.this.notify(R.id.suggest_ballast, "Ballast added",
	    	            		"Remember to " + options[which] + " before flight");
            			} catch (ParseException e) {
            				Toast.makeText(WBv3.this, "unable to change station weight", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
            		}})
            	.setNegativeButton("Cancel", null)
            	.create().show();
 			}
 		}
    }

    /**
     * Same flow as suggestBallast, but a choice moves weight from one station to another; both new
     * weights come from the rows' displayed text.
     */
    void suggestShift() {
        if(verifyIsBadCG()) {
        	final List<ShiftSuggestion>list = getShiftSuggestions(currentCg, currentWeight);
        	if(list.isEmpty()) {
        		Toast.makeText(this,
        			"Unable to solve weight shift.",
        			Toast.LENGTH_LONG).show();
        	} else {
        		final String[] options = new String[list.size()];
        		int i = 0;
        		for(ShiftSuggestion bs : list)
        			options[i++] = "shift " + bs.weight + " " + db.labelWeight() +
        				" from " + bs.fromStation + " (" + bs.fromArm +
                    		" " + db.labelDistance() + ") to " + bs.toStation +
                    		" (" + bs.toArm + " " + db.labelDistance() + ")";

            	LayoutInflater factory = LayoutInflater.from(getApplicationContext());
            	ListView lv = (ListView) factory.inflate(R.layout.shift_list, null);
            	// Below Honeycomb the rows use a layout with black text.
            	int id_lyt = sdk < Build.VERSION_CODES.HONEYCOMB ? R.layout.shift_list_row_black_text : R.layout.shift_list_row;
            	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
            		id_lyt, options);
            	lv.setAdapter(adapter);
               	new AlertDialog.Builder(WBv3.this)
        		.setTitle("Weight shift options:")
        		.setAdapter(adapter,
        			new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which) {
            			NumberFormat nf = DecimalFormat.getInstance();
            			ShiftSuggestion bs = list.get(which);
    	            	WM fromWm = weights.get(bs.fromId);
    	            	WM toWm = weights.get(bs.toId);
            			try {
            				// The source is lowered before the destination is raised, each saved
            				// to DB and shown before totals are recomputed once.
            				float fromw = nf.parse(fromWm.weight.getText().toString()).floatValue() - bs.weight;
	           			    db.setStationWeight(bs.fromId, fromw);
	           			    fromWm.update(fromw);
            				float tow = nf.parse(toWm.weight.getText().toString()).floatValue() + bs.weight;
	           			    db.setStationWeight(bs.toId, tow);
	           			    toWm.update(tow);
		    				updateTotals();
	    	            	WBv3.this.notify(R.id.suggest_ballast, "Weight shifted",
	    	            		"Remember to " + options[which] + " before flight");
            			} catch (ParseException e) {
            				Toast.makeText(WBv3.this, "unable to change station weight", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
            		}})
            	.setNegativeButton("Cancel", null)
            	.create().show();
        	}
        }
    }

	/**
	 * One ballast option: station row id, name, arm, and whole-number weight to add.
	 */
	static class BallastSuggestion {
		public long id;
		public String station;
		public float arm;
		public float weight;
		
	    BallastSuggestion(long id, String station, float arm, float weight) {
	    	this.id = id;
	    	this.station = station;
	    	this.arm = arm;
	    	this.weight = weight;
	    }
	};

    /**
     * For each non-fuel station, the most ballast allowed (max takeoff minus current weight) gives
     * a target CG, and graph finds where the straight path from the current point toward that
     * target meets the envelope. The ballast is the weight gained at the lowest-weight crossing,
     * rounded up. Example: weight 2300, max 2550, cg 38, station arm 95 gives maxBallast 250 and
     * desiredCg 111150 / 2550, about 43.59; a crossing at 2340 suggests 40.
     */
    List<BallastSuggestion> getBallastSuggestions(float cg, float weight) {
    	ArrayList<BallastSuggestion> list = new ArrayList<BallastSuggestion>();
    	float maxTOWeight = db.getMaxTakeoffWeight();
    	Graph.CgLimits limits = graph.getCgLimits(weight);
    	Cursor cursor = db.fetchStations();
        int station_col_index = cursor.getColumnIndex("station");
        int arm_col_index = cursor.getColumnIndex("arm");
        int weight_col_index = cursor.getColumnIndex("weight");
        int max_weight_col_index = cursor.getColumnIndex("max_weight");
        for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
       	    String station = cursor.getString(station_col_index);
            float arm = DB.getFloat(cursor, arm_col_index);
            // skip stations on the same side of the CG as the exceeded limit
            if(cg < limits.fwd && arm <= cg)
           		continue;
           	if(cg > limits.aft && arm >= cg)
          		continue;
           	// Compared with the envelope only through the intersection below, so a target CG
           	// beyond the far limit is still usable.
           	float maxBallast = maxTOWeight - weight;
            float desiredCg = ballastCg(cg, weight, arm, maxBallast);
            Log.v("Ballast desiredCg " + desiredCg + " " + maxBallast + " at " + arm);
           	// skip stations whose arm cannot move the CG to desiredCg
           	if(!((cg < desiredCg && arm > desiredCg) ||
           		 (cg > desiredCg && arm < desiredCg)))
           		continue;
           	Point p1 = new Point(cg, weight);
           	Point p2 = new Point(desiredCg, weight + maxBallast);
           	List<Point> intersect = graph.findIntersectionWithEnvelope(p1, p2);
        	if(intersect == null) {
           		// cannot reach TOW envelope!
           		continue;
        	} else {
           		// With two crossings, the one at lower weight is kept so the suggestion uses the
           		// least ballast.
           		Point i = intersect.get(0);
        		if(intersect.size() > 1) {
        			Point p = intersect.get(1);
        			if(p.y < i.y)
        				i = p;
        		}
        		Log.v("Ballast intersection " + i.toString());
        		// Rounded up so the rounded amount still reaches the crossing; never more than
        		// maxBallast before rounding.
        		float newBallast = (float) Math.ceil(Math.min(i.y - weight, maxBallast));
        		Log.v("Ballast at intersection " + newBallast);
        		
    			// Kept only if total weight stays within max takeoff and the station's own
    			// max_weight (0 meaning no limit) is not exceeded.
    			if(currentWeight + newBallast <= maxTOWeight) {
            		float stationWeight = DB.getFloat(cursor, weight_col_index);
            		float stationMaxWeight = DB.getFloat(cursor, max_weight_col_index);
            		if(stationMaxWeight == 0 || stationWeight + newBallast <= stationMaxWeight) {
    	            	list.add(new BallastSuggestion(cursor.getLong(0),
    	            		station, arm, newBallast));
    	            	Log.v("Ballast suggestion " + newBallast + " at " + arm);
            		} else
       	            	Log.v("Ballast would exceed station max ");
        		}
        	}
		}
        cursor.close();
        return list;
    }
    
    /**
     * One shift option: source and destination station ids, names and arms, and the whole-number
     * weight to move.
     */
    static class ShiftSuggestion {
		public long fromId;
		public String fromStation;
		public float fromArm;
		public long toId;
		public String toStation;
		public float toArm;
		public float weight;
		
	    ShiftSuggestion(long fromId, String fromStation, float fromArm,
	    		long toId, String toStation, float toArm, float weight) {
	    	this.fromArm = fromArm;
	    	this.fromId = fromId;
	    	this.fromStation = fromStation;
	    	this.toArm = toArm;
	    	this.toId = toId;
	    	this.toStation = toStation;
	    	this.weight = weight;
	    }
	};

    
    /**
     * The target CG is the limit that was crossed at the current weight; the moment to move is |cg
     * − target| × weight. Each ordered pair of stations whose arms move the CG the right way gets
     * shift = ceil(moment / |fromArm − toArm|). Example: weight 2300, cg 38, forward limit 39
     * gives 2300; from arm 37 to arm 73 gives 2300 / 36, about 63.9, so 64.
     */
    List<ShiftSuggestion> getShiftSuggestions(float cg, float weight) {
    	ArrayList<ShiftSuggestion> list = new ArrayList<ShiftSuggestion>();
    	Graph.CgLimits limits = graph.getCgLimits(weight);
    	float desiredCg;
    	Log.v("Shift limits.fwd " + limits.fwd);
    	Log.v("Shift limits.aft " + limits.aft);
    	if(cg < limits.fwd)
    		desiredCg = limits.fwd;
    	else if(cg > limits.aft)
    		desiredCg = limits.aft;
    	else {
    		// A CG between both limits at this weight leaves no target, so the list is returned
    		// empty after a toast.
    		Toast.makeText(this, "Unable to compute shift suggestions", Toast.LENGTH_LONG).show();
    		return list;
    	}
    	float delta = Math.abs(cg - desiredCg);
    	float deltaXweight = delta*weight;
    	Log.v("Shift " + cg + " " + desiredCg);
    	Cursor fromCursor = db.fetchStations();
    	// Two cursors over the same query allow the nested loop; the inner one is rewound for each
    	// source station.
    	Cursor toCursor = db.fetchStations();
        int station_col_index = fromCursor.getColumnIndex("station");
        int arm_col_index = fromCursor.getColumnIndex("arm");
        int weight_col_index = fromCursor.getColumnIndex("weight");
        int max_weight_col_index = fromCursor.getColumnIndex("max_weight");
        for(fromCursor.moveToFirst(); !fromCursor.isAfterLast(); fromCursor.moveToNext()) {
       	    String fromStation = fromCursor.getString(station_col_index);
            float fromArm = DB.getFloat(fromCursor, arm_col_index);
       	    float fromStationWeight = DB.getFloat(fromCursor, weight_col_index);
       	    long fromId = fromCursor.getLong(0);
       	    for(toCursor.moveToFirst(); !toCursor.isAfterLast(); toCursor.moveToNext()) {
           	    String toStation = toCursor.getString(station_col_index);
           	    float toArm = DB.getFloat(toCursor, arm_col_index);
           	    
	           	// skip station pairs that move the CG the wrong way
	           	if(!((cg < desiredCg && fromArm < toArm) ||
	           		 (cg > desiredCg && fromArm > toArm)))
	           		continue;
	        	// Equal arms never get here, since the check above needs strictly different arms,
	        	// so the divisor is never zero.
	        	float shiftWeight = (float) Math.ceil(deltaXweight / Math.abs(fromArm - toArm));
	        	if(shiftWeight > fromStationWeight)
	        		continue;
        		
	    		float toStationWeight = DB.getFloat(toCursor, weight_col_index);
	    		float toStationMaxWeight = DB.getFloat(toCursor, max_weight_col_index);
	    		// The source must hold at least shiftWeight, and the destination's max_weight (0
	    		// meaning no limit) must not be exceeded.
	    		if(toStationMaxWeight == 0 || toStationWeight + shiftWeight <= toStationMaxWeight) {
	            	list.add(new ShiftSuggestion(fromId,
	            		fromStation, fromArm, toCursor.getLong(0),
	            		toStation, toArm, shiftWeight));
	    		}
        	}
		}
        toCursor.close();
        fromCursor.close();
        return list;
    }

    /** this is the callback     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Editing is switched back on whatever screen returned.
        NumEdit.enabled = true;
        switch (requestCode) {
        
        case ACTIVITY_PREFS:
        	// we don't really use the result,
        	// just pretend we are starting wb   
     	    startActivity(new Intent(this, WBv3.class));
 	    	finish();
 	    	break;
        
        // Any request code other than ACTIVITY_PREFS throws.
        default: throw new IllegalArgumentException("WBv3 bad activity result");
        }
    }
    
    
    /**
     * Requires empty weight ≤ max landing ≤ max takeoff. Each broken rule adds a message; if any
     * were added they become warning_msg, the cached dialog is updated and shown, and false is
     * returned, so updateTotals stops without computing totals.
     */
    boolean verifyProfile()
    {
    	boolean ok = true;
    	String errs = new String();
    	float emptyWeight = db.getEmptyWeight();
    	if(emptyWeight > db.getMaxLandingWeight())
    		errs += 
    			db.labelUnits(R.string.empty_weight)
    			+ " > " + db.labelUnits(R.string.max_landing) + ". ";
    	if(db.getMaxLandingWeight() > db.getMaxTakeoffWeight())
    		errs += 
    			db.labelUnits(R.string.max_landing)
    			+ " > " + db.labelUnits(R.string.max_takeoff) + ". ";
    	if(errs.length() > 0) {
    		warning_msg =  errs;
    		if(warning_dialog != null)
    			warning_dialog.setMessage(errs);
    		showDialog(DIALOG_WARNING);
    		ok = false;
    	}

    	return ok;
    }

    private void updateTotals()
    {
    	// Cleared first so only problems found in this run are reported.
    	warning_msg = null;
    	
    	if(db.selectedAC() == "" ||
    		!verifyProfile())
    	{
    		return;
    	}
	    
    	// Takeoff totals with no fuel burned; they are stored as currentCg and currentWeight for
    	// the suggestion actions and the graph.
    	DB.Totals totals = db.getTotals(0);		// takeoff, no fuel burned

    	float weight = totals.weight;
    	float moment = totals.moment;
    	float cg = moment/weight;
    	currentCg = cg;
    	currentWeight = weight;

    	boolean good_to_cg, good_ldg_cg;
        SpannableStringBuilder to_text = new SpannableStringBuilder();
        to_text.append("Takeoff (CG,WT) = ( ");
        SpannableString to_cg = SpannableString.valueOf("" + f_arm.format(cg));
        good_to_cg = graph.goodTOCG(cg, weight);
        // An out-of-envelope CG or an overweight value is shown in bold red and also added to the
        // warning text.
        if(!good_to_cg) {
        	to_cg.setSpan(new StyleSpan(Typeface.BOLD), 0, to_cg.length(), 0);
        	to_cg.setSpan(new ForegroundColorSpan(0xffff0000), 0, to_cg.length(), 0);
        	warn("Take-off CG outside of envelope. See MENU/Balance for weight shift & ballast suggestions");
        }
        to_text.append(to_cg);
        to_text.append(" , ");
        SpannableString to_wt = SpannableString.valueOf("" + f.format(weight));
        if(weight > db.getMaxTakeoffWeight()) {
        	to_wt.setSpan(new StyleSpan(Typeface.BOLD), 0, to_wt.length(), 0);
        	to_wt.setSpan(new ForegroundColorSpan(0xffff0000), 0, to_wt.length(), 0);
        	warn("Take-off weight exceeds maximum allowed");
        }
        to_text.append(to_wt);
        to_text.append(" )");
       	takeoff_results.setText(to_text);

        float burn = 0;
        float dur = 0;
        // Burn and duration come from the edit boxes rather than DB; if either fails to parse, the
        // value parsed so far stays and the rest stay 0.
        try {
        	NumberFormat nf = DecimalFormat.getInstance();
        	burn = nf.parse(gph.getText().toString()).floatValue();
        	dur = nf.parse(duration.getText().toString()).floatValue();
        } catch (Exception e) {
        	e.printStackTrace();
            Log.e("gph = '" + gph.getText().toString() + "'");
            Log.e("duration = '" + duration.getText().toString() + "'");
        }
        float gallons_used = burn*dur;
        float fuelQty = db.getFuelQty();
        float gallons_remaining = fuelQty - gallons_used;
        // Minutes of fuel left at the current burn. Example: fuel 40, burn 10, duration 3 gives 30
        // used, 10 remaining, 60 minutes.
        int time_remaining = (int) (60*(gallons_remaining/burn));
        Log.v("volume remaining " + gallons_remaining);
        Log.v("time remaining " + time_remaining);

     	fuelUse.setTextColor(defaultTextColor);
        gph.setTextColor(defaultTextColor);
        duration.setTextColor(defaultTextColor);
     	// Fuel exhaustion takes priority over the reserve check; either one turns the fuel button
     	// and both edit boxes red.
     	if(gallons_used > fuelQty) {
   	 		String msg = getString(R.string.fuel_exhaustion);
   	 		msg = msg.replace("XX", f.format(gallons_used));
   	 		msg = db.labelUnits(msg);
        	warn(msg);
        	fuelUse.setTextColor(0xffff0000);
        	gph.setTextColor(0xffff0000);
	        duration.setTextColor(0xffff0000);
	        // change to just fuel qty for calculating landing weight
        	gallons_used = fuelQty;
     	} else if(gallons_used > 0 &&
     			time_remaining < fuel_reserve) {
     		String msg = getString(R.string.fuel_reserve);
    		msg = msg.replace("XX", f.format(time_remaining));
        	warn(msg);
        	fuelUse.setTextColor(0xffff0000);
        	gph.setTextColor(0xffff0000);
	        duration.setTextColor(0xffff0000);
    	}
     	
        // Landing totals after burning gallons_used, which exhaustion has limited to the fuel on
        // board.
        totals = db.getTotals(gallons_used);
    	weight = totals.weight;
    	moment = totals.moment;
    	cg = moment/weight;
    	
        SpannableStringBuilder ldg_text = new SpannableStringBuilder();
        ldg_text.append("Landing (CG,WT) = ( ");
        SpannableString ldg_cg = SpannableString.valueOf("" + f_arm.format(cg));
        good_ldg_cg = graph.goodTOCG(cg, weight);
        if(!good_ldg_cg) {
        	ldg_cg.setSpan(new StyleSpan(Typeface.BOLD), 0, ldg_cg.length(), 0);
        	ldg_cg.setSpan(new ForegroundColorSpan(0xffff0000), 0, ldg_cg.length(), 0);
        	warn("Landing CG outside of envelope");
        }
        ldg_text.append(ldg_cg);
        ldg_text.append(" , ");
        SpannableString ldg_wt = SpannableString.valueOf(f.format(weight));
        if(weight > db.getMaxLandingWeight()) {
        	ldg_wt.setSpan(new StyleSpan(Typeface.BOLD), 0, ldg_wt.length(), 0);
        	ldg_wt.setSpan(new ForegroundColorSpan(0xffff0000), 0, ldg_wt.length(), 0);
        	String msg = "Landing weight exceeds maximum allowed";
	        // The hint about flight time is added only when both CGs are good, takeoff weight is
	        // within its maximum and burn is positive: the excess over max landing weight,
	        // converted to volume and divided by burn, gives hours.
	        if(good_to_cg && good_ldg_cg &&
	        		currentWeight <= db.getMaxTakeoffWeight() &&
	        		burn > 0) {
	        	float over = currentWeight - db.getMaxLandingWeight();
	        	float to_burn = over / db.volumeWeightMultiplier();
	        	float time_needed = to_burn / burn;
	        	try {
	        		// round up
		        	if(time_needed > f0.parse(f0.format(time_needed)).floatValue())
		        		time_needed += 0.1;
	            } catch (Exception e) {
	            	e.printStackTrace();
	                Log.e("time_needed = '" + f0.format(time_needed) + "'");
	            }
	        	// The hint appears only when the fuel to burn does not exceed the fuel on board
	        	// minus one hour's burn.
	        	if(to_burn <= fuelQty - burn) {
	        		msg += "\n\n" + "Flight duration of at least " +
	        			f0.format(time_needed) +
	        			" hours is needed at the current loading and burn rate for the landing weight to equal the maximum allowed";
	        	}
	        }
        	warn(msg);
        }
        ldg_text.append(ldg_wt);
        ldg_text.append(" )");
       	landing_results.setText(ldg_text);

       	// The graph gets both the takeoff and the landing point.
       	graph.update(currentCg, currentWeight, cg, weight);

       	// The CG is also checked with all fuel gone, using zero-fuel totals.
       	totals = db.getZeroFuelTotals();
       	cg = totals.moment/totals.weight;
        if(!graph.goodTOCG(cg, totals.weight)) {
        	warn("CG out of bounds when fuel is empty!");
        }

        float maxZeroFuelWeight = db.getMaxZeroFuelWeight();
        // The zero-fuel line appears only when the profile sets a maximum above 0.
        if(maxZeroFuelWeight > 0) {
        	zero_fuel_weight.setVisibility(View.VISIBLE);
        	SpannableStringBuilder b = new SpannableStringBuilder();
        	SpannableString zfw = SpannableString.valueOf(df.format(totals.weight));
        	String rel;
        	if(totals.weight <= maxZeroFuelWeight)
        		rel = " <= ";
        	else {
        		rel = " > ";
            	zfw.setSpan(new StyleSpan(Typeface.BOLD), 0, zfw.length(), 0);
            	zfw.setSpan(new ForegroundColorSpan(0xffff0000), 0, zfw.length(), 0);
        		warn("Zero fuel weight exceeds maximum!");
        	}
        	b.append("Zero fuel WT = ");
        	b.append(zfw);
        	b.append(rel);
        	b.append(df.format(maxZeroFuelWeight));
        	zero_fuel_weight.setText(b);
        } else
        	zero_fuel_weight.setVisibility(View.GONE);
        
        // A notification is posted only when the warning text differs from the previous run; with
        // no warnings the earlier notification is cancelled.
        if(warning_msg != null) {
        	if(previous_warning_msg == null ||
        			warning_msg.compareTo(previous_warning_msg) != 0)
        		warningNotify();
        } else
        	mNotificationManager.cancel(R.layout.wb);
        previous_warning_msg = warning_msg;
    }

    /**
     * Adds a message to warning_msg, separated from earlier ones by a blank line.
     */
    void warn(String msg) {
    	if(warning_msg == null)
    		warning_msg = msg;
    	else
    		warning_msg += "\n\n" + msg;
    }
    
    /**
     * Does nothing if the "show_warnings" preference is off. It uses R.layout.wb as the
     * notification id, the same id updateTotals cancels, so only one warning notification exists
     * at a time. Tapping it opens ShowWarning with the title and full message. The "vibrate"
     * preference adds vibration, and turning "persistent" off lets the notification clear when
     * tapped.
     */
    void warningNotify() {
     	if(!settings.getBoolean("show_warnings", true))
     		return;

     	final int NOTIFY_ID = R.layout.wb;

        CharSequence text = warning_msg;
        String tickerText = "W&B problems for " + db.selectedAC();
        Notification notification = new Notification(android.R.drawable.stat_notify_error,
        		tickerText,
                System.currentTimeMillis());

        Intent full_warning = new Intent(this, ShowWarning.class);
        full_warning.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        full_warning.putExtra("title", tickerText);
        full_warning.putExtra("message", warning_msg);
        
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
        		full_warning, Intent.FLAG_ACTIVITY_NEW_TASK);

        notification.setLatestEventInfo(this, tickerText, text, contentIntent);
        if(settings.getBoolean("vibrate", true))
        	notification.defaults |= Notification.DEFAULT_VIBRATE;
        if(!settings.getBoolean("persistent", true))
        	notification.flags |= Notification.FLAG_AUTO_CANCEL;
      
        mNotificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * Posts a notification under the caller's id, which replaces any earlier one with that id; the
     * intent carries the "NOTIFY" action along with the title and text for ShowWarning.
     */
    void notify(int id, String tickerText, String text) {
        Notification notification = new Notification(android.R.drawable.stat_notify_error,
        		tickerText,
                System.currentTimeMillis());

        Intent full_warning = new Intent(this, ShowWarning.class);
        full_warning.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        full_warning.setAction("NOTIFY");
        full_warning.putExtra("title", tickerText);
        full_warning.putExtra("message", text);
        
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
        		full_warning, Intent.FLAG_ACTIVITY_NEW_TASK);

        notification.setLatestEventInfo(this, tickerText, text, contentIntent);
      
        mNotificationManager.notify(id, notification);
    }

    @Override
    protected void onPause()
    {
       	super.onPause();
    }
    
    /**
     * Static helper that opens the full version's store page; any failure to start it shows a
     * toast.
     */
    public static void buyFullVersion(Context context) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.bellator.wb.full")));
    	} catch (Exception e) {
			Toast.makeText(context, "Market app not available.",
					Toast.LENGTH_LONG).show();
    	}
    }
}
