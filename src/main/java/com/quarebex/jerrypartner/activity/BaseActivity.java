/*
 * Shared base for the screens; its empty onClick means a subclass registered as a click listener
 * ignores clicks unless it overrides onClick.
 */
package com.quarebex.jerrypartner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View arg0) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
