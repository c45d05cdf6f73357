/*
 * Shows the settings menu and routes taps on its four rows through one onClick: feedback and
 * password change open their activities, and logout calls sub_out. sub_out posts the current uid
 * and, once ResultUtil.dealResponse accepts the reply, marks the stored login as false, clears
 * Constant.user and opens the login page in place of this one. Constant.user must be non-null when
 * logout is tapped, since its uid is read before the request is sent.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
import com.quarebex.jerrypartner.activity.LoginActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SettingActivity
 * 
 * 设置页面
 * 
 */
public class SettingActivity extends BaseActivity {
	/**
	 * Each row registers this activity as its click listener, so the row ids here must match the
	 * cases in onClick.
	 */
	private RelativeLayout rel_message, rel_update,rel_quite,rel_uppwd;
	/**
	 * 点击按钮切换界面
	 */
	private void initview() {
		rel_message = (RelativeLayout) findViewById(R.id.setting_message_fk);
		rel_update = (RelativeLayout) findViewById(R.id.setting_update);
		rel_quite = (RelativeLayout) findViewById(R.id.setting_quite_login);
		rel_uppwd = (RelativeLayout) findViewById(R.id.setting_message_updatepwd);
		rel_message.setOnClickListener(this);
		rel_quite.setOnClickListener(this);
		rel_update.setOnClickListener(this);
		rel_uppwd.setOnClickListener(this);
	}
	/**
	 * 退出登陆
	 */
	private void sub_out() {
		AjaxParams params=new AjaxParams();
		params.put("uid", Constant.user.getUid()+"");
		FinalHttp http=new FinalHttp();
		// The dialog is opened after the parameters are built and is dismissed first in both
		// callbacks.
		ProUtil.startProdio(this, "提交", "提交中...请稍后");
		http.post("http://api.service.example/user/index/checkout", params, new AjaxCallBack<Object>() {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				ProUtil.dismisProdio();
				try {
					System.out.println("退出登录返回的数据："+t.toString());
					JSONObject jo =new JSONObject(t.toString());
					// Local state is cleared only for an accepted reply; otherwise the user stays
					// logged in and on this page.
					if (ResultUtil.dealResponse(SettingActivity.this, jo)) {
						//清除登陆信息 修改为未登陆状态
						SharedPreferences sp=getSharedPreferences("login_msg", MODE_PRIVATE);
						// Only "islogin" is reset; the other "login_msg" keys, including those
						// PwdUpdateActivity writes, are kept.
						sp.edit().putBoolean("islogin", false).commit();
						Constant.user=null;
						//跳转到登陆
						Bundle args =new Bundle();
						// The Bundle carries no extras, and finish removes this page so Back from
						// the login screen does not return to settings.
						startActivity(new Intent(SettingActivity.this, LoginActivity.class).putExtras(args));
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
	public void onClick(View view) {
		// BaseActivity's handling runs first for every click, before the row ids below are
		// checked.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.setting_message_fk:// 意见反馈
				startActivity(new Intent(SettingActivity.this,MessageFk.class));
			break;
		case R.id.setting_message_updatepwd://修改密码
				startActivity(new Intent(SettingActivity.this,PwdUpdateActivity.class));
			break;
		case R.id.setting_update://版本更新
			break;
		case R.id.setting_quite_login:
				sub_out();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		//添加该Activity 到应用程序列表
		 MyApplication.getInstance().addActivity(this);
		 new Head(this,"设置").initHead(true);
		initview();
	}
}
