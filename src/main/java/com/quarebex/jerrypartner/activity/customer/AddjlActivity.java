/*
 * Lets the user type a note for one customer record, posts it to the server, and hands the note
 * and a timestamp back to the calling screen. onCreate reads the record id "crid" from the
 * launching Intent and routes the header button's clicks to onClick, which calls sub. sub checks
 * the text and the network before posting. On a successful response the callback returns the
 * submitted text and the current time via setResult and closes the screen.
 */
package com.quarebex.jerrypartner.activity.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.net.NetUtil;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

//提交邀约
@SuppressLint("SimpleDateFormat")
@SuppressWarnings("deprecation")
public class AddjlActivity extends BaseActivity {
private EditText ed_content;
/**
 * Record id read from the launching Intent's extras and sent as a string; getInt yields 0 if the
 * extra is absent.
 */
private int crid;
/**
 * Kept in a field so the asynchronous callback returns exactly the text that was submitted.
 */
private String content;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.add_jl);
	Head head = new Head(this, "邀约记录");
	head.initHead(true);
	head.setBtn("完成");
	crid = getIntent().getExtras().getInt("crid");
	head.getBtn().setOnClickListener(this);
	MyApplication.getInstance().addActivity(this);
	initview();
}
private void initview() {
	ed_content = (EditText) findViewById(R.id.add_jl_edit);
}
private void sub() {
	// Trimming makes whitespace-only input count as empty, so it gets the prompt instead of a
	// request.
	content = ed_content.getText().toString().trim();
	FinalHttp finalHttp = new FinalHttp();
	AjaxParams params = new AjaxParams();
	if("".equals(content))
	{
		Toast.makeText(getApplicationContext(), "请输入邀约记录", Toast.LENGTH_LONG).show();
	}
	else
	{
		if(!NetUtil.isNetworkAvailable(this)){
			Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
		}else{
		System.out.println("uid所对应的："+Constant.user.getUid());
		params.put("crid", crid+"");
		params.put("content", content);
		// The progress dialog is dismissed in both the success and the failure callback.
		ProUtil.startProdio(this, "提交中", "提交中..请稍后..");
		finalHttp.post("http://api.partner.example/customer/index/intentionAdd", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				ProUtil.dismisProdio();
				try {
					System.out.println("tianjia返回的："+t.toString());
					JSONObject json = new JSONObject(t.toString());
					// For 14:05 on the 3rd day of the 7th month, "dd/MM HH:mm" gives "03/07
					// 14:05".
					SimpleDateFormat s = new SimpleDateFormat("dd/MM HH:mm");
					// dealResponse decides whether the server reported success; otherwise, or if
					// the body is not JSON, the screen stays open with the dialog already
					// dismissed.
					if (ResultUtil.dealResponse(AddjlActivity.this, json))
					{
						JSONObject j = json.getJSONObject("result");
						Intent i= new Intent();
						i.putExtra("name", content);
						i.putExtra("time", s.format(new Date()));
						// The caller receives result code Constant.RESPONSED_AddJl rather than
						// RESULT_OK, with extras "name" and "time".
						setResult(Constant.RESPONSED_AddJl, i);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ProUtil.dismisProdio();
				Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
			}
			
		});
		}
	}
}

@Override
public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	// Only the header's right-hand button submits; other clicks have already gone to the base
	// class.
	case R.id.head_r_tv:
		sub();
		break;

	default:
		break;
	}
}


}
