/*
 * Shows the bitmap held in Constant.bimp full screen and reports the user's choice back to the
 * caller. Both buttons finish with result code RESPONSED_SOURCEIMAGE, and the boolean extra "del"
 * tells the caller whether to remove the image (true) or keep it (false).
 */
package com.quarebex.jerrypartner.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.view.photo.PhotoView;

/**
 * 查看大图操作
 *
 */

public class SourceImageActivity extends BaseActivity {
	private PhotoView photo;
	private TextView rel_sure, rel_del;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.source_image);
		new Head(SourceImageActivity.this, "查看图片").initHead(true);
		photo = (PhotoView) this.findViewById(R.id.photoview);
		// Constant.bimp must be set before this activity starts, because nothing here loads an
		// image.
		photo.setImageBitmap(Constant.bimp);
		rel_sure = (TextView) this.findViewById(R.id.source_image_rel_sure);
		rel_del = (TextView) this.findViewById(R.id.source_image_rel_del);
		rel_sure.setOnClickListener(this);
		rel_del.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent it=new Intent();
		Bundle b = new Bundle();
		// A click on any other view builds the intent but neither sets a result nor finishes.
		switch (v.getId()) {
		case R.id.source_image_rel_sure:   //保存
			b.putBoolean("del", false);
			it.putExtras(b);
			SourceImageActivity.this.setResult(Constant.RESPONSED_SOURCEIMAGE, it);
			SourceImageActivity.this.finish();
			break;

		case R.id.source_image_rel_del:   //删除
			b.putBoolean("del", true);
			it.putExtras(b);
			SourceImageActivity.this.setResult(Constant.RESPONSED_SOURCEIMAGE, it);
			SourceImageActivity.this.finish();
			break;
		}  
		
	}
}
