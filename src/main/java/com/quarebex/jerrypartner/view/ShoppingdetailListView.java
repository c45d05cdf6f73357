package com.quarebex.jerrypartner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for a scrolling page: it measures itself to the height of all its rows, so every
 * row is laid out and the page scrolls instead of the list.
 */
public class ShoppingdetailListView extends ListView {

	public ShoppingdetailListView(Context context) {
		super(context);
	}

	public ShoppingdetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
