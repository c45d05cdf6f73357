/*
 * Shows the user's single bank card, or a form to add one or replace it. Constant.bank caches the
 * card state across screens: -1 means unknown, 0 means no card and 1 means a card exists, with the
 * card itself kept in Constant.mybank. initview renders from that cache, or calls getData when the
 * state is unknown. sub posts either the add or the edit request. BankSelectActivity returns the
 * chosen bank through onActivityResult. The header button switches between display and edit mode.
 * When the screen was started with intent extras, a successful save returns RESPONSED_BANKMANGEAR
 * and closes the screen.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BankSelectActivity;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.MyBank;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡管理类入口，可以添加或是更新
 */
public class MyBankManagerActivity extends BaseActivity {

	private TextView tv_realname, tv_bankname, tv_cardNum, tv_bankname2;
	private Button sub;
	private MyBank myBank;
	private Head head;
	/**
	 * Non-null only when the launching intent carried extras; sub uses this to decide whether to
	 * return a result and finish after saving.
	 */
	private Bundle bundle;
	private RelativeLayout rel_bank;
	private String bankname;
	/**
	 * Stays -1 until a bank is known, either from an existing card or from the bank picker; sub
	 * refuses to submit while it is -1.
	 */
	private int bankid = -1;
	EditText edit_cardnum;

