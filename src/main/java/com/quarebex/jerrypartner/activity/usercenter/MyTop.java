/*
 * Shows a two-page ranking screen: a ViewPager holding a visited ranking and a deal ranking, with
 * two radio buttons kept in step with it. onCreate sets the layout, registers the activity with
 * the application and builds the header, then initView looks up the views and calls initPage.
 * Swiping to a page checks the matching button. Checking a button moves the pager and recolors
 * both buttons, so the two listeners work together to keep the pager and the buttons in step.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 排行
 */
public class MyTop extends FragmentActivity {
	/**
	 * Group whose check changes move the pager and repaint both buttons.
	 */
	private RadioGroup rg;
	private RadioButton rg1, rg2;
	private ViewPager mpage;
	private ArrayList<Fragment> fragments;

	/**
	 * The order of adds fixes the page indexes: 0 is the visited ranking and 1 is the deal
	 * ranking, which matches the left and right buttons in both listeners.
	 */
	private void initPage() {
		VisitedTopFragment visitedTopFragment = new VisitedTopFragment();
		DealTopFragment dealTopFragment = new DealTopFragment();

		fragments = new ArrayList<Fragment>();
		fragments.add(visitedTopFragment);
		fragments.add(dealTopFragment);

		// The adapter gets the same list built here, so the page count is the two fragments added
		// above.
		mpage.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		mpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 can occur with two pages, so any other value leaves the
				// buttons unchanged.
				if (position == 0) {
					rg1.setChecked(true);
				} else if (position == 1) {
					rg2.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * The lookups must come before initPage, because it calls setAdapter on mpage and its listener
	 * uses rg1 and rg2.
	 */
	private void initView() {
		mpage = (ViewPager) this.findViewById(R.id.vPage);
		rg = (RadioGroup) this.findViewById(R.id.login_check);
		rg1 = (RadioButton) this.findViewById(R.id.login_check_left);
		rg2 = (RadioButton) this.findViewById(R.id.login_check_right);
		initPage();

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Both buttons are reset to red first so that only the newly checked one ends up
				// white. For example, checking the right button leaves the left one red and the
				// right one white, and the pager moves to index 1.
				rg1.setTextColor(getResources().getColor(R.color.red));
				rg2.setTextColor(getResources().getColor(R.color.red));
				switch (checkedId) {
				case R.id.login_check_left:
					mpage.setCurrentItem(0);
					rg1.setTextColor(getResources().getColor(R.color.white));
					break;
				case R.id.login_check_right:
					mpage.setCurrentItem(1);
					rg2.setTextColor(getResources().getColor(R.color.white));
					break;
				}
			}

		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_top);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(MyTop.this, "排行榜");
		head.initHead(true);
		MyApplication.getInstance().addActivity(this);
		initView();
	}
}
