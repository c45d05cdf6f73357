/*
 * Shows four BuddyFragment pages, created with arguments 1 to 4, in a ViewPager paired with four
 * radio buttons. onCreate sets the layout and header and registers the activity with the
 * application. initview then looks up the views and calls initPage, which builds the pages and
 * wires two listeners. Checking button n moves the pager to index n-1. Selecting a page checks its
 * button, makes that button red and makes the others textdeep.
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
 * 我的小伙伴
 */
public class MybuddyActivity extends FragmentActivity {
	private RadioGroup rg;
	private RadioButton rb1, rb2, rb3, rb4;
	private ViewPager mpage;

	/**
	 * Page index i holds BuddyFragment.newInstance(i + 1). Both switches below rely on this order.
	 */
	private void initPage() {
		BuddyFragment b1 = BuddyFragment.newInstance(1);
		BuddyFragment b2 = BuddyFragment.newInstance(2);
		BuddyFragment b3 = BuddyFragment.newInstance(3);
		BuddyFragment b4 = BuddyFragment.newInstance(4);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(b1);
		fragments.add(b2);
		fragments.add(b3);
		fragments.add(b4);
		// The pager gets all four fragments in index order 0 to 3.
		mpage.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the pager moves here. The text colors change in onPageSelected, which runs
				// when setCurrentItem lands on a different page.
				switch (checkedId) {
				case R.id.buddy_rb_1:
					mpage.setCurrentItem(0);
					break;
				case R.id.buddy_rb_2:
					mpage.setCurrentItem(1);
					break;
				case R.id.buddy_rb_3:
					mpage.setCurrentItem(2);
					break;
				case R.id.buddy_rb_4:
					mpage.setCurrentItem(3);
					break;
				}
			}
		});
		mpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Each case checks its button and then paints all four. For example, swiping to
				// position 2 checks rb3, makes rb3 red and makes rb1, rb2 and rb4 textdeep. Until
				// a page is first selected, the buttons keep the colors from the layout.
				switch (position) {
				case 0:
					rb1.setChecked(true);
					rb1.setTextColor(getResources().getColor(R.color.red));
					rb2.setTextColor(getResources().getColor(R.color.textdeep));
					rb3.setTextColor(getResources().getColor(R.color.textdeep));
					rb4.setTextColor(getResources().getColor(R.color.textdeep));
					break;
				case 1:
					rb2.setChecked(true);
					rb1.setTextColor(getResources().getColor(R.color.textdeep));
					rb2.setTextColor(getResources().getColor(R.color.red));
					rb3.setTextColor(getResources().getColor(R.color.textdeep));
					rb4.setTextColor(getResources().getColor(R.color.textdeep));
					break;
				case 2:
					rb3.setChecked(true);
					rb1.setTextColor(getResources().getColor(R.color.textdeep));
					rb2.setTextColor(getResources().getColor(R.color.textdeep));
					rb3.setTextColor(getResources().getColor(R.color.red));
					rb4.setTextColor(getResources().getColor(R.color.textdeep));
					break;
				case 3:
					rb4.setChecked(true);
					rb1.setTextColor(getResources().getColor(R.color.textdeep));
					rb2.setTextColor(getResources().getColor(R.color.textdeep));
					rb3.setTextColor(getResources().getColor(R.color.textdeep));
					rb4.setTextColor(getResources().getColor(R.color.red));
					break;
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
	 * The buttons and pager must be found before initPage, because its listeners and setAdapter
	 * use these fields.
	 */
	private void initview() {
		mpage = (ViewPager) findViewById(R.id.buddy_vPage);
		rg = (RadioGroup) findViewById(R.id.buddy_rg);
		rb1 = (RadioButton) findViewById(R.id.buddy_rb_1);
		rb2 = (RadioButton) findViewById(R.id.buddy_rb_2);
		rb3 = (RadioButton) findViewById(R.id.buddy_rb_3);
		rb4 = (RadioButton) findViewById(R.id.buddy_rb_4);
		initPage();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_buddy);
		Head head = new Head(MybuddyActivity.this, "我的小伙伴");
		head.initHead(true);
		MyApplication.getInstance().addActivity(this);
		initview();
	}
}
