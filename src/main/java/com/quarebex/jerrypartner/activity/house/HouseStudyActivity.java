/*
 * Shows a pull-to-refresh list of house entries for the current city, posted for by city_id and
 * parsed into HouseList items. onCreate sets up the header and registers the activity, then
 * initview builds the list, adapter and request params before the first getData(0). A pull-down
 * calls getData(1), while the footer callback is empty and footer pull is switched off. hlists is
 * the same list the adapter holds, so getData fills it in place and then notifies the adapter.
 */
package com.quarebex.jerrypartner.activity.house;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.HouseNewListAdapter;
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseStudyActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private Head head;
    private ListView list;
    private HouseNewListAdapter adapter;
    /**
     * The same instance is handed to the adapter in initview, so clearing or adding here changes
     * what the ListView shows once the adapter is notified.
     */
    private List<HouseList> hlists;
    private PullToRefreshView mview;
    private int page = 1;
    /**
     * Created once in initview and reused by every request; city_id is put again on each call, so
     * a request carries the current Constant.cityId.
     */
    private AjaxParams params;

    /**
     * Loads the school-district houses.
     *
     * @param mode 0 = first load with progress dialog, 1 = pull-down refresh, 2 = load more
     */
    private void getData(final int mode) {
        if (!NetUtil.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
        } else {
            if (mode == 0) {
                ProUtil.startProdio(HouseStudyActivity.this, "加载数据.", "加载中....请稍后....");
            }
            params.put("city_id", "" + Constant.cityId);
            new FinalHttp().post("http://api.partner.example/housing/index/schoolhouses", params, new AjaxCallBack<Object>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if (mode == 2) {
                        mview.onFooterRefreshComplete();
                    }
                    if (mode == 0) {
                        ProUtil.dismisProdio();
                    }
                    if (mode == 1) {
                        mview.onHeaderRefreshComplete();
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    if (mode == 2) {
                        mview.onFooterRefreshComplete();
                    }
                    // Modes 0 and 1 replace the list, so it is cleared before parsing; mode 2
                    // keeps existing items and appends to them.
                    if (mode == 0) {
                        hlists.clear();
                        ProUtil.dismisProdio();

                    }
                    if (mode == 1) {
                        hlists.clear();
                        mview.onHeaderRefreshComplete();
                    }

                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(t.toString());
                        // When dealResponse returns false nothing is parsed, and after mode 0 or 1
                        // the list stays cleared.
                        if (ResultUtil.dealResponse(HouseStudyActivity.this, t)) {
                            Gson g = new Gson();
                            System.out.println("返回的结果：" + obj);
                            // Expects the reply shaped as {"result": {"housesinfo": [...]}}; a
                            // missing key throws JSONException, which is printed, and the cleared
                            // list is kept.
                            JSONArray ay = obj.getJSONObject("result").getJSONArray("housesinfo");
                            // An empty array shows a toast; the adapter is told of the cleared
                            // list below, whatever the reply.
                            if (ay.length() == 0) {
                                Toast.makeText(HouseStudyActivity.this.getApplication(), "数据为空", Toast.LENGTH_LONG).show();
                            } else {
                                for (int i = 0; i < ay.length(); i++) {
                                    // Each element is turned back into a string and mapped by Gson
                                    // onto HouseList, so its field names must match the JSON keys.
                                    HouseList hou = g.fromJson(ay.getJSONObject(i).toString(), HouseList.class);
                                    hlists.add(hou);
                                }
                                adapter.setHouses(hlists);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a JSON error or a false dealResponse, so a cleared list is
                    // redrawn as empty.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void initview() {
        list = (ListView) findViewById(R.id.house_list_view);
        mview = (PullToRefreshView) findViewById(R.id.house_list_refresh_view);
        mview.setOnHeaderRefreshListener(this);
        mview.setOnFooterRefreshListener(this);
        // Footer pull is off, matching the empty onFooterRefresh; only modes 0 and 1 are requested
        // from this screen.
        mview.setCloseFootRefresh(true);//关闭了上拉加载
        hlists = new ArrayList<HouseList>();
        adapter = new HouseNewListAdapter(this, hlists);
        list.setAdapter(adapter);
        // params must exist before getData(0) on the next line puts city_id into it.
        params = new AjaxParams();
        getData(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_study);
        head = new Head(this, "学区房");
        head.initHead(false);
        MyApplication.getInstance().addActivity(this);
        initview();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getData(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }
}
