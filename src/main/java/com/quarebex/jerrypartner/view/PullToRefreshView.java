package com.quarebex.jerrypartner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout around a list. Pulling down while the list is at its top calls the
 * header listener, pulling up while it is at its end calls the footer listener unless the footer
 * is closed. A "refreshing" line shows until the matching complete call.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mCloseFootRefresh;
	private boolean mHeaderRefreshing, mFooterRefreshing;
	private TextView mHeaderView, mFooterView;
	private AdapterView<?> mAdapterView;
	private final int mTouchSlop;
	private float mDownY;
	private int mPull = PULL_NONE;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mAdapterView = findAdapterView(this);
		mHeaderView = addStateView("正在刷新...", 0);
		mFooterView = addStateView("正在加载...", getChildCount());
	}

	private TextView addStateView(String text, int index) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setVisibility(View.GONE);
		addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return view;
	}

	private static AdapterView<?> findAdapterView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AdapterView) {
				return (AdapterView<?>) child;
			}
			if (child instanceof ViewGroup) {
				AdapterView<?> found = findAdapterView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private boolean atTop() {
		if (mAdapterView == null || mAdapterView.getChildCount() == 0) {
			return true;
		}
		return mAdapterView.getFirstVisiblePosition() == 0
				&& mAdapterView.getChildAt(0).getTop() >= mAdapterView.getPaddingTop();
	}

	private boolean atEnd() {
		if (mAdapterView == null || mAdapterView.getChildCount() == 0) {
			return true;
		}
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}

	/**
	 * The pull direction that a move of deltaY from the touch-down point starts, if any.
	 */
	private int pullFor(float deltaY) {
		if (mHeaderRefreshing || mFooterRefreshing) {
			return PULL_NONE;
		}
		if (deltaY > mTouchSlop && atTop()) {
			return PULL_DOWN;
		}
		if (deltaY < -mTouchSlop && !mCloseFootRefresh && atEnd()) {
			return PULL_UP;
		}
		return PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			mPull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			mPull = pullFor(e.getY() - mDownY);
			return mPull != PULL_NONE;
		}
		return false;
	}

	/**
	 * Gets the rest of an intercepted pull, or a whole touch that no child took; the pull
	 * refreshes when the finger is lifted.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			mPull = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPull == PULL_NONE) {
				mPull = pullFor(e.getY() - mDownY);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mPull == PULL_DOWN) {
				headerRefreshing();
			} else if (mPull == PULL_UP) {
				footerRefreshing();
			}
			mPull = PULL_NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mPull = PULL_NONE;
			return true;
		}
		return true;
	}

	/**
	 * Shows the header line and calls the header listener, as a finished pull-down does.
	 */
	public void headerRefreshing() {
		mHeaderRefreshing = true;
		mHeaderView.setVisibility(View.VISIBLE);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/**
	 * Shows the footer line and calls the footer listener, as a finished pull-up does.
	 */
	public void footerRefreshing() {
		mFooterRefreshing = true;
		mFooterView.setVisibility(View.VISIBLE);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	public void onHeaderRefreshComplete() {
		mHeaderRefreshing = false;
		mHeaderView.setVisibility(View.GONE);
	}

	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * true turns pulling up to load more off, false turns it on.
	 */
	public void setCloseFootRefresh(boolean closeFootRefresh) {
		mCloseFootRefresh = closeFootRefresh;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}
}
