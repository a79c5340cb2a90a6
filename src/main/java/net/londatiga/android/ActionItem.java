/*
 * Describes one popup entry and builds its clickable view on demand. QuickAction calls inflate as
 * each item is added, passing itself and the item's position. The view then reports clicks back
 * through the popup's public listener field.
 */
package net.londatiga.android;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of a QuickAction: an id, a title and an optional icon. Written for this app in place of
 * the popup library's item, like QuickAction.
 */
public class ActionItem {
	private int actionId;
	private String title;
	private Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public ActionItem(int actionId, String title) {
		this(actionId, title, null);
	}

	public String getTitle() {
		return title;
	}

	public int getActionId() {
		return actionId;
	}

	/**
	 * Makes the item's view, its icon above the title in a row or beside it in a list, and sends
	 * its click to quick's listener.
	 */
	public View inflate(final QuickAction quick, final int pos, int orientation) {
		// A plain TextView in the popup's context carries both the title and the icon, the icon as
		// a compound drawable.
		TextView tv = new TextView(quick.mContext);
		tv.setText(title);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(12, 8, 12, 8);
		if (orientation == LinearLayout.HORIZONTAL)
			tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		else
			tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener is read at click time, so one set after the items were added still
				// gets the clicks, and with none set a click does nothing.
				if (quick.mItemClickListener != null)
					quick.mItemClickListener.onItemClick(quick, pos, actionId);
			}
		});
		return tv;
	}
}
