/*
 * Shows the user's settled reward records in a pull-to-refresh list, with their money summed into
 * a total shown under it. onCreateView builds the list and adapter around one shared list, then
 * calls getData(0); a pull-down calls getData(1). getData posts the user id with class "1" to the
 * reward endpoint, and its callback rebuilds the shared list and the total from the reply. Pull-up
 * loading is switched off, so the footer callback does nothing.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.quarebex.jerrypartner.common.adapter.BlackMoneyAdapter;
import com.quarebex.jerrypartner.common.domain.BlackMoney;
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

public class MyBlackFinishFragment extends Fragment implements
		OnFooterRefreshListener, OnHeaderRefreshListener {

	private PullToRefreshView mView;
	private View view;
	private ListView list;
	private BlackMoneyAdapter adapter;
	/**
	 * The adapter holds this same list; getData clears and refills it instead of replacing it, so
	 * the adapter sees the change.
	 */
	private List<BlackMoney> commissions;
	/**
	 * Sum of the records' money from the latest successful reply, reset before each parse.
	 */
	private double money = 0.0;
	private RelativeLayout rel_pro;
	private TextView all_money;

	/**
	 * type 1 marks a pull-down whose header spinner must be closed on both success and failure;
	 * type 0 is the first load.
	 */
	private void getData(final int type) {
		FinalHttp fHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("uid", Constant.user.getUid() + "");
		// 0未完成 1完成
		params.put("cclass", "1");
		fHttp.post("http://api.partner.example/user/user/goldreward", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							System.out.println("黑金完成的数据:" + t.toString());
							if (type == 1) {
								mView.onHeaderRefreshComplete();
							}
							commissions.clear();
							rel_pro.setVisibility(View.GONE);
							list.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							JSONObject obj = new JSONObject(t.toString());
							// Reset before summing so a refresh does not add to the previous
							// total.
							money = 0.0;
							if (ResultUtil.dealResponse(view.getContext(), obj)) {
								JSONArray result = obj.getJSONArray("result");
								for (int i = 0; i < result.length(); i++) {
									BlackMoney commission = gson.fromJson(
											result.getJSONObject(i).toString(),
											BlackMoney.class);
									commissions.add(commission);
									money = money + commission.getMoney();
								}
								// Plain double concatenation: records of 10.5 and 20 show "￥30.5",
								// and a single 30 shows "￥30.0".
								all_money.setText("￥" + money);
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// Returns early once the fragment is detached, since the toast needs an
						// Activity context.
						if (getActivity() == null) return;
						if (type == 1) {
							mView.onHeaderRefreshComplete();
						}
						rel_pro.setVisibility(View.GONE);
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_pull_refresh_list, null);
		rel_pro = (RelativeLayout) view.findViewById(R.id.listrefresh_rel_pro);
		mView = (PullToRefreshView) view
				.findViewById(R.id.my_list_refresh_view);
		all_money = (TextView) view.findViewById(R.id.my_commssion_bottom_money);
		mView.setOnHeaderRefreshListener(this);
		mView.setOnFooterRefreshListener(this);
		// Closes the footer so only a header pull triggers loading.
		mView.setCloseFootRefresh(true);
		commissions = new ArrayList<BlackMoney>();
		adapter = new BlackMoneyAdapter(view.getContext(), commissions, 1);
		list = (ListView) view.findViewById(R.id.my_list_view);
		list.setDivider(null);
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
