/*
 * Lets the logged-in user change their password. initView wires the submit button to sub, which
 * checks the three fields locally and only then posts the old and new password with
 * Constant.user's uid. When ResultUtil.dealResponse accepts the reply, the callback stores the new
 * password and returned token in the "login_msg" preferences, replaces Constant.user with the
 * parsed user and leaves the page. onCreate calls initView after setContentView so the views can
 * be found.
 */
package com.quarebex.jerrypartner.activity.usercenter;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BaseActivity;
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
 * 修改密码页
 * 
 * 
 */
public class PwdUpdateActivity extends BaseActivity {
	private EditText oldpwd;
	private EditText ed_pwd1 ,ed_pwd2;
	private Button sub;
	private ProgressDialog pd;
	private SharedPreferences sp;
	
	private void initView() {
		oldpwd = (EditText) findViewById(R.id.update_pwd_oldpwd);
		ed_pwd1 = (EditText) findViewById(R.id.update_pwd_newpwd);
		ed_pwd2 = (EditText) findViewById(R.id.update_pwd_newpwd2);
		sub =(Button) findViewById(R.id.pwd_update_sub);
		sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sub();
			}
		});
		
	}
	/**
	 * Kept as a field so the asynchronous success callback can save the exact value that was
	 * submitted.
	 */
	String pwd1;
	private void sub() {
		// All three inputs are trimmed before checking, so leading or trailing spaces are not part
		// of the password.
		String oldpwd1 = oldpwd.getText().toString().trim();
		pwd1 = ed_pwd1.getText().toString().trim();
		String pwd2 = ed_pwd2.getText().toString().trim();
		
		// Each password must be six or more word characters (letters, digits or underscore) and
		// nothing else; for example "abc12" fails on length and "abc 123" fails on the space.
		if (!oldpwd1.matches("^[\\w]{6,}$")) {
			Toast.makeText(getApplicationContext(), "密码请输入至少6位数字或密码", Toast.LENGTH_LONG).show();
		}else if (!pwd1.matches("^[\\w]{6,}$")) {
			Toast.makeText(getApplicationContext(), "密码请输入至少6位数字或密码", Toast.LENGTH_LONG).show();
		}
		else if (!pwd2.equals(pwd1)) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_LONG).show();
			
		}else {
			// sp is assigned here, before the request starts, because the success callback writes
			// to it.
			sp = getSharedPreferences("login_msg", MODE_PRIVATE);
			ProUtil.startProdio(this, "提交", "提交中..请稍后..");
			AjaxParams params = new AjaxParams();
			FinalHttp http = new FinalHttp();
			params.put("oldPwd", oldpwd1);
			params.put("newPwd", pwd1);
			// At this point pwd1 equals pwd2, so the confirmation field sends the same value.
			params.put("newPwdE", pwd1);
			
			params.put("uid", Constant.user.getUid()+"");
			http.post("https://api.service.example/user/user/updatepassword", params, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// The dialog is closed before parsing, so it also closes when the reply is not
					// valid JSON; in that case the exception is printed and the page stays open.
					ProUtil.dismisProdio();
					JSONObject jo;
					try {
						jo = new JSONObject(t.toString());
						if (ResultUtil.dealResponse(PwdUpdateActivity.this, t)) {
							// 保存密码到本地
							sp.edit().putString("password", pwd1).commit();
							JSONArray ja=jo.getJSONArray("result");
							// The first element of the "result" array is taken as the updated
							// user; its token replaces the stored one, and it becomes
							// Constant.user for the rest of the app.
							User user = new Gson().fromJson(ja.getJSONObject(0).toString(), User.class);
							sp.edit().putString("token", user.getToken()).commit();	
							sp.edit().putBoolean("islogin", true).commit();
							sp.edit().putBoolean("isTs", false).commit();
							Constant.user = user;
							onBackPressed();
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				
					
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					ProUtil.dismisProdio();
					// On a network failure nothing is stored and the page stays open for another
					// try.
					Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
				}
				
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_pwd);
		// The window resizes for the soft keyboard, which stays hidden until a field is tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		//添加该Activity 到应用程序列表
		MyApplication.getInstance().addActivity(this);
		 new Head(this,"修改密码").initHead(true);
		initView();
	}
}
