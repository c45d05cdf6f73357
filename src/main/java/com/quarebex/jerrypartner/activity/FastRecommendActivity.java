/*
 * Activity whose onCreate only delegates to BaseActivity, adding no views or state.
 */
package com.quarebex.jerrypartner.activity;

import android.os.Bundle;

public class FastRecommendActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
