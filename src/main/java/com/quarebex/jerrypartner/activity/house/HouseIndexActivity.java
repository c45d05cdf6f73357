/*
 * Lists houses from a remote endpoint in a pull-to-refresh list, filtered by city, area, building
 * class, progress and commission. Every request reuses one AjaxParams set, which the filter
 * popups, the city-picker result and the location callback change in place, along with the page
 * counter. Loading starts only when the location client first reports, either with a fix or with
 * null, which fills longitude/latitude and calls getData(0). The mode passed to getData records
 * who asked: 0 is a fresh load behind a progress dialog, 1 a pull-down refresh and 2 a pull-up for
 * the next page. The mode decides which indicator is closed and whether the list is replaced or
 * appended to.
 */
package com.quarebex.jerrypartner.activity.house;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.quarebex.jerrypartner.activity.RootRegionActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.HouseNewListAdapter;
import com.quarebex.jerrypartner.common.adapter.SelectListAdapter;
import com.quarebex.jerrypartner.common.domain.Area;
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.domain.Type;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.common.util.TypeUtil;
import com.quarebex.jerrypartner.db.DBManager;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseIndexActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    Head head;
    private ListView list;
    private PullToRefreshView mview;
    private RelativeLayout rel_select1, rel_select2, rel_select3, rel_select4;

    private HouseNewListAdapter adapter;
    /**
     * The adapter is given this same list instance; it is cleared and appended to in place, never
     * replaced.
     */
    private List<HouseList> hlists;
    /**
     * Built once in initview. Later put calls overwrite a key, so a filter chosen earlier stays in
     * force until it is picked again. A city change resets only zone_id.
     */
    private AjaxParams params;

    /**
     * types, progess and jys come from TypeUtil constant lists; areas is rebuilt from the local
     * database when the area popup is first built.
     */
    private List<Type> types, progess, jys, areas;
    SelectListAdapter madapter, madapter1, madapter2, madapter3;
    /**
     * Created lazily on the first tap and reused after that. pop1 holds areas (house_select_1),
     * pop2 building class, pop3 progress and pop4 commission.
     */
    PopupWindow pop1, pop2, pop3, pop4;
    List<Area> arealist = new ArrayList<Area>();
    ProgressDialog pd;
    // 百度定位组件
    LocationClient mLocClient;
    boolean isFirstLoc = true; // 是否首次定位

    /**
     * One-based page number. Refreshes and filter picks reset it to 1; a pull-up raises it before
     * the request is sent.
     */
    private int page = 1;

    /** A load that got no answer: closes its refresh, takes back a pull-up's page step and says so. */
    private void loadFailed(int mode) {
        if (mode == 2) {
            mview.onFooterRefreshComplete();
            page = page - 1;
        }
        if (mode == 0) {
            adapter.notifyDataSetChanged(); // a filter pick cleared the list before asking
        }
        if (mode == 1) {
            mview.onHeaderRefreshComplete();
        }
        Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
    }

    /**
     * Needs params, adapter and mview from initview. For mode 0, pd is assigned before the request
     * is sent, so both callbacks can dismiss it.
     */
    private void getData(final int mode) {
        if (!NetUtil.isNetworkAvailable(HouseIndexActivity.this)) {
            loadFailed(mode);
            return;
        }

        // Only mode 0 shows the dialog, so only mode-0 paths dismiss pd.
        if (mode == 0)
            pd = ProgressDialog.show(HouseIndexActivity.this, "加载中", "数据加载中...", true, true);
        // Overwrites the previous page value; for example, after two pull-ups from a fresh load it
        // sends "3".
        params.put("page", page + "");
        FinalHttp http = new FinalHttp();
        http.configTimeout(50000);
        http.post("http://api.housing.example/housing/index/", params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The dialog exists only for a fresh load, so only that mode dismisses it before
                // the shared failure handling.
                if (mode == 0) {
                    pd.dismiss();
                }
                loadFailed(mode);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // A pull-up keeps the current rows, and the parsed houses are appended after them.
                if (mode == 2) {
                    mview.onFooterRefreshComplete();
                }

                if (mode == 0) {
                    Log.d("进来了阿萨德将阿斯哦大家", "sdfjkslkfj ");
                    // Clearing here, and not only in the filter handlers, matters because
                    // onActivityResult calls getData(0) without clearing first. The old city's
                    // rows are dropped only once an answer arrives.
                    hlists.clear();

                    pd.dismiss();
                }

                if (mode == 1) {
                    // A pull-down replaces the whole list with the first page.
                    hlists.clear();
                    mview.onHeaderRefreshComplete();
                }

                try {
                    JSONObject json = new JSONObject(t.toString());

                    // Houses are parsed only when dealResponse returns true. Otherwise the list
                    // keeps whatever the clearing above left in it.
                    if (ResultUtil.dealResponse(HouseIndexActivity.this, t)) {
                        Gson gson = new Gson();

                        System.out.println("返回的结果：" + json);
                        JSONArray houses = json.getJSONObject("result").getJSONArray("housesinfo");
                        // A result of fewer than 10 rows is taken as the last page and closes
                        // pull-up. For example, 7 rows close the footer, and 10 keep it open for
                        // page + 1.
                        if (houses.length() >= 10) {
                            mview.setCloseFootRefresh(false);

                        } else {
                            mview.setCloseFootRefresh(true);
                        }
                        // An empty page adds nothing. After mode 0 or 1 the list is now empty;
                        // after mode 2 the earlier rows stay, and page is not stepped back.
                        if(houses.length()==0){
                            Toast.makeText(getApplication(), "数据为空", Toast.LENGTH_LONG).show();
                        }
                        else{
                            for (int i = 0; i < houses.length(); i++) {
                                // Each array element is converted separately with Gson into a
                                // HouseList, in server order.
                                HouseList houseList = gson.fromJson(houses.getJSONObject(i).toString(), HouseList.class);
                                hlists.add(houseList);
                            }
                        }

                        adapter.setHouses(hlists);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every success, including a parse failure or a rejected response, so any
                // clearing done above always reaches the screen.
                adapter.notifyDataSetChanged();
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_index);
        head = new Head(this, "房源");

        head.initHead(false);
        head.setBtn("切换城市");
        // The head button's clicks reach this activity's onClick, where head_r_tv opens the city
        // picker.
        head.getBtn().setOnClickListener(this);
        MyApplication.getInstance().addActivity(HouseIndexActivity.this);
        // These filter lists are fetched again on each pick. That clears the chosen flags, so only
        // the tapped item is marked.
        types = TypeUtil.getList(Constant.itemstype);
        progess = TypeUtil.getList(Constant.itemsprogress);
        jys = TypeUtil.getList(Constant.itemsjy);

        initview();
    }

    // 初始化百度地图位置
    private void initLocation() {
        mLocClient = new LocationClient(getApplicationContext());
        System.out.println("sadsasadjkk");
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Sets the coordinate system of the reported latitude/longitude, which are sent unchanged
        // to the server.
        option.setCoorType("bd09ll");
        // A nonzero scan span makes the client report repeatedly. The listener acts on the first
        // report only, through isFirstLoc.
        option.setScanSpan(1000);// 设置发起定位请求的间隔
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        // initview always calls initLocation from onCreate, so mLocClient is set by the time the
        // activity is destroyed.
        mLocClient.stop();
        super.onDestroy();
    }

    private void initview() {
        list = (ListView) findViewById(R.id.house_list_view);
        mview = (PullToRefreshView) findViewById(R.id.house_list_refresh_view);
        rel_select1 = (RelativeLayout) findViewById(R.id.house_select_1);
        rel_select2 = (RelativeLayout) findViewById(R.id.house_select_2);
        rel_select3 = (RelativeLayout) findViewById(R.id.house_select_3);
        rel_select4 = (RelativeLayout) findViewById(R.id.house_select_4);

        rel_select1.setOnClickListener(HouseIndexActivity.this);
        rel_select2.setOnClickListener(HouseIndexActivity.this);
        rel_select3.setOnClickListener(HouseIndexActivity.this);
        rel_select4.setOnClickListener(HouseIndexActivity.this);

        mview.setOnHeaderRefreshListener(HouseIndexActivity.this);
        mview.setOnFooterRefreshListener(HouseIndexActivity.this);
        hlists = new ArrayList<HouseList>();
        adapter = new HouseNewListAdapter(HouseIndexActivity.this, hlists);
        list.setAdapter(adapter);
        params = new AjaxParams();
        // The four filter keys start at "0" and are replaced with the id of whatever the user
        // picks in a popup.
        params.put("city_id", Constant.cityId + "");
        params.put("zone_id", "0");
        params.put("buildclass", "0");
        params.put("progress", "0");
        params.put("commissiont", "0");

        // Constant.user must already be set before this screen opens, or these calls throw.
        params.put("uid", Constant.user.getUid() + "");
        params.put("rolelevel", Constant.user.getRolelevel() + "");
        // the first load is triggered by the location callback
        initLocation();

    }

    /**
     * pop is the field's current value, passed by value. When it is null, the matching branch
     * builds the popup and assigns it to its own field (pop1 to pop4), and later taps only toggle
     * it. where chooses which filter list is built, and every popup drops below rel_select1.
     */
    private void startPop(PopupWindow pop, int where) {
        if (pop == null) {
            LayoutInflater lif = LayoutInflater.from(HouseIndexActivity.this);
            View v = lif.inflate(R.layout.pop_list, null);
            ListView popListView = (ListView) v.findViewById(R.id.pop_listview);
            if (where == 2) {
                // Tapping the popup's background closes it. Returning false lets the touch go on
                // to other handlers.
                v.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        pop2.dismiss();
                        return false;
                    }
                });
                madapter = new SelectListAdapter(HouseIndexActivity.this, types);
                popListView.setAdapter(madapter);
                madapter.setmOnItemClickListener(new SelectListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Re-reading the constant list gives fresh items, so the earlier pick is
                        // unmarked and only the tapped position is flagged before the adapter is
                        // given the new list.
                        types = TypeUtil.getList(Constant.itemstype);
                        types.get(position).setIschose(true);
                        params.put("buildclass", types.get(position).getId() + "");
                        madapter.setHouses(types);
                        madapter.notifyDataSetChanged();
                        // The page is reset and the rows cleared before loading. If the load
                        // fails, loadFailed(0) notifies the adapter, so the emptied list still
                        // shows.
                        page=1;
                        hlists.clear();
                        getData(0);
                        pop2.dismiss();

                    }
                });
                // Full-size popup with focus turned off.
                pop2 = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
                pop2.setAnimationStyle(R.style.PopupWindowAnimation);
                pop2.setFocusable(false);
                pop2.showAsDropDown(rel_select1);

            } else if (where == 3) {

                v.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        pop3.dismiss();
                        return false;
                    }
                });

                madapter1 = new SelectListAdapter(HouseIndexActivity.this, progess);
                popListView.setAdapter(madapter1);
                madapter1.setmOnItemClickListener(new SelectListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        progess = TypeUtil.getList(Constant.itemsprogress);
                        progess.get(position).setIschose(true);
                        params.put("progress", progess.get(position).getId() + "");
                        madapter1.setHouses(progess);
                        madapter1.notifyDataSetChanged();
                        page=1;
                        hlists.clear();
                        getData(0);
                        pop3.dismiss();

                    }
                });
                pop3 = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
                pop3.setAnimationStyle(R.style.PopupWindowAnimation);
                pop3.setFocusable(false);
                pop3.showAsDropDown(rel_select1);

            } else if (where == 4) {
                madapter2 = new SelectListAdapter(HouseIndexActivity.this, jys);
                popListView.setAdapter(madapter2);

                v.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        pop4.dismiss();
                        return false;
                    }
                });
                madapter2.setmOnItemClickListener(new SelectListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        jys = TypeUtil.getList(Constant.itemsjy);
                        jys.get(position).setIschose(true);
                        params.put("commissiont", jys.get(position).getId() + "");
                        madapter2.setHouses(jys);
                        madapter2.notifyDataSetChanged();
                        page=1;
                        hlists.clear();
                        getData(0);
                        pop4.dismiss();

                    }
                });
                pop4 = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
                pop4.setAnimationStyle(R.style.PopupWindowAnimation);
                pop4.setFocusable(false);
                pop4.showAsDropDown(rel_select1);
            } else if (where == 1) {
                // Areas come from the local database for the current city. onActivityResult sets
                // pop1 to null, so the next tap rebuilds this list for the newly chosen city.
                DBManager dbManager = new DBManager(HouseIndexActivity.this);
                dbManager.openDatabase();

                arealist = dbManager.getArea(Constant.cityId);
                areas = new ArrayList<Type>();

                for (int i = 0; i < arealist.size(); i++) {
                    Type mType = new Type();
                    mType.setIschose(false);
                    mType.setName(arealist.get(i).getName());
                    areas.add(mType);
                }

                madapter3 = new SelectListAdapter(HouseIndexActivity.this, areas);
                popListView.setAdapter(madapter3);

                v.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        pop1.dismiss();
                        return false;
                    }
                });

                madapter3.setmOnItemClickListener(new SelectListAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Rebuilding areas from arealist clears every chosen flag. Both lists are
                        // in the same order, so position points at the same area in each; for
                        // example, position 2 marks the third name and sends the third area's id
                        // as zone_id.
                        areas.clear();
                        for (int i = 0; i < arealist.size(); i++) {
                            Type mType = new Type();
                            mType.setIschose(false);
                            mType.setName(arealist.get(i).getName());
                            areas.add(mType);
                        }
                        areas.get(position).setIschose(true);
                        params.put("zone_id", arealist.get(position).getAreaid() + "");
                        madapter3.setHouses(areas);
                        madapter3.notifyDataSetChanged();
                        page=1;
                        hlists.clear();
                        getData(0);
                        pop1.dismiss();

                    }
                });

                pop1 = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
                pop1.setAnimationStyle(R.style.PopupWindowAnimation);
                pop1.setFocusable(false);
                pop1.showAsDropDown(rel_select1);
            }

        } else {
            // A popup that already exists is toggled: a tap hides it if shown and shows it again
            // if hidden.
            if (pop.isShowing()) {
                pop.dismiss();
            } else {
                pop.showAsDropDown(rel_select1);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. zone_id goes back to "0" because area ids belong to the
        // previous city, and rows are cleared when the answer arrives.
        if (resultCode == Constant.RESPONSED_CITYSELECT) {
            head.setBtn(Constant.cityName);
            params.put("city_id", Constant.cityId + "");
            params.put("zone_id", "0");
            page = 1;
            getData(0);
            pop1 = null;

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.head_r_tv:
            // The city picker answers through onActivityResult with RESPONSED_CITYSELECT.
            startActivityForResult(new Intent(HouseIndexActivity.this, RootRegionActivity.class), 101);

            break;
        case R.id.house_select_1:
            // Each filter tap first closes whichever of the other three popups is showing, so at
            // most one is open, and then opens or toggles its own.
            if (pop2 != null) {
                if (pop2.isShowing()) {
                    pop2.dismiss();
                }
            }
            if (pop3 != null) {
                if (pop3.isShowing()) {
                    pop3.dismiss();
                }
            }
            if (pop4 != null) {
                if (pop4.isShowing()) {
                    pop4.dismiss();
                }
            }
            startPop(pop1, 1);

            break;
        case R.id.house_select_2:
            if (pop1 != null) {
                if (pop1.isShowing()) {
                    pop1.dismiss();
                }
            }
            if (pop3 != null) {
                if (pop3.isShowing()) {
                    pop3.dismiss();
                }
            }
            if (pop4 != null) {
                if (pop4.isShowing()) {
                    pop4.dismiss();
                }
            }
            startPop(pop2, 2);

            break;
        case R.id.house_select_3:
            if (pop2 != null) {
                if (pop2.isShowing()) {
                    pop2.dismiss();
                }
            }
            if (pop1 != null) {
                if (pop1.isShowing()) {
                    pop1.dismiss();
                }
            }
            if (pop4 != null) {
                if (pop4.isShowing()) {
                    pop4.dismiss();
                }
            }
            startPop(pop3, 3);

            break;
        case R.id.house_select_4:
            if (pop1 != null) {
                if (pop1.isShowing()) {
                    pop1.dismiss();
                }
            }
            if (pop3 != null) {
                if (pop3.isShowing()) {
                    pop3.dismiss();
                }
            }
            if (pop2 != null) {
                if (pop2.isShowing()) {
                    pop2.dismiss();
                }
            }
            startPop(pop4, 4);
            break;

        default:
            break;
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down always restarts at page 1, and the answer replaces the list.
        page = 1;
        getData(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is raised before the request is sent. loadFailed steps it back when the request
        // gets no answer.
        page = page + 1;
        getData(2);
    }

    /**
     * Location callbacks; the first one starts the list loading.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            System.out.println("撒旦是" + location);

            // A null first report falls back to fixed coordinates so the list still loads. A null
            // report after the first one goes to the else branch, where isFirstLoc is false, so
            // nothing happens.
            if (location == null && isFirstLoc) {
                // 如果没有得到位置使用默认坐标
                isFirstLoc = false;
                params.put("longitude", "121.560147");
                params.put("latitude", "29.87154");
                getData(0);
            } else {

                // Only the first fix is used; the repeated reports from the scan span are ignored
                // after it.
                if (isFirstLoc) {

                    // 构造定位数据
                    MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();

                    // 更新经纬度

                    isFirstLoc = false;
                    System.out.println("定位的数据；" + location.getLatitude());
                    System.out.println("定位的数据；" + location.getLongitude());
                    // Coordinates are sent as decimal strings, and the first page is loaded with
                    // the default "0" filters.
                    params.put("longitude", location.getLongitude() + "");
                    params.put("latitude", location.getLatitude() + "");
                    getData(0);

                }

            }

        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

}
