/*
 * Shows the home screen: a house list whose header holds an auto-scrolling picture slider and
 * shortcut entries, plus an unread-message badge in the title bar. onCreate builds the title bar
 * and badge, then initview inflates the header and, when a user is signed in, getData posts the
 * user's id, city and role level. On a good answer it fills infos, urls and hlists, and
 * completeview binds the list and builds the slides. Between onStart and onStop a single-thread
 * scheduler advances currentItem every three seconds and messages the handler so the pager moves
 * on the main thread. onStart also hides the badge and refetches the unread count.
 */
package com.quarebex.jerrypartner.activity.index;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.activity.ZjTjCustomerActivity;
import com.quarebex.jerrypartner.activity.house.HouseDetailActivity;
import com.quarebex.jerrypartner.activity.house.HouseStudyActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.IndexListNewAdapter;
import com.quarebex.jerrypartner.common.domain.AdInfo;
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.BadgeView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeIndexActivity extends BaseActivity{
	private ViewPager viewPager;
	private List<AdInfo> infos;
	private List<String> urls;
	private List<ImageView> imageViews;
	private LinearLayout lin_ztc,lin_esf,lin_xqf;
	private ListView list;
	private List<HouseList> hlists;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Index of the slide to show; written by ScrollTask on the scheduler thread and read by the
	 * handler on the main thread.
	 */
	private int currentItem = 0;
	Head head ;
	BadgeView badge;
	// 通过Handler更新UI
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created with the activity on the main thread, so this runs there,
			// which is where the pager may be touched.
			viewPager.setCurrentItem(currentItem);	
			}
	};

	private void completeview() {
		// Needs hlists and urls already filled by getData's success path.
		list.setAdapter(new IndexListNewAdapter(this, hlists));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// Position 0 is the header added in initview, and it is not selectable, so rows
				// start at 1: tapping the first house gives position 1 and hlists.get(0).
				bundle.putSerializable("houselist", hlists.get(position - 1));
				startActivity(new Intent(HomeIndexActivity.this,
						HouseDetailActivity.class).putExtras(bundle));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// Slides are built only after data arrives, so ScrollTask finds no images until then and
		// skips.
		initslides();
	}

	private void getData() {
		// With no network only a toast appears; lists, slider and urls stay unset.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
		} else {
			AjaxParams params = new AjaxParams();
			FinalHttp http = new FinalHttp();
			http.configTimeout(50000);
			params.put("uid",Constant.user.getUid()+"");
			params.put("cityid", Constant.cityId+"");
			params.put("rolelevel",Constant.user.getRolelevel()+"");
			System.out.println(Constant.user.getUid()+"      "+Constant.cityId+"      "+Constant.user.getRolelevel());
			http.post("http://api.partner.example/home/index/", params,
					new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							try {
								// Fresh lists are made before parsing, so a rejected or malformed
								// answer leaves them empty and completeview is never called.
								infos = new ArrayList<AdInfo>();
								hlists = new ArrayList<HouseList>();
								JSONObject json = new JSONObject(t.toString());
								// The payload is read only when ResultUtil.dealResponse accepts
								// the answer.
								if (ResultUtil.dealResponse(HomeIndexActivity.this, t)) {
									JSONObject obj;
									JSONObject jsonObject = null;
									JSONArray arr_ad;
									JSONArray arr_house;
									Gson gson = new Gson();
							
										obj = json.getJSONObject("result");
										arr_ad = obj.getJSONArray("ad");
										arr_house = obj.getJSONArray("housesinfo");
										urls =new ArrayList<String>();
										// urls and infos are filled in the same order, so urls[i]
										// is the picture of infos[i].
										for (int i = 0; i < arr_ad.length(); i++) {
											jsonObject = arr_ad.getJSONObject(i);
											AdInfo adInfo = gson.fromJson(
													jsonObject.toString(),
													AdInfo.class);
											urls.add(adInfo.getImageaddress());
											infos.add(adInfo);
										}
										for (int i = 0; i < arr_house.length(); i++) {
											jsonObject = arr_house
													.getJSONObject(i);
											HouseList item = gson.fromJson(
													jsonObject.toString(),
													HouseList.class);
											hlists.add(item);
										}
										completeview();
									} 
								
							} catch (JSONException e) {
								// A parse error stops filling midway and shows nothing to the
								// user.
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
						}
					});
		}
	}
	
	private void getNewsData() {
		AjaxParams params = new AjaxParams();
		SharedPreferences sp = getSharedPreferences("new_msg", MODE_PRIVATE);
		// The stored id is the newest notice MyTzFragment has shown for this user; 0 when none is
		// saved, so the server counts everything.
		int last_id = sp.getInt(Constant.user.getUid()+"", 0);
		params.put("lastid", last_id+"");
		params.put("city_id", Constant.user.getCid()+"");
		FinalHttp http = new FinalHttp();
		http.post("http://api.partner.example/news/index/newsnum",params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
					try {
						Gson gson = new Gson();
						JSONObject json = new JSONObject(t.toString());
						// Only status 1 touches the badge; other answers leave it as onStart set
						// it.
						if (json.getInt("status") == 1) {
							int num = json.getInt("num");
							// Traces: num 0 hides the badge; num 5 shows "5"; num 150 first sets
							// "150", then the check below overwrites it with "99" and makes it
							// visible.
							if (num<=0) {
								badge.setVisibility(View.GONE);
							}else{
								badge.setText(num+"");
							}
							if (num>=100) {
								badge.setText("99");
								badge.setVisibility(View.VISIBLE);
							}
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				
			
		}});
	}

	private void initslides() {
		imageViews = new ArrayList<ImageView>();
	
		// One ImageView per ad picture, loaded asynchronously; FIT_XY stretches each to fill the
		// pager.
		for (int i = 0; i < urls.size(); i++) {
			ImageView imageView = new ImageView(this);
			String url = urls.get(i);
			NetUtil.getIMAGE_LOADER(HomeIndexActivity.this).displayImage(url,
					imageView, NetUtil.getIndexLOAD_IMAGE());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
				}
			});
			imageViews.add(imageView);
		}

		// A new adapter each time, so a reload replaces all slides.
		viewPager.setAdapter(new MyAdapter());
	
	}
	/**
	 * Pages are the prebuilt imageViews; getCount uses urls, which initslides keeps the same
	 * length.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity is the match.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((View)object);
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
	
	/**
	 * 轮播图切换任务
	 * 
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			// Holds the pager's lock while reading the list and advancing the index.
			synchronized (viewPager) {
				// 轮播图尚未加载时不切换
				if (imageViews == null || imageViews.isEmpty()) {
					return;
				}
				// Wraps around: with three slides the index goes 0, 1, 2, 0.
				currentItem = (currentItem + 1) % imageViews.size();
				// The scheduler thread may not touch views, so the move is handed to the
				// main-thread handler.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}
	
	private void initview() {
		View head = LayoutInflater.from(this).inflate(R.layout.slides, null);
		lin_ztc =(LinearLayout) head.findViewById(R.id.index_ztc);
		lin_esf =(LinearLayout) head.findViewById(R.id.index_er_house);
		lin_xqf =(LinearLayout) head.findViewById(R.id.index_qxf);
		viewPager = (ViewPager) head.findViewById(R.id.vp);
		lin_esf.setOnClickListener(this);
		lin_ztc.setOnClickListener(this);
		lin_xqf.setOnClickListener(this);
		list = (ListView) findViewById(R.id.index_list);
		// Added as a non-selectable header, which shifts list positions by one.
		list.addHeaderView(head, null, false);
		// Without a signed-in user nothing is fetched and the list stays empty.
		if (Constant.user!=null) {
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		// head_targer comes from the title bar target wired in onCreate and opens the message
		// pages.
		switch (v.getId()) {
		case R.id.index_ztc:
			intent = new Intent(HomeIndexActivity.this,ZjTjCustomerActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.index_qxf:
			intent = new Intent(HomeIndexActivity.this,HouseStudyActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.head_targer:
			intent = new Intent(HomeIndexActivity.this,MyMsgActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_index);
		MyApplication.getInstance().addActivity(this);
		// The company name is the title when a user exists and the name is not empty; otherwise a
		// fixed home title.
		if (Constant.user!=null&&!"".equals(Constant.user.getCompanyname())) {
			head = new Head(this, Constant.user.getCompanyname());
		}else{
		head = new Head(this, "首页");
		}
		head.initHead(false);
		head.setVisi();
 	    head.getTarget().setOnClickListener(this);
		badge = new BadgeView(this);
		// The badge attaches to the title bar's target area, so the unread count shows beside the
		// message entry.
		badge.setTargetView(findViewById(R.id.head_targer_lin));
		initview();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 当Activity显示出来后，每三秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3,
				TimeUnit.SECONDS);
		badge.setVisibility(View.GONE);
		// Refreshed on every start, so returning from the message pages updates the count.
		getNewsData();
	}

	@Override
	protected void onStop() {
		// Stops the slider while hidden; onStart makes a new scheduler.
		super.onStop();
		// 当Activity不可见的时候停止切换
		scheduledExecutorService.shutdown();
	}


}
