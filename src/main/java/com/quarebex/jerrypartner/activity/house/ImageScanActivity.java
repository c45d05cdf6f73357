/*
 * Shows a swipeable gallery of floor-plan images with the type, area and introduction of the image
 * in view. Items come from the static Constant.holds and the starting position from the "index"
 * intent extra, so a caller must set both before starting it. initview builds one PhotoView per
 * item up front, starts every image load, and gives them to MyAdapter, which attaches and detaches
 * those same views as pages come and go. A page-change listener keeps the counter and texts in
 * step with the current page.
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
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.Household;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.view.ViewPagerFixed;
import com.quarebex.jerrypartner.view.photo.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImageScanActivity extends BaseActivity {
    private ViewPagerFixed pager;
    /**
     * One PhotoView per entry of holds, in the same order, so page i shows the image of
     * holds.get(i).
     */
    ArrayList photoViews;
    private int index;
    private TextView tv_num;
    private TextView tv_housetype;
    private TextView tv_housesquare;
    private TextView tv_content;
    private List<Household> holds;

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count comes from holds, which must stay the same size as photoViews.
            return holds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPagerFixed) container).addView((View) photoViews.get(position));
            return photoViews.get(position);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no pager state across recreation.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }
    }

    private void initview() {
        pager = (ViewPagerFixed) this.findViewById(R.id.gallery01);
        tv_num = (TextView) findViewById(R.id.image_scan_tv);
        // The counter is 1-based: index 0 with 5 items shows "1/5".
        tv_num.setText((index + 1) + "/" + holds.size());
        tv_housetype = (TextView) findViewById(R.id.image_scan_housetype);
        tv_housesquare = (TextView) findViewById(R.id.image_scan_housesquare);
        tv_content = (TextView) findViewById(R.id.image_scan_content);
        // index must lie within holds, or get throws before the pager is built.
        tv_housetype.setText(holds.get(index).getHousestype());
        tv_housesquare.setText(holds.get(index).getHousesarea() + "平方");
        tv_content.setText(holds.get(index).getIntroduction());
        photoViews = new ArrayList<PhotoView>();
        for (int i = 0; i < holds.size(); i++) {
            final PhotoView photoView = new PhotoView(this);
            photoViews.add(photoView);
            System.out.println("图片的地址:" + holds.get(i).getImageaddress());
            // Loads start for every image at once, not only for pages near the one in view.
            ImageLoader.getInstance().displayImage(holds.get(i).getImageaddress(), photoView);
        }
        MyAdapter adapter = new MyAdapter();
        pager.setAdapter(adapter);
        // The listener is attached only after this call, so the texts for the first page are the
        // ones already set above from index.
        pager.setCurrentItem(index);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_num.setText((position + 1) + "/" + holds.size());
                tv_housetype.setText(holds.get(position).getHousestype());
                tv_housesquare.setText(holds.get(position).getHousesarea() + "平方");
                tv_content.setText(holds.get(position).getIntroduction());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_scan);
        new Head(this, "户型图").initHead(true);
        holds = Constant.holds;
        index = this.getIntent().getExtras().getInt("index");
        // Runs before initview, which displays images through ImageLoader.getInstance().
        NetUtil.getIMAGE_LOADER(this);
        initview();
    }
}
