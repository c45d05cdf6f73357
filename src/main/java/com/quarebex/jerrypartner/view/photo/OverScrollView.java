package com.quarebex.jerrypartner.view.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that always shows the over-scroll effect at its ends.
 */
public class OverScrollView extends ScrollView {

	public OverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}
}
