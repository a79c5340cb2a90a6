/*
 * Builds a popup window around a vertical root that holds an arrow glyph above a track of item
 * views. Items are added in order and numbered by mCount, and each item's view calls
 * mItemClickListener directly. show places the window at the anchor's screen position. The
 * mDidAction flag decides whether the window's own dismiss callback is passed on, so after an item
 * has been handled, dismissAfterAction must be used if the dismiss listener should stay silent.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup of action items shown beside an anchor view, with an arrow pointing at it. The items lie
 * in a vertical list or in a row. Written for this app in place of the popup library that its code
 * was built against, with only the members that the app calls.
 */
public class QuickAction implements PopupWindow.OnDismissListener {
	/**
	 * Public so that ActionItem can build its view in this context and read the click listener.
	 */
	public Context mContext;
	public OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;
	private PopupWindow mWindow;
	private LinearLayout mTrack;
	private TextView mArrow;
	private int mOrientation;
	/**
	 * The next item position: positions start at 0 and follow the order of addActionItem calls.
	 */
	private int mCount = 0;
	/**
	 * Set only by dismissAfterAction and reset by each show, so a later plain dismissal is
	 * reported again.
	 */
	private boolean mDidAction;

	public interface OnActionItemClickListener {
		public void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		public void onDismiss();
	}

	public QuickAction(Context context, boolean vertical) {
		mContext = context;
		// vertical gives a list with icons left of the titles; otherwise a row with icons above
		// them.
		mOrientation = vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		mArrow = new TextView(context);
		mArrow.setText("\u25B2");
		mArrow.setTextColor(0xFF333333);
		root.addView(mArrow);
		mTrack = new LinearLayout(context);
		mTrack.setOrientation(mOrientation);
		mTrack.setBackgroundColor(0xF0333333);
		root.addView(mTrack);
		// The true last argument makes the window focusable.
		mWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside, or Back, dismiss the popup.
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setOutsideTouchable(true);
		mWindow.setOnDismissListener(this);
	}

	public void addActionItem(ActionItem action) {
		mTrack.addView(action.inflate(this, mCount++, mOrientation));
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
	}

	public void show(View anchor) {
		show(anchor, true, 0);
	}

	/**
	 * Shows the popup below the anchor, or with its top at overrideYpos when that is above 0.
	 */
	public void show(View anchor, boolean showArrow, int overrideYpos) {
		mDidAction = false;
		mArrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Example: an anchor at screen y 300 that is 48 high puts the popup's top at 348; an
		// override of 0 or less is ignored.
		int y = overrideYpos > 0 ? overrideYpos : location[1] + anchor.getHeight();
		// The popup's left edge lines up with the anchor's left edge.
		mWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0], y);
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	/**
	 * Dismisses without telling the dismiss listener.
	 */
	public void dismissAfterAction() {
		mDidAction = true;
		mWindow.dismiss();
	}

	@Override
	public void onDismiss() {
		if (!mDidAction && mDismissListener != null)
			mDismissListener.onDismiss();
	}
}
