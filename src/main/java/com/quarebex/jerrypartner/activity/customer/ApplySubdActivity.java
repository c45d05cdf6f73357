/*
 * Shows a customer passed in by the caller and, when the stored mobile number is incomplete, lets
 * the user type the missing middle digits and submit the completed number. onCreate reads the
 * Customer from the "customer" extra, initview fills the name, house and phone fields, and the
 * submit button calls sub. A successful response is parsed with Gson into a new Customer, returned
 * under "obj" with result code Constant.RESPONSED_CUSTOMAPPLYWAY, and the screen closes.
 */
package com.quarebex.jerrypartner.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.domain.Customer;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

//补充界定
@SuppressWarnings("deprecation")
public class ApplySubdActivity extends BaseActivity {
private TextView tv_name,tv_housename,tv_phone,tv_phone1,tv_phone2;
private LinearLayout lin;
private EditText edit_num;
/**
 * Customer from the launching Intent; sub reads its crid and mobile9.
 */
private Customer customer;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.apply_sud);
	Head head = new Head(this, "补充界定");
	head.initHead(true);
	customer = (Customer) getIntent().getExtras().getSerializable("customer");
	initview();
}
private Button btn1;
private void initview() {
	lin = (LinearLayout) findViewById(R.id.apply_way_lin);
	btn1 = (Button) findViewById(R.id.apply_way_btn1);
	edit_num = (EditText) findViewById(R.id.app_way_edit_phone);
	tv_phone = (TextView) findViewById(R.id.app_way_phone);
	tv_phone1 = (TextView) findViewById(R.id.apply_way_phone1);
	tv_phone2 = (TextView) findViewById(R.id.app_way_phone2);
	tv_housename = (TextView) findViewById(R.id.apply_way_housename);
	tv_name = (TextView) findViewById(R.id.apply_way_name);
	if(customer!=null)
	{
		tv_name.setText(customer.getCustomername());
		tv_housename.setText(customer.getHousename());
		// With iscomplete equal to 1 the full number is shown and the input row keeps its layout
		// visibility.
		if(customer.getIscomplete()==1)
		{
			tv_phone.setText(customer.getMobile());
		}
		else
		{
			// 号码不完整时，显示首尾并让用户补全中间几位
			tv_phone.setText(customer.getMobile9());
			// Characters 0–2 become the prefix and everything from index 5 the suffix; for
			// "1234567890" that shows "123" and "67890", leaving positions 3 and 4 to the user. A
			// value shorter than 5 characters makes substring throw.
			tv_phone1.setText(customer.getMobile9().substring(0,3));
			tv_phone2.setText(customer.getMobile9().substring(5));
			lin.setVisibility(View.VISIBLE);
		}
	}
	btn1.setOnClickListener(this);
}
int entrust=0;
private void sub() {
	AjaxParams params = new AjaxParams();
	params.put("crid", customer.getCrid()+"");
	params.put("uid", Constant.user.getUid()+"");
	// Not trimmed or length-checked; the text goes between prefix and suffix exactly as typed.
	String s2 = edit_num.getText().toString();
	FinalHttp finalHttp = new FinalHttp();
	finalHttp.configTimeout(30000);
	// For prefix "123", input "45" and suffix "67890", the number sent is "1234567890".
	params.put("mobile", customer.getMobile9().substring(0,3)+s2+customer.getMobile9().substring(5));
	ProUtil.startProdio(this, "提交中", "提交中...请稍后....");
	finalHttp.post("http://api.partner.example/customer/index/suppleIdentify", params, new AjaxCallBack<Object>() {

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			ProUtil.dismisProdio();
			try {
				System.out.println("补充界定返回的结果"+t.toString());
				Gson gson = new Gson();
				JSONObject json = new JSONObject(t.toString());
				// The result is set and the screen closed only when dealResponse reports success;
				// a JSON error leaves the screen open.
				if (ResultUtil.dealResponse(ApplySubdActivity.this, json))
				{
					JSONObject j = json.getJSONObject("result");
					// The server's "result" object is mapped by Gson onto Customer fields with
					// matching names.
					Customer result = gson.fromJson(j.toString(), Customer.class);
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putSerializable("obj", result);
					i.putExtras(b);
					setResult(Constant.RESPONSED_CUSTOMAPPLYWAY, i);
					finish();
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
public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	case R.id.apply_way_btn1:
		entrust=0;
		sub();
		break;
	default:
		break;
	}
}


}
