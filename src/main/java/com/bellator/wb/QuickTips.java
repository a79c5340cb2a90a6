/*
 * Shows a queue of help tips one at a time, each in a QuickAction popup anchored to a view of the
 * activity. Callers add tips with addTip, keyed by the id of the view to point at, then call show,
 * which builds a popup holding the tip text and a Next or Done item. Clicking either item opens
 * the following tip, if there is one, and then dismisses the current popup after a short delay.
 * The dismiss listener reopens the same popup. With showBelowActionBar, every popup gets a
 * vertical position taken from the bottom of the profile spinner.
 */
package com.bellator.wb;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

class QuickTips {
	/**
	 * Action ids for the trailing navigation item; the click listener in show never reads which id
	 * was clicked, so both simply advance.
	 */
	final static int NEXT = R.drawable.ic_menu_goto; 
	final static int DONE = R.drawable.menu_ok;

	/**
	 * Draws a tip as a fixed-width, clickable text view in place of the default item layout.
	 */
	static class HelpAction extends ActionItem {
		/**
		 * Appended to the title when drawn; show fills it with the "Tip n of m" footer before the
		 * popup is built.
		 */
		String extraText = "";
		public boolean showArrow;
		
		HelpAction(int id, String txt) {
			this(id,txt,true);
		}

		HelpAction(int id, String txt, boolean showArrow) {
			super(id,txt);
			this.showArrow = showArrow;
		}

		@Override
		public View inflate(final QuickAction quick, final int pos, int orientation) {
			DisplayMetrics metrics = quick.mContext.getResources().getDisplayMetrics();
			TextView tv = new TextView(quick.mContext);
			// A width of 230 dp is converted to pixels, so a density of 2.0 gives 460 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Math.round(230 * metrics.density), LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			tv.setLayoutParams(lp);
			tv.setText(getTitle() + extraText);
			tv.setTextColor(Color.LTGRAY);
			tv.setBackgroundResource(R.drawable.action_item_btn);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tip text reports its position with action id 0, so it advances
					// exactly like tapping Next or Done.
					if (quick.mItemClickListener != null) 
						quick.mItemClickListener.onItemClick(quick, pos, 0);
				}
			});
			tv.setFocusable(true);
			tv.setClickable(true);
			return tv;
		}
	}
	
	/**
	 * Tips in display order; show looks them up by position.
	 */
	ArrayList<HelpAction> tips;
	Activity activity;
	/**
	 * Stays 0 unless the constructor computed a position below the spinner; it is passed to every
	 * QuickAction.show call.
	 */
	int overrideYpos;
	
	QuickTips(Activity activity, boolean showBelowActionBar) {
		tips = new ArrayList<HelpAction>();
		this.activity = activity;
		if (showBelowActionBar) {
			// The activity's layout must hold a profile_spinner view that has already been laid
			// out, or its width, height and screen location are not yet final.
			View anchor = activity.findViewById(R.id.profile_spinner);
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
			Log.v("anchor bottom " + anchorRect.bottom);		

			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			overrideYpos = anchorRect.bottom;
			Log.v("WTF " + overrideYpos + " " + metrics.density);
		}
	}
	
	public void addTip(int actionId,String txt) {
		addTip(actionId,txt,true);
	}
	
	public void addTip(int actionId,String txt,boolean showArrow) {
		tips.add(new HelpAction(actionId,txt,showArrow));
	}
	
	public void show() {
		show(0);
	}
	
	/**
	 * pos must be between 0 and tips.size() - 1, since tips.get throws outside that range.
	 */
	public void show(final int pos) {
		final QuickAction quick = new QuickAction(activity,false);
		final HelpAction current = tips.get(pos);
		// For pos 0 of three tips this gives "Tip 1 of 3".
		current.extraText = "\n\nTip " + (pos+1) + " of " + tips.size();

		quick.addActionItem(current);		
		ActionItem next;
		Log.v("showArrow " + pos + " " + current.showArrow);
		// Only the last tip gets Done; every earlier one gets Next.
		if (pos < tips.size() - 1) 
			next = new ActionItem(NEXT,"Next",activity.getResources().getDrawable(R.drawable.ic_list_more_selected));
		else 
			next = new ActionItem(DONE,"Done",activity.getResources().getDrawable(R.drawable.menu_ok));
		quick.addActionItem(next);
		
		// The tip's action id doubles as the id of the view the popup is anchored to.
		final View anchorView = activity.findViewById(tips.get(pos).getActionId()); 
		quick.show(anchorView,current.showArrow,overrideYpos);
		quick.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
				quick.show(anchorView, current.showArrow, overrideYpos); // forces it to stay visible
			}
		});
		
		quick.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int itemPos, int actionId) {
				// The next popup is opened first and the current one is dismissed 100 ms later; on
				// the last tip nothing new opens.
				if (pos < tips.size() - 1)
					show(pos+1);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						quick.dismissAfterAction();
					}
					},100);
			}
		});
	}
}
