package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.ContactAdapter;
import com.quarebex.jerrypartner.common.domain.Club;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.PingYinUtil;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists companies for the current city and returns the tapped one to the caller. getData(mode)
 * posts Constant.cityId through the shared params object; mode 0 is the first load under a
 * progress dialog, mode 1 a pull-down refresh and mode 2 a pull-up load. The response's companyi
 * and superi arrays become Club entries tagged 1 and 2, placed after a leading "不限" entry tagged
 * 0, and each gets a pinyin key from PingYinUtil. Tapping an entry through ContactAdapter sets
 * result code Constant.RESPONSED_COMPANYSELECT with its name, id and tag, then finishes.
 */
public class CompanySelectActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	Head head;
	private ListView list;
	private PullToRefreshView mview;
	private RelativeLayout rel_pro;
	/**
	 * Page counter raised by a pull-up and reset to 1 by a pull-down; a failed pull-up rolls it
	 * back by one.
	 */
	private int page = 1;
	private ContactAdapter adapter;
	private List<Club> hlists;
	/**
	 * Created in initview before the first getData call and reused across requests, with cityid
	 * overwritten each time.
	 */
	private AjaxParams params;

	private void getData(final int mode) {
		// With no network, only a toast is shown and no request is sent.
		if (NetUtil.isNetworkAvailable(this) == false) {
			Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG)
					.show();
		} else {
			if (mode == 0) {
				ProUtil.startProdio(this, "加载数据.", "加载中....请稍后....");
			}
			System.out.println("Ids呼出：" + Constant.cityId);
			// AppStartActivity sets Constant.cityId during automatic login; here it is sent as
			// text.
			params.put("cityid", Constant.cityId + "");
			FinalHttp httpFinal = new FinalHttp();
			httpFinal.post("http://api.partner.example/user/user/org", params,
					new AjaxCallBack<Object>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// Each mode releases only the UI it started: the footer indicator for
							// 2, the dialog for 0 and the header indicator for 1.
							if (mode == 2) {
								mview.onFooterRefreshComplete();
								page = page - 1;
							}
							if (mode == 0) {
								ProUtil.dismisProdio();
							}
							if (mode == 1) {
								mview.onHeaderRefreshComplete();
							}
							Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG)
									.show();
						}

						@Override
						public void onSuccess(Object t) {
							System.out.println("sadasdas:" + t.toString());
							if (mode == 2) {
								mview.onFooterRefreshComplete();
							}
							// Modes 0 and 1 replace the list; mode 2 keeps the current entries and
							// adds the new ones after them.
							if (mode == 0) {
								hlists.clear();
								ProUtil.dismisProdio();
							}
							if (mode == 1) {
								hlists.clear();
							}
							// The header indicator is completed on every success, whatever the
							// mode.
							mview.onHeaderRefreshComplete();
							try {
								JSONObject json = new JSONObject(t.toString());
								if (ResultUtil.dealResponse(
										CompanySelectActivity.this, t)) {
									Gson gson = new Gson();
									JSONObject object = json
											.getJSONObject("result");
									JSONArray array1 = object
											.getJSONArray("companyi");
									JSONArray array2 = object
											.getJSONArray("superi");
									// Entry with id 0 and tag 0 inserted at the front; choosing it
									// returns id 0 and identity 0.
									Club club=new Club();
									club.setCompanyname("不限");
									club.setIdentify(0);
									club.setId(0);
									club.setPinyin("sdsd");
									hlists.add(0,club);
									for (int i = 0; i < array1.length(); i++) {
										Club club1 = gson.fromJson(array1
												.get(i).toString(), Club.class);
										// Tag 1 marks companyi entries and is returned as the
										// identity extra; superi entries get 2 below.
										club1.setIdentify(1);
										club1.setPinyin(PingYinUtil
												.getPingYin(club1
														.getCompanyname()));
										System.out.println(club1.getPinyin());
										hlists.add(club1);
									}
									for (int i = 0; i < array2.length(); i++) {
										Club club2 = gson.fromJson(array2
												.get(i).toString(), Club.class);
										club2.setIdentify(2);
										club2.setPinyin(PingYinUtil
												.getPingYin(club2
														.getCompanyname()));
										hlists.add(club2);
									}
									// The list is sorted only when superi has two or more entries;
									// otherwise the order stays placeholder, then companyi, then
									// superi as received. When the sort runs, it orders every
									// entry, the placeholder included, by its pinyin key.
									if(array2.length()>=2){
										Collections.sort(hlists, new Comparator<Club>() {
	
											@Override
											public int compare(Club lhs, Club rhs) {
												// String.compareTo compares UTF-16 code units, so it
												// is case-sensitive: a key starting with "Z" sorts
												// before one starting with "a".
												return lhs.getPinyin().compareTo(
														rhs.getPinyin());
											}
										});
									}
									// hlists is handed to the adapter again and the adapter is
									// told to redraw from it.
									adapter.setClubs(hlists);
									adapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	private void initview() {
		list = (ListView) findViewById(R.id.my_list_view);
		mview = (PullToRefreshView) findViewById(R.id.my_list_refresh_view);
		rel_pro = (RelativeLayout) findViewById(R.id.listrefresh_rel_pro);
		// The layout's progress row is hidden; loading feedback comes from the dialog or the
		// refresh indicators.
		rel_pro.setVisibility(View.GONE);
		mview.setOnHeaderRefreshListener(this);
		mview.setOnFooterRefreshListener(this);
		mview.setCloseFootRefresh(true);
		hlists = new ArrayList<Club>();
		// The adapter is built over hlists, which getData fills in place.
		adapter = new ContactAdapter(this, hlists);
		adapter.setOnbtnClick(new ContactAdapter.OnbtnClickListener() {

			@Override
			public void onBtnClick(Club club) {
				Intent intent = new Intent();
				intent.putExtra("name", club.getCompanyname());
				intent.putExtra("id", club.getId());
				intent.putExtra("identity", club.getIdentify());
				CompanySelectActivity.this.setResult(
						Constant.RESPONSED_COMPANYSELECT, intent);
				CompanySelectActivity.this.finish();
			}
		});
		list.setAdapter(adapter);
		params = new AjaxParams();
		getData(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_refresh_list);
		head = new Head(this, "选择公司");
		head.initHead(true);
		MyApplication.getInstance().addActivity(this);
		initview();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page = page + 1;
		getData(2);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		getData(1);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
