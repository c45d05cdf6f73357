/*
 * Lists the user's messages in a pull-to-refresh view, fetched page by page. initview builds the
 * adapter over a shared list and starts a first load; a pull-down reloads from page 1 and a
 * pull-up asks for the next page. getData checks the network, posts the page and user id, and on
 * success replaces the list for the first load or a pull-down but appends for a pull-up. The
 * footer stays open only while a reply brings a full batch, and failures go through loadFailed.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.MyMsgAdapter;
import com.quarebex.jerrypartner.common.domain.MsgItem;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.PullToRefreshView;
import com.quarebex.jerrypartner.view.PullToRefreshView.OnFooterRefreshListener;
import com.quarebex.jerrypartner.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMsgActivity extends BaseActivity implements
		OnHeaderRefreshListener, OnFooterRefreshListener {
	private ListView list;
	Head head;
	private PullToRefreshView mview;
	/**
	 * Page number of the last request; a pull-up raises it before asking, and a failed pull-up
	 * lowers it again.
	 */
	private int page = 1;
	private MyMsgAdapter adapter;
	private List<MsgItem> hlists;
	/**
	 * Created once and reused for every request, so each put replaces the previous page and uid
	 * values.
	 */
	private AjaxParams params;

	// type=0 第一次 type=1 下拉 type=2 上拉
	private void getData(final int type) {
		// Without a network no request is sent, yet loadFailed still closes the refresh and
		// restores the page.
		if (!NetUtil.isNetworkAvailable(this)) {
			loadFailed(type);
			return;
		}
		if (type == 0) {
			ProUtil.startProdio(this, "加载数据.", "加载中....请稍后....");
		}
		params.put("page", page + "");
		params.put("uid", Constant.user.getUid() + "");
		FinalHttp fHttp = new FinalHttp();
		fHttp.post("http://api.partner.example/user/user/gmessage", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				if (type == 0) {
					hlists.clear();
					ProUtil.dismisProdio();
				}
				if (type == 1) {
					hlists.clear();
					mview.onHeaderRefreshComplete();
				}
				if (type == 2) {
					mview.onFooterRefreshComplete();
				}
				try {
					JSONObject obj = new JSONObject(t.toString());
					if (ResultUtil.dealResponse(MyMsgActivity.this, t)) {
						Gson gson = new Gson();
						JSONArray obj1 = obj.getJSONArray("result");
						// An empty page shows a toast and returns before the adapter or footer is
						// touched.
						if (obj1.length() == 0) {
							Toast.makeText(getApplicationContext(), "没有个人信息",
									Toast.LENGTH_LONG).show();
							return;
						} else {
							for (int i = 0; i < obj1.length(); i++) {
								MsgItem msgItem = gson.fromJson(obj1.get(i)
										.toString(), MsgItem.class);
								hlists.add(msgItem);
							}
							adapter.setHouses(hlists);
							adapter.notifyDataSetChanged();
							// A batch of 10 or more leaves the footer open for the next page; a
							// shorter batch, such as 7 items, is taken as the last page and closes
							// it.
							if (obj1.length() >= 10) {
								mview.setCloseFootRefresh(false);
							} else {
								mview.setCloseFootRefresh(true);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (type == 0) {
					ProUtil.dismisProdio();
				}
				loadFailed(type);
			}
		});
	}

	/** A load that got no answer: closes its refresh, takes back a pull-up's page step and says so. */
	private void loadFailed(int type) {
		if (type == 1) {
			mview.onHeaderRefreshComplete();
		}
		if (type == 2) {
			page--;
			mview.onFooterRefreshComplete();
		}
		Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
	}

	private void initview() {
		list = (ListView) findViewById(R.id.house_list_view);
		mview = (PullToRefreshView) findViewById(R.id.house_list_refresh_view);
		mview.setOnHeaderRefreshListener(this);
		mview.setOnFooterRefreshListener(this);
		hlists = new ArrayList<MsgItem>();
		adapter = new MyMsgAdapter(this, hlists);
		list.setAdapter(adapter);
		params = new AjaxParams();
		getData(0);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_index);
		head = new Head(this, "信息");
		head.initHead(true);
		MyApplication.getInstance().addActivity(this);
		initview();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView arg0) {
		// Raised before the request so that getData sends the next page number.
		page++;
		getData(2);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView arg0) {
		// Back to the first page, whose reply replaces the whole list.
		page = 1;
		getData(1);
	}
}
