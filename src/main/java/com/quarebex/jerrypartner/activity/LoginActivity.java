/*
 * Login screen. It checks that phone and password are not empty and posts them to the login
 * endpoint. On an accepted response it stores the first user of "result" in Constant.user and its
 * city in Constant.cityId. It saves the credentials and a login flag in "login_msg" and the city
 * in "user_msg", turns push back on and opens IndexActivity. When started with extras whose
 * "islogin" is true, it passes those extras on to RootRegionActivity and closes itself before any
 * layout is set.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.domain.User;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {
	private EditText edit_phone, edit_pwd;
	private Button btn_login;
	private String username;
	private String pwd;

	private void initview() {
		edit_phone = (EditText) findViewById(R.id.login_edit_phone);
		edit_pwd = (EditText) findViewById(R.id.login_edit_password);
		btn_login = (Button) findViewById(R.id.login_btn_login);
		// Clicks reach onClick, which sends this button to sub().
		btn_login.setOnClickListener(this);
	}

	private void sub() {
		username = edit_phone.getText().toString().trim();
		pwd = edit_pwd.getText().toString().trim();
		// Phone is checked before password. Both are trimmed first, so input made only of spaces
		// counts as empty, and no request is sent until both pass.
		if ("".equals(username)) {
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_LONG).show();
		} else if ("".equals(pwd)) {
			Toast.makeText(getApplicationContext(), "用户密码不能为空", Toast.LENGTH_LONG).show();
		} else {
			FinalHttp fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("mobile", username);
			params.put("password", pwd);
			params.put("isystem", "2");
			fh.configTimeout(50000);
			// The progress dialog opened here is closed at the top of onSuccess.
			ProUtil.startProdio(LoginActivity.this, "登录", "登录中..请稍后..");
			fh.post("https://api.partner.example/User/Index/login", params,
					new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							// Closed before parsing, so the dialog goes away even when the body is
							// not valid JSON or the response is not accepted.
							ProUtil.dismisProdio();
							try {
								JSONObject json = new JSONObject(t.toString());
								// The user is read only when ResultUtil.dealResponse accepts the
								// response; otherwise the screen stays open.
								if (ResultUtil.dealResponse(LoginActivity.this, t)) {
									// The logged-in user is the first object of the "result"
									// array.
									JSONArray array = json.getJSONArray("result");
									User user = new Gson().fromJson(array
											.getJSONObject(0).toString(), User.class);
									// Other screens, such as the profile, feedback and news list
									// screens, read the user and city from these shared statics,
									// so they must be set before IndexActivity starts.
									Constant.user = user;
									Constant.cityId = user.getCid();
									// Saves the entered phone and password, and islogin true,
									// under "login_msg"; the city id goes separately into
									// "user_msg".
									getSharedPreferences("login_msg", MODE_PRIVATE).edit()
											.putString("username", username)
											.putString("password", pwd)
											.putBoolean("islogin", true).commit();
									getSharedPreferences("user_msg", MODE_PRIVATE).edit()
											.putInt("cityId", Constant.cityId).commit();
									// 继续推送消息
									PushManager.getInstance().turnOnPush(LoginActivity.this);
									startActivity(new Intent(LoginActivity.this,
											IndexActivity.class));
									overridePendingTransition(R.anim.push_left_in,
											R.anim.push_left_out);
									// Finishing removes the login screen, so Back from the index
									// does not return here.
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_btn_login:
			sub();
			break;
		// The head's right button, labelled "注册" in onCreate, opens registration.
		case R.id.head_r_tv:
			// 注册
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
		// A first run arrives with islogin true: the city picker opens first, with the same
		// extras, before the user returns to login.
		if (b != null && b.getBoolean("islogin")) {
			// 首次运行：先选城市，选好后回到登录
			startActivity(new Intent(this, RootRegionActivity.class).putExtras(b));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
			// Returning here skips setContentView and initview for a screen that is already
			// finishing.
			return;
		}
		setContentView(R.layout.login);
		MyApplication.getInstance().addActivity(LoginActivity.this);
		Head head = new Head(LoginActivity.this, "登录");
		head.initHead(false);
		head.setBtn("注册");
		// Routes the head button to onClick as well, where the register case handles it.
		head.getBtn().setOnClickListener(this);
		initview();
	}
}
