/*
 * Hosts the editors for the selected aircraft profile. Four ProfileFragment subclasses appear
 * either as action bar tabs swapped into one frame, or as fragments the layout declares, found by
 * id. onResume builds or refreshes the fragment array through initFrags. Pausing and switching
 * profile both call saveState first, so each fragment copies its edits back before the DB
 * selection changes. The Edit checkbox sets the shared NumEdit.enabled flag, and ProfileManager
 * dialog callbacks rebuild the action bar profile list.
 */
package com.bellator.wb;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class EditTab extends WbActivity {

	/**
	 * Common base for the four editors; EditTab reaches them only through init, updateViews and
	 * saveState, so a new editor must implement all three.
	 */
	public abstract static class ProfileFragment extends Fragment {
		public static final String SelectName = "<SELECT NAME>";

		void showLockedToast() {
			Toast.makeText(getActivity(), R.string.profile_locked_enable_edit_mode_to_change_, Toast.LENGTH_LONG).show();
		}

		// updates the layout before the user can see it. we can't assume that this
		// will only be called once, since Android could destroy/recreate the Fragment
		// etc.
		abstract void init();

		// (re)calculates values from user input and sets up input formatting to lock
		// or unlock fields as needed.
		abstract void updateViews();

		// Copy settings from Activity to AC profile, in whatever format the
		// particular Fragment deems appropriate.
		abstract void saveState();
	}

	/**
	 * Listener that owns one fragment and swaps it into R.id.frame; the tag is the fragment's
	 * class name, so each editor class can back only one tab.
	 */
	public static class ProfileTab implements ActionBar.TabListener {

		public ProfileFragment getFragment() {
			return mFragment;
		}

		private final FragmentActivity mActivity;
		private ProfileFragment mFragment;

		public ProfileTab(FragmentActivity activity, ProfileFragment f) {
			mActivity = activity;

			Log.v("new ProfileTab " + f.getClass().getName());

			mFragment = f;
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction unused) {
		}

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction unused) {
			Log.v("onTabSelected " + tab.getText());

			// Tagging by class name lets the fragment manager find a fragment added on an earlier
			// selection.
			String tag = mFragment.getClass().getName();

			// add the fragment the first time, re-attach it afterwards
			FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();

			// The first selection adds the fragment; later ones reattach it, keeping its state
			// instead of putting a second copy in the frame.
			if (mActivity.getSupportFragmentManager().findFragmentByTag(tag) == null) {
				ft.add(R.id.frame, mFragment, tag);
			} else {
				ft.attach(mFragment);
			}

			ft.commit();

		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction unused) {
			Log.v("onTabUnselected " + tab.getText());

			FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();

			// Detach rather than remove, so the fragment stays registered under its tag and
			// onTabSelected can reattach it.
			ft.detach(mFragment);

			ft.commit();
		}
	}

	/**
	 * Same order as the tabs built in initFrags, so frags[i] is the same editor in either layout.
	 */
	static final int[] fragmentIds = {R.id.base_edit, R.id.envelope_edit, R.id.fuel_edit, R.id.stations_edit,};

	private DB db;

	private CheckBox editMode;

	/**
	 * Null until the first initFrags; then holds the editors in order basic, envelope, fuel,
	 * stations.
	 */
	ProfileFragment[] frags;
	/**
	 * Used only when the action bar has no selected tab yet.
	 */
	int savedTab = 0;

	private View top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.v("EditTab.onCreate");
		// restore the tab that was selected before the Activity was re-created
		if (savedInstanceState != null) {
			// The key "tab" matches what onSaveInstanceState writes.
			savedTab = savedInstanceState.getInt("tab");
		}

		db = DB.getCurrent(this);
		setTitle("Profile for " + db.selectedAC());
		setContentView(R.layout.frame);
		top = findViewById(R.id.frame);

		if (runway) {
			top.setBackgroundResource(R.drawable.runway);
		} else if (sdk < Build.VERSION_CODES.HONEYCOMB)
			// black background on pre-HONEYCOMB themes
			top.setBackgroundColor(0xff000000);

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Storing the key before posting means help appears only on the first visit; posting runs
		// showHelp on a later pass of the UI thread, after the content view set above is in place.
		if (!settings.contains("editFirstTime")) {
			settings.edit().putBoolean("editFirstTime", true).commit();
			top.post(new Runnable() {
				@Override
				public void run() {
					showHelp();
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.v("EditTab.onPause");
		// Saving on pause writes edits into the profile whenever the screen is left.
		saveState();
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.v("EditTab.onResume");

		NumEdit.disabled_msg = null;

		initFrags();

		// Rebuilds the profile navigation, with onProfileChange as the callback for switching
		// profiles.
		ActionBarHelper.setup(this, actionBar, db, onProfileChange);
	}

	void initFrags() {
		Log.v("EditTab.initFrags");

		// Tabs are built once per Activity instance; later calls, such as after a profile switch,
		// only refresh the existing fragments.
		if (frags == null) {
			frags = new ProfileFragment[4];

			// a single FrameLayout means the fragments are shown as tabs
			if (top instanceof FrameLayout) {
				// remember the current tab so it can be selected again
				int currentTab = actionBar.getSelectedNavigationIndex();

				// no tab selected yet: use the one saved in the instance state
				if (currentTab < 0)
					currentTab = savedTab;

				// Clearing first keeps the bar to exactly the four tabs added below.
				actionBar.removeAllTabs();

				int index = 0;
				frags[index++] = addFragTab(R.string.basic_tab, BaseEdit.class);
				frags[index++] = addFragTab(R.string.cg_tab, EnvelopeEdit.class);
				frags[index++] = addFragTab(R.string.fuel_tab, FuelEdit.class);
				frags[index++] = addFragTab(R.string.stations_tab, StationsEdit.class);

				// Selecting fires that tab's ProfileTab listener, which adds its fragment to the
				// frame. For example, after re-creation with savedTab 2, the fuel tab opens.
				actionBar.setSelectedNavigationItem(currentTab);
			} else {
				// the fragments are declared in the layout
				for (int i = 0; i < fragmentIds.length; i++) {
					frags[i] = (ProfileFragment) getSupportFragmentManager().findFragmentById(fragmentIds[i]);
				}
			}
		} else {
			for (ProfileFragment f : frags) {
				// re-init the layouts, and refresh the values of the fragments that are
				// currently visible
				f.init();

				// Detached tabs report not visible and are skipped here.
				if (f.isVisible())
					f.updateViews();
			}
		}
	}

	ProfileFragment addFragTab(int titleId, Class<? extends ProfileFragment> clazz) {
		// This single instance is both held by the ProfileTab and stored in frags, so saving and
		// refreshing act on the fragment the tab shows.
		ProfileFragment f = (ProfileFragment) ProfileFragment.instantiate(this, clazz.getName(), null);

		// false adds the tab unselected, so no fragment is attached until
		// setSelectedNavigationItem runs.
		actionBar.addTab(actionBar.newTab().setText(getString(titleId)).setTabListener(new ProfileTab(this, f)), false);

		return f;
	}

	static final int CHANGELOG = Menu.FIRST + 4;

	static final int DELETE_PROFILE = Menu.FIRST + 2;
	static final int HELP = Menu.FIRST + 3;

	static final int NEW_PROFILE = Menu.FIRST;

	static final int RENAME_PROFILE = Menu.FIRST + 1;

	/**
	 * Order matters: saveState writes edits into the old profile before db.selectAC changes the
	 * current one, then initFrags reloads the fragments from the new profile.
	 */
	ActionBarHelper.ProfileChangeListener onProfileChange = new ActionBarHelper.ProfileChangeListener() {
		@Override
		public void select(String name) {
			Log.v("OnNavigationListener.select");

			// we need to save the current profile, then switch to another one
			saveState();

			db.selectAC(name);
			initFrags();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int add = R.drawable.ic_menu_add, del = R.drawable.ic_menu_delete, edit = R.drawable.ic_menu_edit,
				help = R.drawable.ic_menu_help, cl = R.drawable.ic_menu_compose;

		menu.add(0, NEW_PROFILE, 0, "New").setIcon(add);
		menu.add(0, RENAME_PROFILE, 1, "Rename").setIcon(edit);
		menu.add(0, DELETE_PROFILE, 2, "Delete").setIcon(del);
		menu.add(0, CHANGELOG, 3, "Change log").setIcon(cl);
		menu.add(0, HELP, 4, "Help").setIcon(help);

		// A new checkbox is made each time the menu is created, seeded from the shared
		// NumEdit.enabled flag.
		editMode = new CheckBox(this);
		editMode.setText("Edit ");
		editMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				NumEdit.enabled = isChecked;

				if (isChecked)
					Toast.makeText(EditTab.this, "Edit mode enabled", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(EditTab.this, "Profile locked", Toast.LENGTH_SHORT).show();
			}
		});

		// The listener is already attached, so when enabled is true the change from the unchecked
		// default fires it, re-setting the flag and showing the enabled toast.
		editMode.setChecked(NumEdit.enabled);

		// the edit mode CheckBox is shown as an action view
		menu.add(0, 0, 0, "Edit").setActionView(editMode).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == NEW_PROFILE) {
			new ProfileManager(this, db).showCreateDialog(new ProfileManager.NewProfileListener() {
				@Override
				public void onNewProfile(String name) {
					editMode.setChecked(NumEdit.enabled);
					// select saves the old profile before switching to the new one; setup then
					// refreshes the list so it includes the new name.
					onProfileChange.select(name);
					ActionBarHelper.setup(EditTab.this, actionBar, db, onProfileChange);
				}
			});
		} else if (itemId == RENAME_PROFILE) {
			new ProfileManager(this, db).showRenameDialog(new ProfileManager.NewProfileListener() {
				@Override
				public void onNewProfile(String name) {
					// Reselects the profile under its new name without saving or reloading the
					// fragments.
					db.selectAC(name);

					ActionBarHelper.setup(EditTab.this, actionBar, db, onProfileChange);
				}
			});
		} else if (itemId == DELETE_PROFILE) {
			new ProfileManager(this, db).showConfirmDeleteDialog(new Runnable() {
				@Override
				public void run() {
					// Refreshes the profile list after a delete.
					ActionBarHelper.setup(EditTab.this, actionBar, db, onProfileChange);
				}
			});
		} else if (itemId == CHANGELOG) {
			new ChangeLog(this).show();
		} else if (itemId == HELP) {
			showHelp();
		} else if (itemId == 999) {
			db.createN4692F();
			onProfileChange.select("N4692F");
			ActionBarHelper.setup(this, actionBar, db, onProfileChange);
		}
		return super.onOptionsItemSelected(item);
	}

	void showHelp() {
		final QuickTips tips = new QuickTips(this, true);

		tips.addTip(R.id.anchor_home, "Press the aircraft icon to save the current profile and return to the calculator view");
		tips.addTip(R.id.anchor_edit, "Check the edit box to enable edit mode. Otherwise, profiles are read-only.");

		String msg = "Press XmenuX to create a new profile, rename or delete the current profile, or open the Change Log for the current profile";

		// Before Honeycomb the menu is reached with the hardware MENU key, so the tip names that
		// key and the on-screen menu anchor is hidden.
		if (sdk < Build.VERSION_CODES.HONEYCOMB) {
			tips.addTip(R.id.anchor_menu, msg.replace("XmenuX", "your device's MENU button"), false);
			findViewById(R.id.anchor_menu).setVisibility(View.GONE);
		} else {
			tips.addTip(R.id.anchor_menu, msg.replace("XmenuX", "the menu button"), true);
		}

		tips.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// Stores the current tab for onCreate to restore.
			outState.putInt("tab", actionBar.getSelectedNavigationIndex());
		}
	}

	public void saveState() {
		Log.v("EditTab.saveState");

		// Each fragment writes its own fields back into the current profile; frags must have been
		// filled by initFrags first.
		for (ProfileFragment f : frags) {
			f.saveState();
		}
	}
}