	/**
	 * 获得银行卡信息
	 */
	private void getData() {
		FinalHttp http = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("uid", Constant.user.getUid() + "");
		ProUtil.startProdio(MyBankManagerActivity.this, "获取银行卡信息", "加载中..请稍后...");
		http.post("http://api.service.example/user/user/mybank", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					System.out.println("添加银行卡返回的结果:" + t.toString());
					ProUtil.dismisProdio();
					Gson gson = new Gson();
					JSONObject json = new JSONObject(t.toString());
					if (ResultUtil.dealResponse(MyBankManagerActivity.this, json)) {
						JSONArray array = json.getJSONArray("result");
						// An empty result caches the state as 0 and shows only the submit button;
						// the other fields keep their layout defaults.
						if (array.length() == 0) {
							Constant.bank = 0;
							sub.setVisibility(View.VISIBLE);
						} else {
							Constant.bank = 1;
							tv_bankname.setVisibility(View.VISIBLE);
							tv_cardNum.setVisibility(View.VISIBLE);
							rel_bank.setVisibility(View.GONE);
							edit_cardnum.setVisibility(View.GONE);
							sub.setVisibility(View.GONE);
							head.setBtn("编辑");
							// Only the first card in the array is used and cached.
							myBank = gson.fromJson(array.get(0).toString(), MyBank.class);
							bankid = myBank.getId();
							Constant.mybank = myBank;
							tv_cardNum.setText(myBank.getCardnumber());
							tv_bankname.setText(myBank.getBankname());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ProUtil.dismisProdio();
				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void initview() {
		myBank = Constant.mybank;
		sub = (Button) findViewById(R.id.bank_manager_btn1);
		tv_realname = (TextView) findViewById(R.id.bank_manager_realname);
		tv_bankname = (TextView) findViewById(R.id.bank_manager_bankname);
		tv_cardNum = (TextView) findViewById(R.id.bank_manager_tv_cardnum);
		tv_bankname2 = (TextView) findViewById(R.id.create_cash_tv_bankName);
		rel_bank = (RelativeLayout) findViewById(R.id.create_cash_rel_bank);
		// The submit button starts hidden and is shown only by the state branches below or by edit
		// mode.
		sub.setVisibility(View.GONE);
		rel_bank.setOnClickListener(this);
		sub.setOnClickListener(this);
		edit_cardnum = (EditText) findViewById(R.id.create_cash_edit_cardid);
		tv_realname.setText(Constant.user.getRealrealname());
		// The fetch is asynchronous, so with state -1 neither branch below matches now, and the
		// callback applies the matching view state later.
		if (Constant.bank == -1) {
			getData();
		}
		if (Constant.bank == 0) {
			tv_bankname.setVisibility(View.GONE);
			tv_cardNum.setVisibility(View.GONE);
			rel_bank.setVisibility(View.VISIBLE);
			edit_cardnum.setVisibility(View.VISIBLE);
			sub.setVisibility(View.VISIBLE);
		} else if (Constant.bank == 1) {
			tv_bankname.setVisibility(View.VISIBLE);
			tv_cardNum.setVisibility(View.VISIBLE);
			rel_bank.setVisibility(View.GONE);
			edit_cardnum.setVisibility(View.GONE);
			sub.setVisibility(View.GONE);
			// Relies on Constant.mybank having been cached whenever the state is 1.
			tv_cardNum.setText(myBank.getCardnumber());
			tv_bankname.setText(myBank.getBankname());
			bankid = myBank.getId();
			head.setBtn("编辑");
		}
		// head must already exist here, which is why onCreate creates it before calling initview.
		head.getBtn().setOnClickListener(this);
	}

	/**
	 * 添加或更新银行卡信息
	 */
	private void sub() {
		FinalHttp http = new FinalHttp();
		String cardnumber = edit_cardnum.getText().toString().trim();
		// After trimming, the card number must be exactly 16 or 19 digits; 18 digits, spaces or
		// letters are rejected.
		if (!(cardnumber.matches("^\\d{16}$|^\\d{19}$"))) {
			Toast.makeText(getApplicationContext(), "请输入正确的银行卡号", Toast.LENGTH_LONG).show();
			return;
		}
		if (bankid == -1) {
			Toast.makeText(getApplicationContext(), "请选择开户行", Toast.LENGTH_LONG).show();
			return;
		}
		AjaxParams params = new AjaxParams();

		params.put("uid", Constant.user.getUid() + "");
		params.put("cardnumber", cardnumber);
		// In edit mode bankname is copied from the saved card when editing starts, so the user can
		// keep the same bank without opening the picker again.
		params.put("bankname", bankname);
		params.put("realname", Constant.user.getRealrealname());
		String url = "user/user/addbank";
		// Once a card exists, the edit endpoint is used instead of the add endpoint.
		if (Constant.bank == 1) {
			url = "user/user/editbank";
		}
		ProUtil.startProdio(MyBankManagerActivity.this, "提交中", "提交中..请稍后...");
		http.post("https://api.service.example/" + url, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					System.out.println("增加银行卡返回的结果:" + t.toString());
					ProUtil.dismisProdio();
					Gson gson = new Gson();
					JSONObject json = new JSONObject(t.toString());
					if (ResultUtil.dealResponse(MyBankManagerActivity.this, json)) {
						JSONObject obj = json.getJSONObject("result");
						// On success the returned card replaces both cached values and the screen
						// goes back to display mode.
						Constant.bank = 1;
						tv_bankname.setVisibility(View.VISIBLE);
						tv_cardNum.setVisibility(View.VISIBLE);
						rel_bank.setVisibility(View.GONE);
						edit_cardnum.setVisibility(View.GONE);
						sub.setVisibility(View.GONE);
						head.setBtn("编辑");
						myBank = gson.fromJson(obj.toString(), MyBank.class);
						bankid = myBank.getId();
						Constant.mybank = myBank;
						tv_cardNum.setText(myBank.getCardnumber());
						tv_bankname.setText(myBank.getBankname());
						if (bundle != null) {
							Intent i = new Intent();
							setResult(Constant.RESPONSED_BANKMANGEAR, i);
							MyBankManagerActivity.this.finish();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ProUtil.dismisProdio();
				Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on the picker's result code only; the request code 100 is not checked. The
		// picker's id and name both replace the current choice.
		if (resultCode == Constant.RESPONSED_BANKSELECT) {
			bankname = data.getExtras().getString("name");
			tv_bankname2.setText(bankname);
			bankid = data.getExtras().getInt("id");
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bank_manager_btn1:
			sub();
			break;
		case R.id.create_cash_rel_bank:
			startActivityForResult(new Intent(this, BankSelectActivity.class), 100);
			break;
		case R.id.head_r_tv:
			// The header text decides the direction of the toggle: the first label opens the edit
			// form prefilled with the saved bank, and the other label restores the saved card
			// display.
			if (head.getBtn().getText().equals("编辑")) {
				tv_bankname.setVisibility(View.GONE);
				tv_cardNum.setVisibility(View.GONE);
				rel_bank.setVisibility(View.VISIBLE);
				tv_bankname2.setText(myBank.getBankname());
				bankname = myBank.getBankname();
				edit_cardnum.setVisibility(View.VISIBLE);
				edit_cardnum.setHint("请输入银行卡");
				sub.setVisibility(View.VISIBLE);
				head.setBtn("取消");
			} else {
				tv_bankname.setVisibility(View.VISIBLE);
				tv_cardNum.setVisibility(View.VISIBLE);
				rel_bank.setVisibility(View.GONE);
				edit_cardnum.setVisibility(View.GONE);
				sub.setVisibility(View.GONE);
				tv_cardNum.setText(myBank.getCardnumber());
				tv_bankname.setText(myBank.getBankname());
				head.setBtn("编辑");
			}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bank_manager);
		head = new Head(this, "我的银行卡");
		head.initHead(true);
		bundle = getIntent().getExtras();
		initview();
	}
}
