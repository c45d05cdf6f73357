package com.quarebex.jerrypartner.timepick;

import android.content.Context;
import android.view.View;

/**
 * The wheel picker the listeners in this package report on; nothing in the app shows one yet.
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}
}
