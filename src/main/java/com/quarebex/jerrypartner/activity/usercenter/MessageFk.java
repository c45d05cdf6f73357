/*
 * Feedback screen. The head's "完成" button sends the trimmed text with the logged-in user's uid to
 * the feedback endpoint. Empty text or no network only shows a toast and sends no request. A
 * progress dialog covers the request and closes on success and on failure. An accepted answer
 * shows a confirmation and leaves the screen.
 */
package com.quarebex.jerrypartner.activity.usercenter;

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

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MessageFk
 * 
 * 用户建议反馈页
 * 
 */
public class MessageFk extends BaseActivity {
	private EditText ed_content;
	/**
	 * Read from the "crid" extra in onCreate; 0 when the extra is absent.
	 */
	private int crid;
	private String content;

	private void initview() {
		ed_content = (EditText) findViewById(R.id.add_jl_edit);
	}

	private void sub() {
		content =ed_content.getText().toString().trim();
		FinalHttp http =new FinalHttp();
		AjaxParams params =new AjaxParams();
		// Empty text is checked before the network, so an empty submission never needs a
		// connection.
		if ("".equals(content)) {
			Toast.makeText(getApplicationContext(), "请输入意见", Toast.LENGTH_LONG).show();
			
		}else if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
		}else {
			System.out.println("uid所对应的："+Constant.user.getUid());
			// Needs Constant.user, set at login, for the uid.
			params.put("uid", Constant.user.getUid()+"");
			params.put("content", content);
			ProUtil.startProdio(this, "提交中", "提交中..请稍后..");
			http.post("http://api.service.example/customer/index/intentionAdd", params, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					ProUtil.dismisProdio();
					try {
						System.out.println("tianjia返回的："+t.toString());
						JSONObject jo =new JSONObject(t.toString());
						// Only when ResultUtil.dealResponse accepts the parsed answer is the
						// confirmation shown and the screen closed; otherwise the user stays on
						// the screen with the text kept.
						if (ResultUtil.dealResponse(MessageFk.this, jo)) {
							Toast.makeText(getApplicationContext(), "您的意见已经提交", Toast.LENGTH_LONG).show();

							onBackPressed();
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// The dialog must be closed here too, or a failed request would leave it
					// showing.
					ProUtil.dismisProdio();
					Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
				}
				
			});
		}
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The head's right button, labelled "完成", submits.
		case R.id.head_r_tv:
			sub();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggest);
		Head head =new Head(this, "意见反馈");
		head.initHead(true);
		head.setBtn("完成");
		crid=getIntent().getIntExtra("crid", 0);
		head.getBtn().setOnClickListener(this);
		//添加该Activity 到应用程序列表
		 MyApplication.getInstance().addActivity(this);
		initview();
	}
}
