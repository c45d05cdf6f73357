/*
 * Shows a paged list of recommended houses that the user filters by area, building type, progress
 * and commission, and picks up to three of. initview builds the shared request parameters and then
 * starts a Baidu location client. The first fix adds longitude and latitude to those parameters
 * and loads page 1. Each load posts params with the current page: loadType 0 (first fix or a
 * filter pick) shows a progress dialog, 1 is a pull-down that restarts at page 1, and 2 is a
 * pull-up that appends the next page. Picks live in Constant.cells, and a click on head_r_tv
 * returns a result once at least one house is picked.
 */
package com.quarebex.jerrypartner.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.HouseSelectAdapter;
import com.quarebex.jerrypartner.common.adapter.SelectListAdapter;
import com.quarebex.jerrypartner.common.domain.Area;
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.domain.MyCell;
import com.quarebex.jerrypartner.common.domain.Type;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.common.util.TypeUtil;
import com.quarebex.jerrypartner.db.DBManager;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房源
 */
public class TJHouseActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private RelativeLayout rel_select1, rel_select2, rel_select3, rel_select4;
	private PullToRefreshView mview;
	private ListView list;
	/**
	 * Rows shown by the list; the same list object is handed to the adapter, and every load clears
	 * or appends to it in place.
	 */
	private List<HouseList> hlists;
	private HouseSelectAdapter adapter;
	/**
	 * Each popup stays null until its filter button is first clicked; pop1 holds areas, pop2
	 * building types, pop3 progress and pop4 commission.
	 */
	PopupWindow pop1, pop2, pop3,pop4;
	List<Area> arealist = new ArrayList<Area>();
	/**
	 * One parameter set reused by every request, so a filter pick or the location fix overwrites
	 * only its own key, and earlier picks stay in effect until replaced.
	 */
	private AjaxParams params;
	SelectListAdapter madapter,madapter1,madapter2,madapter3;
	private List<Type> jys;
	private List<Type> types;
	private List<Type> areas;
	private List<Type> progess;
	LocationClient mLocClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.house_index);
		Head head=new Head(this, "推荐房源");
		head.initHead(true);
		head.setBtn("完成");
		head.getBtn().setOnClickListener(this);
		MyApplication.getInstance().addActivity(this);
		types=TypeUtil.getList(Constant.itemstype);
		progess=TypeUtil.getList(Constant.itemsprogress);
		jys=TypeUtil.getList(Constant.itemsjy);
		// initview creates params and starts location, so params exists before the first fix calls
		// getData.
		initview();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull-up asks for the next page and appends it; on failure loadFailed steps page back.
		// Example: page 3 fails, page returns to 2, and the next pull-up asks for 3 again.
		page=page+1;
		getData(2);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down starts again from page 1, and the success handler clears the list before
		// adding the fresh rows.
		page=1;
		
		getData(1);
	}

	/**
	 * Current page sent with every request; reset to 1 by a pull-down, the first fix and each
	 * filter pick.
	 */
	private int page=1;
	
	/**
	 * loadType 0 is a full reload with a progress dialog, 1 a pull-down, 2 a pull-up. Without a
	 * network nothing is sent and loadFailed undoes the refresh state at once.
	 */
	private void getData(final int loadType) {
		
		if (!NetUtil.isNetworkAvailable(this)) {
			loadFailed(loadType);
		} else {
			// params keeps the last page value it was given, so the page has to be written here on
			// every call.
			params.put("page", ""+page);
			FinalHttp http = new FinalHttp();
			http.configTimeout(30 * 1000);
			if (loadType==0) {
				ProUtil.startProdio(this, "加载中", "数据加载中...");
			}
			// maps mirrors the page number and is published through Constant.maps.
			maps.put("page", page);
			Constant.maps=maps;
			http.post("https://api.house-service.example/housing/index/", params,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							// Each refresh mode closes its own indicator first, whether or not the
							// body parses; a pull-up adds rows without clearing.
							if (loadType==2) {
								mview.onFooterRefreshComplete();
							}
							if (loadType==0) {
								hlists.clear();
								ProUtil.dismisProdio();
							}
							if (loadType==1) {
								hlists.clear();
								mview.onHeaderRefreshComplete();
							}
							JSONObject jo;
							try {
								jo = new JSONObject(t.toString());
								// Rows are read only when ResultUtil.dealResponse accepts the
								// response; otherwise the list keeps whatever the steps above left
								// in it.
								if (ResultUtil.dealResponse(TJHouseActivity.this, t)) {
									Gson gson=new Gson();
									System.out.println("推荐房子返回的结果："+jo);
									JSONArray ja=jo.getJSONObject("result").getJSONArray("housesinfo");
									// Ten or more rows leave pull-up open because another page may
									// follow; fewer close it. Example: 10 rows keep it open, 7
									// rows disable pull-up until a later load returns ten again.
									if (ja.length()>=10) {
										mview.setCloseFootRefresh(false);
									}else {
										mview.setCloseFootRefresh(true);
									}
									// An empty answer shows a toast; for loadType 0 and 1 the list
									// was already cleared above, so the adapter shows no rows.
									if (ja.length()==0) {
										Toast.makeText(getApplication(), "数据为空", Toast.LENGTH_LONG).show();
									}else{
									// Gson maps each element to a HouseList appended after the
									// existing rows, so page n lands under pages 1 to n-1.
									for (int i = 0; i < ja.length(); i++) {
										HouseList hl1=gson.fromJson(ja.getJSONObject(i).toString(),HouseList.class);
										hlists.add(hl1);
									}
									adapter.setHouses(hlists);
									adapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Runs even after a JSONException, so the list redraws with whatever
							// was cleared or added before parsing stopped.
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// The dialog is opened only for loadType 0, so only that case closes
							// it.
							if (loadType==0) {
								ProUtil.dismisProdio();
							}
							loadFailed(loadType);
						}
					});
		}
	}

	/** A load that got no answer: closes its refresh, takes back a pull-up's page step and says so. */
	private void loadFailed(int loadType) {
		if (loadType==2) {
			mview.onFooterRefreshComplete();
			page=page-1;
		}
		if (loadType==0) {
			adapter.notifyDataSetChanged(); // a filter pick cleared the list before asking
		}
		if (loadType==1) {
			mview.onHeaderRefreshComplete();
		}
		Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
	}
	private HashMap<String, Integer> maps=new HashMap<String, Integer>();
	@SuppressWarnings("deprecation")
	private void initview() {
		list = (ListView) findViewById(R.id.house_list_view);
		mview = (PullToRefreshView) findViewById(R.id.house_list_refresh_view);
		rel_select1 = (RelativeLayout) findViewById(R.id.house_select_1);
		rel_select2 = (RelativeLayout) findViewById(R.id.house_select_2);
		rel_select3 = (RelativeLayout) findViewById(R.id.house_select_3);
		rel_select4 = (RelativeLayout) findViewById(R.id.house_select_4);
		rel_select1.setOnClickListener(this);
		rel_select2.setOnClickListener(this);
		rel_select3.setOnClickListener(this);
		rel_select4.setOnClickListener(this);
		mview.setOnHeaderRefreshListener(this);
		mview.setOnFooterRefreshListener(this);
		hlists = new ArrayList<HouseList>();
		adapter = new HouseSelectAdapter(TJHouseActivity.this, hlists);
		list.setAdapter(adapter);
		// Tapping a row toggles that house in the shared Constant.cells, matched by id and capped
		// at three picks.
		adapter.setmOnItemClickListener(new HouseSelectAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				HouseList hl = hlists.get(position);
				// A tapped house already among the picks is removed and unchecked, and is turns
				// false so no add follows.
				if (Constant.cells.size()!=0) {
					boolean is=true;
					for (int i = 0; i < Constant.cells.size(); i++) {
						MyCell cell=Constant.cells.get(i);
						if (cell.id==hl.getId()) {
							Constant.cells.remove(i);
							hlists.get(position).setChecked(false);
							is=false;
							break;
						}
					}
					
					// A house not yet picked is added only while fewer than three are chosen.
					// Example: with three picks, tapping a fourth shows the limit toast and
					// changes nothing, while tapping one of the three removes it.
					if (is) {
						if (Constant.cells.size()>=3) {
							Toast.makeText(TJHouseActivity.this, "最多可以选择三个", Toast.LENGTH_LONG).show();
						}else{
							MyCell cell=new MyCell();
							cell.id=hl.getId();
							cell.name=hl.getHousename();
							Constant.cells.add(cell);
							hlists.get(position).setChecked(true);
						}
					}
					adapter.setHouses(hlists);
					adapter.notifyDataSetChanged();
				}else{
					MyCell cell=new MyCell();
					cell.id=hl.getId();
					cell.name=hl.getHousename();
					Constant.cells.add(cell);
					hlists.get(position).setChecked(true);
					adapter.setHouses(hlists);
					adapter.notifyDataSetChanged();
				}
				
			}
		});
		// Rows left in Constant.houses by a click on head_r_tv are shown at once, before the
		// location fix starts a fresh load.
		if (Constant.houses!=null&&Constant.maps!=null) {
			System.out.println("cons"+Constant.houses.size());
			hlists.addAll(Constant.houses);
			adapter.setHouses(hlists);
			adapter.notifyDataSetChanged();
			params=new AjaxParams();
			params.put("city_id", ""+Constant.cityId);
			params.put("zone_id", "0");
			params.put("buildclass", ""+String.valueOf(Constant.maps.get("buildclass")));
			params.put("progress", ""+String.valueOf(Constant.maps.get("progress")));
			params.put("commissiont", ""+String.valueOf(Constant.maps.get("commissiont")));
			params.put("uid", ""+Constant.user.getUid());
			params.put("rolelevel", ""+Constant.user.getRolelevel());
		}
		// Every filter starts at "0" and the city comes from Constant.cityId; popups and the
		// location fix later overwrite single keys.
		params=new AjaxParams();
		params.put("city_id", ""+Constant.cityId);
		params.put("zone_id", "0");
		params.put("zid", "0");
		params.put("buildclass", "0");
		params.put("progress", "0");
		params.put("commissiont", "0");
		params.put("uid", ""+Constant.user.getUid());
		params.put("rolelevel", ""+Constant.user.getRolelevel());
		// Location starts last because its callback writes into params and calls getData.
		initLocation();
	}
	
	
	
	/**
	 * 初始化定位
	 */
	private void initLocation(){
		mLocClient = new LocationClient(getApplicationContext());
		// 设置定位条件
		System.out.println("sadsasadjkk");
		// The listener is registered before start so the first fix reaches MyLocationListenner.
		mLocClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开GPS
		option.setCoorType("bd09ll"); // 设置坐标系
		// Request interval in milliseconds; only the first fix the listener receives loads the
		// list.
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间
		mLocClient.setLocOption(option);
		mLocClient.start();
		
	}

	@Override
	protected void onDestroy() {
		// Stops the periodic requests started in initLocation so no more fixes arrive for this
		// activity.
		mLocClient.stop();
		super.onDestroy();
	}
	
	
	/**
	 * Set to false by the first fix, so the fixes that follow every second do not reload the list.
	 */
	boolean isFirstLoc = true;
	@SuppressWarnings("unused")
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			System.out.println("撒旦是"+location);
			// A null fix is ignored and leaves isFirstLoc set, so the next non-null fix still
			// loads.
			if (location == null)
				return;
			// The first fix writes the position into params and loads from page 1 onward with the
			// progress dialog (loadType 0); later fixes change nothing.
			if (location != null) {
				if (isFirstLoc) {
				MyLocationData locData = new MyLocationData.Builder().accuracy(
						location.getRadius())
						// 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(100).latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				isFirstLoc = false;
				System.out.println("定位的数据；"+location.getLatitude());
				System.out.println("定位的数据；"+location.getLongitude());
				// The coordinates stay in the shared params, so every later pull or filter pick
				// sends this first position.
				params.put("longitude", ""+location.getLongitude());
				params.put("latitude", ""+location.getLatitude());
				page=1;
				getData(0);
				}
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	
	
	/**
	 * 启动PopUpWindow
	 * 
	 * @param popup
	 * @param popType
	 */
	private void startPop(final PopupWindow popup,final int popType) {
		// The caller passes the field itself, so a null popup is built here and stored in pop1 to
		// pop4. Later clicks pass the stored popup and take the else branch.
		if (popup == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.pop_list, null);
			ListView popList = (ListView) view.findViewById(R.id.pop_listview);
			if (popType==2) {//类型
				// Any touch reaching the popup's root view closes it; returning false lets the
				// touch go on to the view's usual handling.
				view.setOnTouchListener(new View.OnTouchListener() {

					public boolean onTouch(View arg0, MotionEvent arg1) {
						pop2.dismiss();
						return false;
					}
				});
				madapter = new SelectListAdapter(this, types);
				popList.setAdapter(madapter);
				madapter.setmOnItemClickListener(new SelectListAdapter.OnItemClickListener() {
					
					@Override
					public void onItemClick(int position) {
						// The list is fetched again through TypeUtil.getList before the tapped
						// position is marked, and that new list goes to the adapter. The list then
						// reloads from page 1 with the new buildclass.
						types=TypeUtil.getList(Constant.itemstype);
						types.get(position).setIschose(true);
						params.put("buildclass", ""+types.get(position).getId());
						madapter.setHouses(types);
						madapter.notifyDataSetChanged();
						page=1;
						// Clearing before getData(0) empties the screen while the dialog shows;
						// with no network, loadFailed notifies the adapter so the empty list
						// appears.
						hlists.clear();
						getData(0);
						pop2.dismiss();
					}
				});
				pop2 = new PopupWindow(view, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT, false);
				// 在这里设置pop窗口的动画
				pop2.setAnimationStyle(R.style.PopupWindowAnimation);
				pop2.setFocusable(false);
				pop2.showAsDropDown(rel_select1);
			}else if (popType==3) {//进度
				view.setOnTouchListener(new View.OnTouchListener() {

					public boolean onTouch(View arg0, MotionEvent arg1) {
						pop3.dismiss();
						return false;
					}
				});
				
				madapter1 = new SelectListAdapter(this, progess);
				popList.setAdapter(madapter1);
				madapter1.setmOnItemClickListener(new SelectListAdapter.OnItemClickListener() {
					
					@Override
					public void onItemClick(int position) {
						// Same steps as the type popup, writing the chosen id into progress.
						progess=TypeUtil.getList(Constant.itemsprogress);
						progess.get(position).setIschose(true);
						params.put("progress", ""+progess.get(position).getId());
						madapter1.setHouses(progess);
						madapter1.notifyDataSetChanged();
						page=1;
						hlists.clear();
						getData(0);
						pop3.dismiss();
					}
				});
				pop3 = new PopupWindow(view, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT, false);
				// 在这里设置pop窗口的动画
				pop3.setAnimationStyle(R.style.PopupWindowAnimation);
				pop3.setFocusable(false);
				pop3.showAsDropDown(rel_select1);
			}else if (popType==4) {//佣金
				madapter2 = new SelectListAdapter(this, jys);
				popList.setAdapter(madapter2);
				view.setOnTouchListener(new View.OnTouchListener() {

					public boolean onTouch(View arg0, MotionEvent arg1) {
						pop4.dismiss();
						return false;
					}
				});
				madapter2.setmOnItemClickListener(new SelectListAdapter.OnItemClickListener() {
					
					@Override
					public void onItemClick(int position) {
						// Same steps as the type popup, writing the chosen id into commissiont.
						jys=TypeUtil.getList(Constant.itemsjy);
						jys.get(position).setIschose(true);
						params.put("commissiont", ""+jys.get(position).getId());
						madapter2.setHouses(jys);
						madapter2.notifyDataSetChanged();
						page=1;
						hlists.clear();
						getData(0);
						pop4.dismiss();
					}
				});
				pop4 = new PopupWindow(view, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT, false);
				// 在这里设置pop窗口的动画
				pop4.setAnimationStyle(R.style.PopupWindowAnimation);
				pop4.setFocusable(false);
				pop4.showAsDropDown(rel_select1);
			}else if (popType==1) {//区域
				// Area names come from the local database for Constant.cityId each time this popup
				// is built; a row's index in areas matches its index in arealist.
				DBManager dbMan = new DBManager(this);
				dbMan.openDatabase();
				arealist = dbMan.getArea(Constant.cityId);
				areas=new ArrayList<Type>();
				for (int i = 0; i < arealist.size(); i++) {
					Type t=new Type();
					t.setIschose(false);
					t.setName(arealist.get(i).getName());
					areas.add(t);
				}
				madapter3 = new SelectListAdapter(this, areas);
				popList.setAdapter(madapter3);
				view.setOnTouchListener(new View.OnTouchListener() {

					public boolean onTouch(View arg0, MotionEvent arg1) {
						pop1.dismiss();
						return false;
					}
				});
				madapter3.setmOnItemClickListener(new SelectListAdapter.OnItemClickListener() {
					
					@Override
					public void onItemClick(int position) {
						// areas is rebuilt with every row unchecked, so only the tapped row ends
						// up marked as chosen.
						areas.clear();
						for (int i = 0; i < arealist.size(); i++) {
							Type t=new Type();
							t.setIschose(false);
							t.setName(arealist.get(i).getName());
							areas.add(t);
						}
						areas.get(position).setIschose(true);
						// zone_id takes the area id from arealist at the same position as the
						// tapped row.
						params.put("zone_id", ""+arealist.get(position).getAreaid());
						madapter3.setHouses(areas);
						madapter3.notifyDataSetChanged();
						page=1;
						hlists.clear();
						getData(0);
						pop1.dismiss();
					}
				});
				
				pop1 = new PopupWindow(view, android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT, false);
				// 在这里设置pop窗口的动画
				pop1.setAnimationStyle(R.style.PopupWindowAnimation);
				pop1.setFocusable(false);
				// Every popup drops down from rel_select1, whichever button opened it.
				pop1.showAsDropDown(rel_select1);
			}
		} else {

			// A built popup is dismissed if it is showing and then shown again below rel_select1,
			// so a second click reopens it rather than closing it.
			if (popup.isShowing()) {
				popup.dismiss();
			}
			popup.showAsDropDown(rel_select1);
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each filter button closes the other three popups before opening its own, so at most one
		// shows. Button 1 opens areas, 2 types, 3 progress and 4 commission.
		switch (v.getId()) {
		case R.id.house_select_1:
			if (pop2 != null && pop2.isShowing()) {
				pop2.dismiss();
			}
			if (pop3 != null && pop3.isShowing()) {
				pop3.dismiss();
			}
			if (pop4 != null && pop4.isShowing()) {
				pop4.dismiss();
			}
			startPop(pop1, 1);
			break;
		case R.id.house_select_2:
			if (pop1 != null && pop1.isShowing()) {
				pop1.dismiss();
			}
			if (pop3 != null && pop3.isShowing()) {
				pop3.dismiss();
			}
			if (pop4 != null && pop4.isShowing()) {
				pop4.dismiss();
			}
			startPop(pop2,2);
			break;
		case R.id.house_select_3:
			if (pop2 != null && pop2.isShowing()) {
				pop2.dismiss();
			}
			if (pop1 != null && pop1.isShowing()) {
				pop1.dismiss();
			}
			if (pop4 != null && pop4.isShowing()) {
				pop4.dismiss();
			}
			startPop(pop3,3);
			break;
		case R.id.house_select_4:
			if (pop1 != null && pop1.isShowing()) {
				pop1.dismiss();
			}
			if (pop3 != null && pop3.isShowing()) {
				pop3.dismiss();
			}
			if (pop2 != null && pop2.isShowing()) {
				pop2.dismiss();
			}
			startPop(pop4,4);
			break;
		case R.id.head_r_tv:
			// The current rows go into Constant.houses before the check, so they are kept even
			// when nothing is picked. With at least one pick the activity returns
			// RESPONSED_CUSTOMESELECT with an empty Intent and finishes. The picks themselves are
			// carried only in Constant.cells.
			Constant.houses=hlists;
			if (Constant.cells.size()==0) {
				Toast.makeText(getApplicationContext(), "请选择房源", Toast.LENGTH_LONG).show();
			}else{
			Intent in = new Intent();
			setResult(Constant.RESPONSED_CUSTOMESELECT, in);
			finish();
			}
			break;
		}
	}
}
