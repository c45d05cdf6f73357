/*
 * Lists notices page by page with pull to refresh. getData(type) posts the page and city id; type
 * 0 is the first load, 1 a pull-down that resets to page 1 and replaces the list, 2 a pull-up that
 * appends the next page. Footer loading is enabled only when a full page of 10 arrives. The newest
 * notice id is saved in the "new_msg" preferences under the user id, where HomeIndexActivity reads
 * it for its unread count. Network failures go through loadFailed.
 */
package com.quarebex.jerrypartner.activity.index;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.adapter.NewsListAdapter;
import com.quarebex.jerrypartner.common.domain.MsgItem;
import com.quarebex.jerrypartner.common.net.NetUtil;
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

public class MyTzFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private ListView list;
	private List<MsgItem> hlists;
	private NewsListAdapter adapter;
	private AjaxParams params;
	private PullToRefreshView mView;
	/**
	 * One-based; onFooterRefresh raises it before the request and loadFailed lowers it again.
	 */
	private int page =1;
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_pull_refresh_list, null);
		mView = (PullToRefreshView) view
				.findViewById(R.id.my_list_refresh_view);
		mView.setOnHeaderRefreshListener(this);
		mView.setOnFooterRefreshListener(this);
		// Pull-up stays off until a full page shows more may exist.
		mView.setCloseFootRefresh(true);
		hlists = new ArrayList<MsgItem>();
		adapter = new NewsListAdapter(view.getContext(), hlists);
		// Kept across calls; each getData overwrites page and city_id.
		params = new AjaxParams();
		list = (ListView) view.findViewById(R.id.my_list_view);
		list.setAdapter(adapter);
		getData(0);
		return view;

	}

	// type: 0 首次加载，1 下拉刷新，2 上拉加载更多
	private void getData(final int type) {
		if (!NetUtil.isNetworkAvailable(getActivity())) {
			loadFailed(type);
		} else {
			params.put("page",  (page)+"");
			params.put("city_id",Constant.user.getCid()+"");
			FinalHttp http = new FinalHttp();
			http.post("http://api.partner.example/news/index/lists", params,
					new AjaxCallBack<Object>() {
						
						@Override
						public void onSuccess(Object t) {
							// A fragment detached before the answer has no activity, so the answer
							// is dropped.
							if (getActivity() == null) return;
							System.out.println("通知返回的："+t.toString());
							// Refresh indicators close before parsing, so they end even if parsing
							// fails.
							if (type==2) {
								mView.onFooterRefreshComplete();
							}
							if (type==0) {
								hlists.clear();
							}
							if (type==1) {
								hlists.clear();
								mView.onHeaderRefreshComplete();
							}
							try {
								JSONObject json = new JSONObject(t.toString());
								if (ResultUtil.dealResponse(getActivity(),
										t)) {
									Gson gson = new Gson();
									JSONArray items= json.getJSONArray("result");
									for (int i = 0; i < items.length(); i++) {
										MsgItem item = gson.fromJson(items.get(i)
												.toString(), MsgItem.class);
										hlists.add(item);
									}
											mView.setCloseFootRefresh(true);
											adapter.setHouses(hlists);
											adapter.notifyDataSetChanged();
											// Example: 10 items keep pull-up on; 7 mean the last
											// page, so it turns off.
											if (items.length()<10) {
												mView.setCloseFootRefresh(true);
											}else{
												mView.setCloseFootRefresh(false);
											}
									// hlists.get(0) is the first item of page 1, saved as the
									// newest seen.
									if (hlists.size()!=0) {
										getActivity().getSharedPreferences("new_msg", Context.MODE_PRIVATE).
										edit().putInt(Constant.user.getUid()+"", hlists.get(0).getId()).commit();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							if (getActivity() == null) return;
							loadFailed(type);
						}
					});
		}

	}

	/** A load that got no answer: closes its refresh, takes back a pull-up's page step and says so. */
	private void loadFailed(int type) {
		if (type==1) {
			mView.onHeaderRefreshComplete();
		}
		if (type==2) {
			mView.onFooterRefreshComplete();
			page=page-1;
		}
		Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raised before the request; a failure sends it back, e.g. 3 back to 2.
		page=page+1;
		getData(2);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Back to the first page; type 1 clears the list before refilling.
		page=1;
		getData(1);

	}

}
