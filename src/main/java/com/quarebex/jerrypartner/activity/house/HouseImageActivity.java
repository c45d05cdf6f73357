/*
 * Shows a comma-separated list of image addresses, taken from the "images" intent extra, as a
 * swipeable pager with a "current/total" counter above it. onCreate reads the extra and prepares
 * the image loader through NetUtil, then initview splits the list, builds one PhotoView per
 * address up front and starts each download. The inner adapter only attaches and detaches those
 * prebuilt views, and the page listener keeps the counter in step with the visible page.
 */
package com.quarebex.jerrypartner.activity.house;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.view.ViewPagerFixed;
import com.quarebex.jerrypartner.view.photo.PhotoView;

import java.util.ArrayList;

public class HouseImageActivity extends BaseActivity  {
    private ViewPagerFixed pager;
    private String images;
    /**
     * Start page; it stays 0 here, so the pager opens on the first image and the counter first
     * reads "1/n".
     */
    private int index=0;
    private TextView tv_num;
    ArrayList photoViews;
    String []imgs;
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.image_scan);
    new Head(this, "图片浏览").initHead(true);
    images = this.getIntent().getExtras().getString("images");
     // Runs before initview, whose displayImage calls go through ImageLoader.getInstance().
     NetUtil.getIMAGE_LOADER(HouseImageActivity.this);

	initview();
}

private void initview(){
     // Each comma-separated part becomes one page. String.split returns a one-element array for
     // text with no comma, including the empty string, so the counter never shows zero pages.
     imgs = images.split(",");
	pager = (ViewPagerFixed) findViewById(R.id.gallery01);
	tv_num = (TextView) findViewById(R.id.image_scan_tv);
	tv_num.setText(index + 1 + "/" + imgs.length);

	photoViews = new ArrayList<PhotoView>();
	for (int i = 0; i < imgs.length; i++) {
		PhotoView photoView = new PhotoView(this);
        System.out.println("图片的地址:"+imgs[i]);
		// trim() removes the space in lists written as "a, b".
		ImageLoader.getInstance().displayImage(imgs[i].trim(), photoView);
		photoViews.add(photoView);
	}

	MyAdapter adapter = new MyAdapter();
	pager.setAdapter(adapter);
	pager.setCurrentItem(index);
	pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// position is zero-based, so with five images the third page reads "3/5".
			tv_num.setText((position + 1) + "/" + imgs.length);

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {


		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	});

}

private class MyAdapter extends PagerAdapter {


@Override
public void destroyItem(View container, int position, Object object) {
((ViewPager) container).removeView((View) object);
}

@Override
public void finishUpdate(View container) {
}

@Override
public int getCount() {
return photoViews.size();
}

/**
 * Returns the prebuilt view itself as the page key, so the identity check in isViewFromObject
 * matches it. No view is created here.
 */
@Override
public Object instantiateItem(View container, int position) {
((ViewPagerFixed) container).addView((View) photoViews.get(position));
return photoViews.get(position);
}

@Override
public boolean isViewFromObject(View view, Object object) {
return view == object;
}

@Override
public void restoreState(Parcelable state, ClassLoader arg1) {

}

@Override
public Parcelable saveState() {
return null;
}

@Override
public void startUpdate(View container) {

}
}






}
