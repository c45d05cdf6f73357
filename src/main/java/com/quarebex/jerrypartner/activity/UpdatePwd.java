/*
 * Only forwards onCreate to BaseActivity and sets no layout or behaviour of its own.
 */
package com.quarebex.jerrypartner.activity;

import android.os.Bundle;

/**
 * 修改密码
 *
 */
public class UpdatePwd extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
