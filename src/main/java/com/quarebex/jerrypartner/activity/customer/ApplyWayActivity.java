/*
 * Collects how a customer is to be invited and submits it, either directly from btn1 (ww=1) or
 * entrusted to an agent from btn2 (ww=2) after a confirmation dialog. The radio group sets
 * comlete, which is sent as issendcode. For a customer whose iscomplete is not 1, the user types
 * two digits that are spliced into the masked mobile number. The agent is picked in
 * ServiceSelectActivity, whose result fills kfid and the shown name. A successful response returns
 * the updated Customer under obj and finishes the screen.
 */
package com.quarebex.jerrypartner.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.activity.ServiceSelectActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.Customer;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import fynn.app.PromptDialog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyWayActivity extends BaseActivity {

	private RadioGroup rg;
	private RadioButton rb_1, rb_2;
	/**
	 * Starts at 1, matching tj_rg_1; sent as issendcode, and when it is 1 the two digits are
	 * required for an incomplete number.
	 */
	private int comlete = 1;
	private TextView tv_phone, tv_housename, tv_name, tv_kf, tv_phone1, tv_phone2;
	private Button btn1, btn2;
	private Customer customer;
	private EditText edit_num;
	private RelativeLayout rel_kf;
	private LinearLayout lin;
	/**
	 * Set by the button pressed just before sub() runs: 0 for btn1, 1 for btn2.
	 */
	int entrust = 0;// 是否委托 0 不委托 1 委托
	/**
	 * Id of the agent chosen in ServiceSelectActivity; 0 means none chosen yet, which blocks an
	 * entrusted submission.
	 */
	private int kfid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_way);
		new Head(ApplyWayActivity.this, "邀请方式").initHead(true);
		customer = (Customer) getIntent().getExtras().getSerializable("customer");
		initview();
	}

	private void initview() {
		lin = (LinearLayout) findViewById(R.id.apply_way_lin);
		btn1 = (Button) findViewById(R.id.apply_way_btn1);
		btn2 = (Button) findViewById(R.id.app_way_btn2);
		edit_num = (EditText) findViewById(R.id.app_way_edit_phone);
		tv_phone = (TextView) findViewById(R.id.app_way_phone);
		tv_phone1 = (TextView) findViewById(R.id.apply_way_phone1);
		tv_phone2 = (TextView) findViewById(R.id.app_way_phone2);
		tv_housename = (TextView) findViewById(R.id.apply_way_housename);
		tv_name = (TextView) findViewById(R.id.apply_way_name);
		rel_kf = (RelativeLayout) findViewById(R.id.apply_way_rel_kf);
		tv_kf = (TextView) findViewById(R.id.apply_way_tv_kf);
		rg = (RadioGroup) findViewById(R.id.tj_radio_rg);
		rb_1 = (RadioButton) findViewById(R.id.tj_rg_1);
		rb_2 = (RadioButton) findViewById(R.id.tj_rg_2);
		if (customer != null) {
			tv_name.setText(customer.getCustomername());
			tv_housename.setText(customer.getHousename());
			// A complete number is shown in full and the digit entry row is hidden; otherwise the
			// masked form is shown and split around its hidden part.
			if (customer.getIscomplete() == 1) {
				tv_phone.setText(customer.getMobile());
				lin.setVisibility(View.GONE);
			} else {
				tv_phone.setText(customer.getMobile9());
				// tv_phone1 gets the first three characters and tv_phone2 everything from index 5,
				// leaving characters 3 and 4 for the user; e.g. 13800005678 shows 138 and 005678.
				// A string shorter than 5 characters makes substring throw.
				tv_phone1.setText(customer.getMobile9().substring(0, 3));
				tv_phone2.setText(customer.getMobile9().substring(5));
				lin.setVisibility(View.VISIBLE);
			}
		}
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Both labels are reset to the normal colour first, so only the checked one stays
				// highlighted.
				rb_1.setTextColor(getResources().getColor(R.color.textdeep));
				rb_2.setTextColor(getResources().getColor(R.color.textdeep));
				switch (checkedId) {
				case R.id.tj_rg_1:
					comlete = 1;
					rb_1.setTextColor(getResources().getColor(R.color.bottom_orange));
					break;
				case R.id.tj_rg_2:
					comlete = 0;
					rb_2.setTextColor(getResources().getColor(R.color.bottom_orange));
					break;
				default:
					break;
				}
			}
		});
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		rel_kf.setOnClickListener(this);
	}

	private void sub(int type) {
		AjaxParams params = new AjaxParams(); // 存放请求参数
		params.put("crid", customer.getCrid() + "");
		params.put("entrust", entrust + "");
		params.put("iscomplete", customer.getIscomplete() + "");
		// type is 1 for a direct invitation from btn1 and 2 for an entrusted one from btn2.
		params.put("ww", type + "");
		params.put("issendcode", comlete + "");
		boolean phone = true;
		if (customer.getIscomplete() == 1) {
			params.put("mobile", customer.getMobile());
		} else {
			String num = edit_num.getText().toString();
			// Only exactly two digits are accepted; anything else sends the masked number
			// unchanged and sets phone to false.
			if (!num.matches("\\d{2}")) {
				params.put("mobile", customer.getMobile9());
				phone = false;
			} else {
				// Splices the two digits into the gap: the first three characters, the input, then
				// from index 5 on; e.g. 138, 12 and 005678 give 13812005678.
				params.put("mobile", customer.getMobile9().substring(0, 3) + num + customer.getMobile9().substring(5));
			}
		}
		// Missing digits block an entrusted request or one with comlete 1, and are checked before
		// the agent; a direct request with comlete 0 may go out with the masked number.
		if (type == 2 && phone == false) {
			Toast.makeText(getApplicationContext(), "请输入两位号码", Toast.LENGTH_LONG).show();
		} else if (comlete == 1 && phone == false) {
			Toast.makeText(getApplicationContext(), "请输入两位号码", Toast.LENGTH_LONG).show();
		} else if (type == 2 && kfid == 0) {
			Toast.makeText(getApplicationContext(), "请选择委托的客服", Toast.LENGTH_LONG).show();
		} else {
			// sid is added only once all checks pass, and stays 0 for a direct invitation with no
			// agent chosen.
			params.put("sid", kfid + "");
			FinalHttp http = new FinalHttp();
			http.configTimeout(30000);
			ProUtil.startProdio(ApplyWayActivity.this, "提交中", "提交中...请稍后....");
			http.post("http://api.partner.example/customer/index/approaches", params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					ProUtil.dismisProdio();
					try {
						System.out.println("返回的结果" + t.toString());
						Gson gson = new Gson();
						JSONObject json = new JSONObject(t.toString());
						if (ResultUtil.dealResponse(ApplyWayActivity.this, json)) {
							
							Customer user = gson.fromJson(json.getJSONObject("result").toString(), Customer.class);
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("obj", user); // 返回对象
							intent.putExtras(bundle); // 将对象装到bundle中去
							setResult(Constant.RESPONSED_CUSTOMAPPLYWAY, intent);
							ApplyWayActivity.this.finish();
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
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.apply_way_rel_kf:
			bundle = new Bundle();
			bundle.putInt("crid", customer.getCrid());
			intent = new Intent(ApplyWayActivity.this, ServiceSelectActivity.class).putExtras(bundle);
			// Request code 101 is never compared on return; onActivityResult reacts to the
			// RESPONSED_SERVICESELECT result code instead.
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.apply_way_btn1:
			// entrust must be set before sub reads it; btn2 sets it to 1 before its dialog, so it
			// stays 1 after a cancel until btn1 resets it.
			entrust = 0;
			sub(1);
			break;
		case R.id.app_way_btn2:
			entrust = 1;
			new PromptDialog.Builder(ApplyWayActivity.this).setTitle("提示")
					.setMessage("该客户将委托给客服,客服将收到 " + customer.getScp() + "% 的佣金分成").setButton1("取消", new PromptDialog.OnClickListener() {
						@Override
						public void onClick(Dialog dialog, int which) {
							dialog.dismiss();
						}
					}).setButton2("确定", new PromptDialog.OnClickListener() {
						@Override
						public void onClick(Dialog dialog, int which) {
							dialog.dismiss();
							sub(2);
						}
					}).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the selection result code is handled; it reads the name and id extras, so data must
		// carry extras or getExtras() returns null and the call throws.
		if (resultCode == Constant.RESPONSED_SERVICESELECT) {
			String name = data.getExtras().getString("name");
			kfid = data.getExtras().getInt("id");
			tv_kf.setText(name);
		}
	}
}
