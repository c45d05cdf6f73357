/*
 * Shows one message: reads the MsgItem passed as the serializable "msgitem" extra and fills the
 * title, date and HTML body views.
 */
package com.quarebex.jerrypartner.activity.index;

import android.os.Bundle;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.domain.MsgItem;
import com.quarebex.jerrypartner.view.htmltext.HtmlTextView;

public class MsgContent extends BaseActivity{
	private TextView tv_title,tv_time;
	private HtmlTextView tv_content;
	private MsgItem msgItem ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_content);
		tv_title  = (TextView) findViewById(R.id.msg_content_title);
		tv_time = (TextView) findViewById(R.id.msg_content_time);
		tv_content = (HtmlTextView) findViewById(R.id.msg_content_content);
		// The starter must put a MsgItem under "msgitem", or the text calls below fail.
		msgItem = (MsgItem) getIntent().getExtras().getSerializable("msgitem");
		tv_title.setText(msgItem.getTitle());
		tv_time.setText(msgItem.getDateline());
		// The body is rendered as HTML rather than plain text.
		tv_content.setHtmlFromString(msgItem.getAbout(),true);
	}
}
