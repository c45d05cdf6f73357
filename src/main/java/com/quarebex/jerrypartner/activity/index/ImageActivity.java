/*
 * Shows one picture in a zoomable PhotoView: takes a relative path from the "url" extra, prefixes
 * the server base address, loads it through the shared ImageLoader and toasts if loading fails.
 */
package com.quarebex.jerrypartner.activity.index;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.view.photo.PhotoView;

public class ImageActivity extends BaseActivity{
	private PhotoView photo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_image);
		Head head = new Head(this, "查看图片");
		head.initHead(true);
		photo = (PhotoView) findViewById(R.id.photoview);
		// Callers must pass extras holding "url"; without them this dereferences null.
		Bundle bundle = getIntent().getExtras();
		String url =  bundle.getString("url");
		ImageLoader.getInstance().displayImage("http://api.partner.example/"+url, photo, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				Toast.makeText(getApplicationContext(), "图片加载失败", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				// Tag 1 marks that a bitmap is in place.
				photo.setTag(1);
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});
	}
}
