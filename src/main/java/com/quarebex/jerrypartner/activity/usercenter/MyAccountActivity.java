/*
 * Shows the user's balance and money records, lets the user filter the records by money source,
 * and gates the withdrawal and bank-card screens. onCreate builds the views through initview with
 * the filter selector and bottom bar hidden. Each onStart then sends two independent requests.
 * getData fills accounts and the list adapter, then reveals the filter selector. getData2 stores
 * the withdrawal-in-progress flag in istx and reveals the bottom bar. Choosing a filter in the
 * popup goes through updateData and getAccount, which swap the adapter's data between accounts and
 * selectAccounts.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.adapter.AccountAdapter;
import com.quarebex.jerrypartner.common.adapter.MyTextAdapter;
import com.quarebex.jerrypartner.common.domain.Account;
import com.quarebex.jerrypartner.common.util.ResultUtil;
import com.quarebex.jerrypartner.common.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户的主入口
 */
public class MyAccountActivity extends BaseActivity {
	private TextView my_account, tv_type;
	private RelativeLayout rel_pro, rel_xz;
	private TextView tv_tx, tv_txname,tv_bank;
	private Button btn_tx;
	PopupWindow pop3;
	private LinearLayout lin_bottom;
	private List<Account> accounts, selectAccounts;
	/**
	 * Popup labels; a label's index is also the moneyresource value it filters on, and index 0
	 * means no filter.
	 */
	private String[] strs = { "全部", "佣金流入", "金奖流入", "客服佣金", "提现" };
	private TextView tv_txphone, tv_ts;
	AccountAdapter adapter;
	private ListView list;
	/**
	 * Withdrawal-in-progress flag from the server; it stays -1 until getData2 succeeds, and only 1
	 * blocks the withdrawal and bank clicks.
	 */
	private int istx = -1;

	/**
	 * 获得类型的佣金
	 * 
	 * @param resource
	 *            资金来源，对应 strs 中的下标
	 */
	private void getAccount(int resource) {
		// Cleared first so that repeated filter choices don't pile up matches from earlier picks.
		selectAccounts.clear();
		for (int i = 0; i < accounts.size(); i++) {
			Account account = accounts.get(i);
			// A linear scan keeps the records whose source equals the chosen index, e.g. index 2
			// keeps only records with moneyresource 2.
			if (account.getMoneyresource() == resource) {
				selectAccounts.add(account);
			}
		}
	}

