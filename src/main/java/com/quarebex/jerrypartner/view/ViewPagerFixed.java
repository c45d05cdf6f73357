package com.quarebex.jerrypartner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context paramContext) {
		super(paramContext);
	}

	public ViewPagerFixed(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	/**
	 * An IllegalArgumentException from ViewPager's own touch handling is printed and swallowed,
	 * and the event is reported as not intercepted.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		try {
			boolean bool = super.onInterceptTouchEvent(paramMotionEvent);
			return bool;
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
		}
		return false;
	}

	/**
	 * A failing touch is reported as not consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		try {
			boolean bool = super.onTouchEvent(paramMotionEvent);
			return bool;
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
		}
		return false;
	}
	
}
