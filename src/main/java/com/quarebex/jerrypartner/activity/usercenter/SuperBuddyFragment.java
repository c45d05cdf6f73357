/*
 * Shows a list of buddies fetched from the server together with three summed totals. onCreateView
 * builds the views, wraps the buddys list in an adapter and starts the first load; pulling the
 * header reloads. getData posts the uid and sort, parses each element of "result" into a Buddy,
 * appends it to buddys, and sums its reported, visited and dealed counts into the three text
 * views. sort comes from the fragment arguments read in onCreate, so instances are built through
 * newInstance, and url() is protected so a subclass can reuse the same flow against another
 * endpoint.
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
import com.quarebex.jerrypartner.common.adapter.MyBuddyAdapter;
import com.quarebex.jerrypartner.common.domain.Buddy;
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

public class SuperBuddyFragment extends Fragment implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * The same instance is passed to the adapter's constructor and to setCommissions, so clearing
	 * or appending here changes what the list shows after notifyDataSetChanged.
	 */
	private List<Buddy> buddys;
	private TextView tv_bb;
	private TextView tv_dk;
	private TextView tv_deal;
	private View view;
	private RelativeLayout rel_pro;
	private ListView list;
	/**
	 * Read in onCreate from the argument that newInstance stores under the key "url", then sent
	 * with every request.
	 */
	private int sort;// 排序规则
	private MyBuddyAdapter adapter;
	private PullToRefreshView mView;

	/**
	 * refresh is 1 for a pull-down reload and 0 for the first load; only 1 ends the header
	 * animation and empties buddys before new entries are added.
	 */
	private void getData(final int refresh) {
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("uid", Constant.user.getUid() + "");
		params.put("sort", sort + "");
		http.post(url(), params,
				new AjaxCallBack<Object>() {

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							if (refresh == 1) {
								mView.onHeaderRefreshComplete();
								// Old entries are dropped as soon as any reply arrives, before its
								// content is checked.
								buddys.clear();
							}
							// The loading panel is hidden and the list shown for any reply, even
							// one that dealResponse rejects.
							rel_pro.setVisibility(View.GONE);
							list.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							JSONObject jo = new JSONObject(t.toString());
							// Totals start at zero on each call and come from this reply only; for
							// example, two buddies reporting 3 and 4 show 7.
							int totalbb = 0;
							int totaldk = 0;
							int totaldeal = 0;
							if (ResultUtil.dealResponse(view.getContext(), jo)) {
								JSONArray array = jo.getJSONArray("result");
								for (int i = 0; i < array.length(); i++) {
									Buddy buddy = gson.fromJson(array
											.getJSONObject(i).toString(),
											Buddy.class);
									totalbb+=buddy.getReported();
									totaldk+=buddy.getVisited();
									totaldeal+=buddy.getDealed();
									buddys.add(buddy);
								}
								adapter.setCommissions(buddys);
								adapter.notifyDataSetChanged();
								// Appending "" turns the int into text, since setText with an int
								// would be read as a resource id.
								tv_bb.setText(totalbb+"");
								tv_dk.setText(totaldk+"");
								tv_deal.setText(totaldeal+"");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// A detached fragment has no activity, so the callback returns early
						// rather than build a Toast without a context.
						if (getActivity() == null) return;
						if (refresh == 1) {
							mView.onHeaderRefreshComplete();
						}
						rel_pro.setVisibility(View.GONE);
						Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
					}
				});
	}

	/** 伙伴列表的接口 */
	protected String url() {
		return "http://api.service.example/user/user/superBuddy";
	}

	/**
	 * onCreate reads the argument back with getArguments, so creating the fragment without this
	 * factory leaves no arguments for it to read.
	 */
	public static SuperBuddyFragment newInstance(int sort) {
		SuperBuddyFragment fragment = new SuperBuddyFragment();
		Bundle args = new Bundle();
		args.putInt("url", sort);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sort = this.getArguments().getInt("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_buddy_list, null);
		mView = (PullToRefreshView) view
				.findViewById(R.id.my_buddy_refresh_view);
		mView.setOnHeaderRefreshListener(this);
		mView.setOnFooterRefreshListener(this);
		mView.setCloseFootRefresh(true);
		rel_pro = (RelativeLayout) view.findViewById(R.id.mybuddy_rel_pro);
		list = (ListView) view.findViewById(R.id.mybuddy_list_view);
		tv_bb = (TextView) view.findViewById(R.id.my_buddy_totalbb);
		tv_dk = (TextView) view.findViewById(R.id.my_buddy_totaldk);
		tv_deal = (TextView) view.findViewById(R.id.my_buddy_totalcj);
		// The list and adapter are created again each time the view is built, then getData(0)
		// fills them.
		buddys =new ArrayList<Buddy>();
		adapter =new MyBuddyAdapter(view.getContext(), buddys);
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