	/**
	 * 获得所有的佣金
	 */
	private void getData() {
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("uid", Constant.user.getUid() + "");
		http.post("http://api.service.example/user/user/myAccount", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// A fresh list on every success, so returning to the screen (onStart runs
					// again) does not duplicate records.
					accounts = new ArrayList<Account>();
					// The progress view is swapped for the list even when dealResponse rejects the
					// reply.
					rel_pro.setVisibility(View.GONE);
					list.setVisibility(View.VISIBLE);
					Gson gson = new Gson();
					JSONObject json = new JSONObject(t.toString());
					Log.d("这边的佣金是：",t.toString());
					if (ResultUtil.dealResponse(MyAccountActivity.this, json)) {

						JSONArray array = json.getJSONArray("result");
						for (int i = 0; i < array.length(); i++) {
							Account account = gson.fromJson(array.getJSONObject(i).toString(), Account.class);
							accounts.add(account);
						}
						// The filter selector becomes clickable only after the adapter exists;
						// updateData depends on this because it uses adapter without a null check.
						rel_xz.setVisibility(View.VISIBLE);
						adapter = new AccountAdapter(MyAccountActivity.this, accounts);
						list.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getData2() {
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("uid", Constant.user.getUid() + "");
		http.post("http://api.service.example/user/user/ismention", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					System.out.println("这边返回的结果:" + t.toString());
					JSONObject json = new JSONObject(t.toString());
					if (ResultUtil.dealResponse(MyAccountActivity.this, json)) {
						istx = json.getInt("result");
						lin_bottom.setVisibility(View.VISIBLE);
						// A value of 1 also shows the in-progress notice, and onClick uses the
						// same value to refuse withdrawal and bank management.
						if (istx == 1)
							tv_ts.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initview() {
		my_account = (TextView) findViewById(R.id.my_account_tv_balance);

		// The balance is read once from the cached user at creation; onStart does not refresh it.
		my_account.setText("￥" + Constant.user.getAccountbalance() + "");
		rel_pro = (RelativeLayout) findViewById(R.id.my_account_relpro);
		rel_xz = (RelativeLayout) findViewById(R.id.my_account_xz);

		tv_tx = (TextView) findViewById(R.id.my_account_tx);
		tv_bank = (TextView) findViewById(R.id.my_account_bankgl);
		tv_type = (TextView) findViewById(R.id.my_account_tv_type);
		tv_ts = (TextView) findViewById(R.id.my_accout_tx_tv);
		btn_tx = (Button) findViewById(R.id.my_account_btn_tixian);
		tv_txname = (TextView) findViewById(R.id.my_account_txr);
		tv_txphone = (TextView) findViewById(R.id.my_account_txphone);
		lin_bottom = (LinearLayout) findViewById(R.id.my_account_lin_bottom);
		selectAccounts = new ArrayList<Account>();
		tv_tx.setOnClickListener(this);
		tv_bank.setOnClickListener(this);
		rel_xz.setOnClickListener(this);
		btn_tx.setOnClickListener(this);
		tv_ts.setVisibility(View.GONE);
		lin_bottom.setVisibility(View.GONE);
		rel_xz.setVisibility(View.GONE);
		tv_txname.setVisibility(View.GONE);
		tv_txphone.setVisibility(View.GONE);
		// Users with role level 5 never see the bank-management entry.
		if(Constant.user.getRolelevel()==5){
			tv_bank.setVisibility(View.GONE);
		}else{
			tv_bank.setVisibility(View.VISIBLE);
		}
		list = (ListView) findViewById(R.id.myaccount_list_view);
		list.setDivider(null);
	}

	/**
	 * Builds the popup lazily on the first call and shows it below the filter selector; later
	 * calls only toggle it between shown and dismissed.
	 */
	private void startPop() {
		if (pop3 == null) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
			ListView list = (ListView) contentView.findViewById(R.id.pop_listview);

			MyTextAdapter textAdapter = new MyTextAdapter(this, R.layout.text4, strs);
			list.setAdapter(textAdapter);
			textAdapter.setmOnItemClickListener(new MyTextAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(int position) {
					updateData(position);
				}
			});
			// A width of 120 dp is converted to pixels for the current screen density.
			int width = SizeUtil.dip2px(this, 120.0F);
			pop3 = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			pop3.setAnimationStyle(R.style.PopupWindowAnimation);
			// Not focusable but outside-touchable, so a tap outside the popup closes it without
			// the popup taking key focus.
			pop3.setFocusable(false);
			pop3.setOutsideTouchable(true);
			pop3.showAsDropDown(rel_xz);
		} else {
			if (pop3.isShowing()) {
				pop3.dismiss();
			} else {
				pop3.showAsDropDown(rel_xz);
			}
		}
	}

	private void updateData(int position) {
		// Position 0 restores the full list; any other position shows the filtered copy in
		// selectAccounts under that label.
		switch (position) {
		case 0:
			tv_type.setText("全部");
			adapter.setCommissions(accounts);
			adapter.notifyDataSetChanged();
			break;

		default:
			tv_type.setText(strs[position]);
			getAccount(position);
			adapter.setCommissions(selectAccounts);
			adapter.notifyDataSetChanged();
			break;
		}
		pop3.dismiss();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.my_account_tx:

			// Withdrawal checks run in this order: pending withdrawal, then authentication must
			// equal 1, then the balance must be at least 100 (99 is refused, 100 proceeds).
			if (istx == 1) {
				Toast.makeText(getApplicationContext(), "您的资金正在提现中，请等待处理", Toast.LENGTH_LONG).show();
				return;
			}
			if (Constant.user.getAuthentication() != 1) {
				Toast.makeText(getApplicationContext(), "您的信息未认证或是在认证中，请返回业绩页面进行认证", Toast.LENGTH_LONG).show();
				return;
			}
			if (Constant.user.getAccountbalance() < 100) {
				Toast.makeText(getApplicationContext(), "您的余额不足，不能提现", Toast.LENGTH_LONG).show();
				return;
			} else {
				startActivity(new Intent(MyAccountActivity.this, TxActivity.class));
			}
			break;
		case R.id.my_account_xz:

			startPop();
			break;
		case R.id.my_account_btn_tixian:

			startActivity(new Intent(MyAccountActivity.this, MyTxjlActivity.class));
			break;
		case R.id.my_account_bankgl:

			// Bank management applies the first two withdrawal checks but has no balance limit.
			if (istx == 1) {
				Toast.makeText(getApplicationContext(), "您的资金正在提现中，请等待处理", Toast.LENGTH_LONG).show();
				return;
			}
			if (Constant.user.getAuthentication() != 1) {
				Toast.makeText(getApplicationContext(), "您的信息未认证或是在认证中，请返回业绩页面进行认证", Toast.LENGTH_LONG).show();
				return;
			} else {
				startActivity(new Intent(MyAccountActivity.this, MyBankManagerActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account);

		new Head(this, "我的账户").initHead(true);
		MyApplication.getInstance().addActivity(this);
		initview();
	}

	@Override
	protected void onStart() {
		super.onStart();
		getData();
		// The two requests run independently and their replies can arrive in either order; each
		// one touches only its own views.
		getData2();
	}
}
