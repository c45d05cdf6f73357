/*
 * Lists the user's finished commissions, requested with cclass 1, in a pull-to-refresh list and
 * shows their total below it. onCreateView inflates the layout, wires the refresh listeners with
 * footer refresh closed, creates a list shared with CommisonAdapter and calls getData(0); a header
 * pull calls getData(1). On success the list is cleared, each "result" entry is parsed into a
 * Commission, each amount is added to a running total, the adapter is notified and the total is
 * shown after a yuan sign.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.adapter.CommisonAdapter;
import com.quarebex.jerrypartner.common.domain.Commission;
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
 * 我的拥金
 */
public class MycommsionFinishFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	private RelativeLayout rel_pro;
	private PullToRefreshView mView;
	private ListView list;
	private CommisonAdapter adapter;
	private View view;
	private List<Commission> commissions;
	private TextView all_money;
	/**
	 * Running total of the loaded commissions. It is reset to zero on each successful response
	 * before summing, so a refresh does not add to the previous total.
	 */
	private double money = 0.00;

	// 获取数据
	private void getData(final int mode) {
		final FinalHttp finalHttp = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		params.put("uid", Constant.user.getUid() + "");
		// The cclass value 1 separates this list from the sibling fragment, which sends 0.
		params.put("cclass", 1 + "");

		finalHttp.post("http://api.example/user/user/commission", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					Log.d("我的已完成佣金返回的", t.toString());
					// Mode 0 shows no dialog in this fragment, so only a header pull needs its
					// animation stopped.
					if (mode == 1) {
						mView.onHeaderRefreshComplete();
					}
					commissions.clear();
					// The progress layout is hidden and the list shown even if the response is
					// then rejected.
					rel_pro.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					Gson gson = new Gson();
					JSONObject check = new JSONObject(t.toString());
					money = 0.0;
					// The context comes from the inflated view rather than getActivity.
					if (ResultUtil.dealResponse(view.getContext(), check)) {
						JSONArray array = check.getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							Commission commits = gson.fromJson(json.toString(), Commission.class);
							commissions.add(commits);
							// Amounts are summed as doubles and printed with Java's default
							// formatting. For example, 12.5 and 7.5 give "￥20.0".
							money += commits.getMoney();
						}
						adapter.notifyDataSetChanged();
						all_money.setText("￥" + money);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// The callback can arrive after the fragment has left its activity; returning here
				// avoids a Toast with a null context.
				if (getActivity() == null) return;
				if (mode == 1) {
					mView.onHeaderRefreshComplete();
				}
				rel_pro.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_pull_refresh_list, null);
		rel_pro = (RelativeLayout) view.findViewById(R.id.listrefresh_rel_pro);
		mView = (PullToRefreshView) view.findViewById(R.id.my_list_refresh_view);
		all_money = (TextView) view.findViewById(R.id.my_commssion_bottom_money);
		mView.setOnHeaderRefreshListener(this);
		mView.setOnFooterRefreshListener(this);
		mView.setCloseFootRefresh(true);
		commissions = new ArrayList<Commission>();
		// The adapter wraps the same list that getData clears and refills; the third argument is
		// 1, the same value the pending fragment passes.
		adapter = new CommisonAdapter(view.getContext(), commissions, 1);
		list = (ListView) view.findViewById(R.id.my_list_view);
		list.setDivider(null);
		list.setAdapter(adapter);
		// The first load starts before the view is returned; the callback uses the fields set just
		// above.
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
