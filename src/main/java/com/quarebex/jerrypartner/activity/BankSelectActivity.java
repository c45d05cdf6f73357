/*
 * Shows a list of banks fetched from the server and returns the chosen one to the caller.
 * getData() posts an empty form under a progress dialog, turns each element of the result array
 * into a Bank with Gson, and fills two parallel lists: the names for MyTextAdapter and the Bank
 * objects for lookup. Tapping a row sets result code Constant.RESPONSED_BANKSELECT with that
 * bank's name and id as extras and finishes.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.adapter.MyTextAdapter;
import com.quarebex.jerrypartner.common.domain.Bank;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankSelectActivity extends BaseActivity {
	/**
	 * Display names, kept index-aligned with banks so a row position maps to the same Bank.
	 */
	private List<String> items;
	private List<Bank> banks;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list);
		Head head = new Head(this, "选择开户行");
		head.initHead(true);
		list = (ListView) findViewById(R.id.listView1);
		getData();
	}

	private void getData() {
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		ProUtil.startProdio(this, "加载中", "加载中..请稍后...");
		http.post("http://api.partner.example/user/message/banklist", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							System.out.println("这边返回的结果:" + t.toString());
							// Dismissed before parsing, so the dialog closes even when the JSON
							// below throws.
							ProUtil.dismisProdio();
							Gson gson = new Gson();
							JSONObject json = new JSONObject(t.toString());
							items = new ArrayList<String>();
							banks = new ArrayList<Bank>();
							if (ResultUtil.dealResponse(
									BankSelectActivity.this, json)) {
								JSONArray array = json.getJSONArray("result");
								// An empty result leaves the ListView without an adapter, so
								// nothing is shown and nothing can be selected.
								if (array.length() != 0) {
									for (int i = 0; i < array.length(); i++) {
										Bank bank = gson.fromJson(array
												.getJSONObject(i).toString(),
												Bank.class);
										items.add(bank.getBankname());
										banks.add(bank);
									}
									MyTextAdapter adapter = new MyTextAdapter(
											BankSelectActivity.this,
											R.layout.gray_text, items);
									list.setAdapter(adapter);
									adapter.setmOnItemClickListener(new MyTextAdapter.OnItemClickListener() {

										@Override
										public void onItemClick(int position) {
											Intent intent = new Intent();
											// position indexes both lists; for example, tapping
											// the third row returns the name and id of
											// banks.get(2).
											intent.putExtra("name", banks.get(
													position).getBankname());
											intent.putExtra("id", banks.get(
													position).getId());
											BankSelectActivity.this.setResult(
													Constant.RESPONSED_BANKSELECT,
													intent);
											BankSelectActivity.this.finish();
										}
									});

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// Failure closes the dialog but keeps the activity open with an empty
						// list.
						ProUtil.dismisProdio();
						Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
					}
				});
	}
}
