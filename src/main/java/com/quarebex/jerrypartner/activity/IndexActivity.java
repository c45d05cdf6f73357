/*
 * Hosts the four main screens as tabs of a TabActivity and switches them from a bottom RadioGroup.
 * initButton() wires each radio button to a tab index and recolors the labels so only the selected
 * one is orange. initTab() then adds the tabs and checks the radio button at the position passed
 * in the index extra. initButton must run first, because initTab reads rg, and the check it makes
 * fires the listener that uses tabHost, which initTab assigns beforehand.
 */
package com.quarebex.jerrypartner.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;
import com.quarebex.jerrypartner.activity.house.HouseIndexActivity;
import com.quarebex.jerrypartner.activity.index.HomeIndexActivity;
import com.quarebex.jerrypartner.activity.usercenter.UserCenterActivity;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.net.NetUtil;

public class IndexActivity extends TabActivity {
	/**
	 * Assigned in initTab; the radio listener dereferences it, so no button may be checked before
	 * that.
	 */
	TabHost tabHost;
	private RadioGroup rg;
	private RadioButton navigation_job;
	private RadioButton navigation_userCenter;
	private RadioButton navigation_msg;
	private RadioButton navigation_setting;

	Toast backToast;
	boolean FINISH = false;
	/**
	 * Position of the RadioGroup child to check at start; 0 when the launching intent has no
	 * extras or no index key.
	 */
	private int index=0;

	public void initButton() {

		rg = (RadioGroup) findViewById(R.id.index_radio_rg);
		navigation_job = (RadioButton) findViewById(R.id.navigation_job);
		navigation_userCenter = (RadioButton) findViewById(R.id.navigation_user_center);
		navigation_msg = (RadioButton) findViewById(R.id.navigation_message);
		navigation_setting = (RadioButton) findViewById(R.id.navigation_setting);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Job maps to tab 0, user center to 1, message to 2 and setting to 3; these
				// numbers follow the order of the addTab calls in initTab.
				switch (checkedId) {
				case R.id.navigation_job:
					tabHost.setCurrentTab(0);
					// The job button turns bottom_orange when selected while the others turn
					// orange; unselected labels use textdeep.
					navigation_job.setTextColor(getResources().getColor(
							R.color.bottom_orange));
					navigation_userCenter.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_msg.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_setting.setTextColor(getResources().getColor(
							R.color.textdeep));

					break;
				case R.id.navigation_message:
					tabHost.setCurrentTab(2);
					navigation_job.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_userCenter.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_msg.setTextColor(getResources().getColor(
							R.color.orange));
					navigation_setting.setTextColor(getResources().getColor(
							R.color.textdeep));

					break;
				case R.id.navigation_setting:
					tabHost.setCurrentTab(3);
					navigation_job.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_userCenter.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_msg.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_setting.setTextColor(getResources().getColor(
							R.color.orange));
					break;
				case R.id.navigation_user_center:
					tabHost.setCurrentTab(1);
					navigation_job.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_userCenter.setTextColor(getResources().getColor(
							R.color.orange));
					navigation_msg.setTextColor(getResources().getColor(
							R.color.textdeep));
					navigation_setting.setTextColor(getResources().getColor(
							R.color.textdeep));
					break;
				}
			}
		});

	}

	public void initTab() {

		tabHost = getTabHost();

		// Tabs are added in index order: 0 home, 1 house, 2 customer, 3 user center.
		tabHost.addTab(tabHost
				.newTabSpec("news")
				.setIndicator("news")
				.setContent(
						new Intent(IndexActivity.this, HomeIndexActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("pic").setIndicator("pic")
				.setContent(
						new Intent(IndexActivity.this, HouseIndexActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("video")
				.setIndicator("video")
				.setContent(
						new Intent(IndexActivity.this,
								CustomerActivity.class)));
		// After this last tab, the child at position index is checked; if that button is already
		// checked in the layout, RadioGroup reports no change, the listener does not run and the
		// label colors stay as laid out.
		tabHost.addTab(tabHost
				.newTabSpec("setting")
				.setIndicator("setting")
				.setContent(
						new Intent(IndexActivity.this,
								UserCenterActivity.class)));
		(((RadioButton) rg.getChildAt(index))).setChecked(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);

		NetUtil.getIMAGE_LOADER(this);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			index=bundle.getInt("index");
		}
		MyApplication.getInstance().addActivity(this);
		initButton();
		initTab();
	}

}
