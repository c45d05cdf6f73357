/*
 * Visit ranking list. url() and adapter() are hooks that subclasses such as DealTopFragment
 * override to reuse the same load and refresh flow. getData posts the user's uid to url() and, on
 * an accepted answer, sets a new adapter built from "result", so each load replaces the list. mode
 * 0 is the first load from onCreateView and 1 a pull-down; pull-up stays closed and its callback
 * does nothing.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Url;
import com.quarebex.jerrypartner.common.adapter.TopAdapter;
import com.quarebex.jerrypartner.common.domain.Sort;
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
 * 访问排行
 */
public class VisitedTopFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mView;
	private ListView list;
	/**
	 * The inflated root, kept so the callbacks and adapter() can use its context.
	 */
	private View view;

	/** 排行接口 */
	protected String url() {
		return Url.IP + Url.USER_VISITSORT;
	}

	/** 排行数据的列表适配器 */
	protected ListAdapter adapter(JSONArray array) throws JSONException {
		List<Sort> sorts = new ArrayList<Sort>();
		for (int i = 0; i < array.length(); i++) {
			sorts.add(new Gson().fromJson(array.getJSONObject(i).toString(), Sort.class));
		}
		// view is set in onCreateView before the first request, so its context is there when this
		// runs.
		return new TopAdapter(view.getContext(), sorts, 1);
	}

	private void getData(final int mode) {
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("uid", Constant.user.getUid() + "");
		http.post(url(), params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// Hiding the refresh line first keeps it from staying shown when the JSON
					// fails to parse or the answer is not accepted.
					if (mode == 1) {
						mView.onHeaderRefreshComplete();
					}
					JSONObject jo = new JSONObject(t.toString());
					if (ResultUtil.dealResponse(view.getContext(), jo)) {
						// A new adapter on each load replaces the old rows instead of adding to
						// them.
						list.setAdapter(adapter(jo.getJSONArray("result")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_pull_refresh_list, null);
		mView = (PullToRefreshView) view.findViewById(R.id.my_list_refresh_view);
		mView.setOnHeaderRefreshListener(this);
		mView.setOnFooterRefreshListener(this);
		// Rankings come as a single page, so pull-up stays off.
		mView.setCloseFootRefresh(true);
		list = (ListView) view.findViewById(R.id.my_list_view);
		getData(0);
		return view;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getData(1);
	}
}
