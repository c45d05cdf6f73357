package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.adapter.TopDealAdapter;
import com.quarebex.jerrypartner.common.domain.DealSort;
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
 * 成交排行
 */
public class DealTopFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mView;
	private ListView list;
	private TopDealAdapter adapter;
	private View view;
	private List<DealSort> sorts;

	private void getData(final int mode) {
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("uid", Constant.user.getUid() + "");
		http.post("http://api.service.example/user/user/volumeSort", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					if (mode == 1) {
						mView.onHeaderRefreshComplete();
					}
					sorts.clear();
					Gson gson = new Gson();
					JSONObject jo = new JSONObject(t.toString());
					if (ResultUtil.dealResponse(view.getContext(), jo)) {
						JSONArray array = jo.getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							sorts.add(gson.fromJson(array.getJSONObject(i).toString(), DealSort.class));
						}
					}
					adapter.notifyDataSetChanged();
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
		mView.setCloseFootRefresh(true);
		sorts = new ArrayList<DealSort>();
		adapter = new TopDealAdapter(view.getContext(), sorts, 1);
		list = (ListView) view.findViewById(R.id.my_list_view);
		list.setAdapter(adapter);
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
