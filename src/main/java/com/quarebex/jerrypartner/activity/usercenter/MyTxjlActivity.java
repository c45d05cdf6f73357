/*
 * Shows the current user's withdrawal records in a pull-to-refresh list. initview builds an empty
 * list shared with the adapter, wires the header and footer listeners and calls getData(0) for the
 * first load; pulling the header calls getData(1). getData posts the uid, and on success it clears
 * the shared list, parses each entry of the "result" array into a TxJl with Gson, and hands the
 * list back to the adapter. The mode argument decides which loading indicator to close: 0 is the
 * progress dialog, 1 is the header refresh animation.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.adapter.TxJlListAdapter;
import com.quarebex.jerrypartner.common.domain.TxJl;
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

/**
 * 我的提现记录
 */
public class MyTxjlActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private ListView list;
	private TxJlListAdapter adapter;
	/**
	 * Same list object the adapter was built with; each successful load clears it and refills it.
	 */
	private List<TxJl> txjl;
	private PullToRefreshView mView;
	private RelativeLayout rel_txjl;

	// 获取数据
	private void getData(final int mode) {
		final FinalHttp finalHttp = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		// The uid comes from the logged-in user in Constant.user and is sent as text.
		params.put("uid", Constant.user.getUid() + "");

		// Only the first load shows the blocking dialog; a header pull relies on the pull
		// animation instead.
		if (mode == 0) {
			ProUtil.startProdio(this, "加载中", "加载中..请稍后...");
		}
		// 执行post方法提交数据
		finalHttp.post("http://api.example/user/user/reflectedRecord", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// The indicator for this mode is closed before parsing, so a malformed
					// response still stops the spinner or dialog.
					if (mode == 1) {
						mView.onHeaderRefreshComplete();
					}
					if (mode == 0) {
						ProUtil.dismisProdio();
					}
					Gson gson = new Gson();
					// Clearing before the response is checked means a refresh replaces the earlier
					// records instead of adding to them.
					txjl.clear();
					JSONObject check = new JSONObject(t.toString());
					// The in-list progress layout is hidden on both the success and the failure
					// path.
					rel_txjl.setVisibility(View.GONE);
					// Records are only read when ResultUtil accepts the response; it receives the
					// activity as context for handling any other result.
					if (ResultUtil.dealResponse(MyTxjlActivity.this, check)) {
						JSONArray array = check.getJSONArray("result");
						
						if(array.length()!=0)

						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							TxJl commits = gson.fromJson(json.toString(), TxJl.class);
							txjl.add(commits);
						}
						adapter.setHouses(txjl);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					// A parse error is only printed; the list stays in its cleared state.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// The failure path closes the same indicator as the success path, chosen by mode,
				// before warning about the network.
				if (mode == 1) {
					mView.onHeaderRefreshComplete();
				}
				if (mode == 0) {
					ProUtil.dismisProdio();
				}
				rel_txjl.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void initview() {
		mView = (PullToRefreshView) this.findViewById(R.id.my_txjl_refresh_view);
		// Footer refresh is switched off, which matches the empty onFooterRefresh: this list has
		// no paging.
		mView.setCloseFootRefresh(true);
		list = (ListView) this.findViewById(R.id.my_txjllist_view);
		txjl = new ArrayList<TxJl>();
		adapter = new TxJlListAdapter(this, txjl);
		list.setAdapter(adapter);
		rel_txjl = (RelativeLayout) this.findViewById(R.id.txjl_listrefresh_rel_pro);

		mView.setOnHeaderRefreshListener(this);
		mView.setOnFooterRefreshListener(this);
		// The first load runs only after the adapter and rel_txjl exist, because the callback uses
		// both.
		getData(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_txji_list);
		Head head = new Head(MyTxjlActivity.this, "提现记录");
		head.initHead(true);
		
		initview();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getData(1);
	}
}
