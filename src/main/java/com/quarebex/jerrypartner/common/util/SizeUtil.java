package com.quarebex.jerrypartner.common.util;

import android.content.Context;

public class SizeUtil {

	/**
	 * Converts dp to whole pixels, rounded, at the screen's density.
	 */
	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
