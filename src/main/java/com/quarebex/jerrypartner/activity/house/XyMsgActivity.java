/*
 * Shows the user agreement as HTML taken from the "msg" intent extra.
 */
package com.quarebex.jerrypartner.activity.house;

import android.os.Bundle;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.view.htmltext.HtmlTextView;

/**
 * 用户协议界面
 */
public class XyMsgActivity extends BaseActivity {
	private HtmlTextView text_ht;
	private String msg;
	
	private void initview(){
		text_ht=(HtmlTextView) findViewById(R.id.xy_text);
		text_ht.setHtmlFromString(msg, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.house_xy);
		Head head=new Head(this, "用户协议");
		head.initHead(true);
		// The extra must be read before initview, which renders it; a missing extras bundle would
		// fail here.
		msg=this.getIntent().getExtras().getString("msg");
		initview();
	}
}
