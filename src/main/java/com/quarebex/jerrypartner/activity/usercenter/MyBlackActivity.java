/*
 * Hosts two reward lists in a ViewPager, unsettled on page 0 and settled on page 1, under a title
 * bar, with a two-button RadioGroup serving as tabs. onCreate sets the layout and then runs
 * initView, which looks up the views, labels the buttons and calls initPage to install the pager
 * adapter before wiring the group. Page swipes and button checks drive each other: a page change
 * checks the matching button, and a check moves the pager and recolours the buttons.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class MyBlackActivity extends FragmentActivity {
	private RadioGroup rg;
	private RadioButton rg1, rg2;
	private ViewPager mpage;
	/**
	 * The order in this list is the page index the radio handlers use: 0 unsettled, 1 settled.
	 */
	private ArrayList<Fragment> fragments;

	private void initPage() {
		MyBlackFragment fcommission = new MyBlackFragment();
		MyBlackFinishFragment fFinish = new MyBlackFinishFragment();
		fragments = new ArrayList<Fragment>();
		fragments.add(fcommission);
		fragments.add(fFinish);
		mpage.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		mpage.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Position 0 checks the left button; every other position ends with the right
				// button checked.
				if (position == 0) {
					rg1.setChecked(true);
				} else {
					if (position == 1) {
						rg2.setChecked(true);
					}
					if (position == 0) {
						rg1.setChecked(true);
					}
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

	private void initView() {
		mpage = (ViewPager) findViewById(R.id.vPage);
		rg = (RadioGroup) findViewById(R.id.login_check);
		rg1 = (RadioButton) findViewById(R.id.login_check_left);
		rg2 = (RadioButton) findViewById(R.id.login_check_right);
		rg1.setText("待结伯乐奖");
		rg2.setText("已结伯乐奖");
		initPage();
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both buttons are reset to red first, so only the newly checked one is left
				// white.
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
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_commssion);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "我的伯乐奖");
		head.initHead(true);
		MyApplication.getInstance().addActivity(this);
		// Runs last because it finds views in the layout set above.
		initView();
	}
}
