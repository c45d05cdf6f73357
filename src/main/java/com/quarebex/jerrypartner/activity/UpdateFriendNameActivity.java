/*
 * Lets the user enter a name and posts it with the current user's uid to the update-name endpoint.
 * On success it returns the new name with RESPONSED_UpdateName. The header's "完成" button drives
 * the submit through onClick. Constant.user must already hold the logged-in user.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quarebex.jerrypartner.R;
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
 * 修改备注名
 *
 */
public class UpdateFriendNameActivity  extends BaseActivity {
	private EditText ed_content;
	/**
	 * Captured in sub and read again in the success callback to return the name.
	 */
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_update_name);

		Head head = new Head(UpdateFriendNameActivity.this,"备注名");
		head.initHead(true);
		head.setBtn("完成");
		head.getBtn().setOnClickListener(this);
		MyApplication.getInstance().addActivity(UpdateFriendNameActivity.this);
		initview();
	}

	private void initview() {
		ed_content=(EditText) findViewById(R.id.friend_ed_content);
	}

	private void sub() {
		content = ed_content.getText().toString().trim();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// An empty name is rejected first, then missing connectivity; either shows a toast and
		// sends nothing.
		if("".equals(content)){
			Toast.makeText(getApplicationContext(), "请输入真实姓名", Toast.LENGTH_LONG).show();
		}else if(!NetUtil.isNetworkAvailable(this)){
			Toast.makeText(getApplicationContext(), "请检查网络连接", Toast.LENGTH_LONG).show();
		}else {
			System.out.println("uid所对应的："+Constant.user.getUid());
			// The uid comes from the static Constant.user, so it is the signed-in user's own id.
			params.put("uid", ""+Constant.user.getUid());
			params.put("realname", content);
			ProUtil.startProdio(UpdateFriendNameActivity.this, "提交中", "提交中....请稍后....");
			fh.post("http://api.partner.example/user/user/updateName", params, new AjaxCallBack<Object>() {
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					ProUtil.dismisProdio();
					try {
						System.out.println("返回的："+t.toString());
						JSONObject json = new JSONObject(t.toString());
						if(ResultUtil.dealResponse(UpdateFriendNameActivity.this, json)) {
							// The value is unused, but this throws JSONException when result is
							// missing or not an object, which skips returning the name.
							json.getJSONObject("result");
							
							Intent intent = new Intent();
							intent.putExtra("name",content);
							setResult(Constant.RESPONSED_UpdateName, intent);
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
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The header button's click is wired to this activity in onCreate.
		case R.id.head_r_tv:
			sub();
			break;
		}
	}
}
