/*
 * Registers a new user from a real name, phone number, SMS code, password, city and company.
 * getcode posts the phone number to request a code, keeps the returned ucid, and starts a
 * one-second Timer whose ticks lower the shared counter i and post to the Handler, which redraws
 * the code button on the main thread. City and company are picked in other activities started for
 * result, and onActivityResult copies their choices into this activity's fields. On a successful
 * registration, sub saves the login and city settings, sets Constant.user and opens IndexActivity.
 */
package com.quarebex.jerrypartner.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.Head;
import com.quarebex.jerrypartner.common.MyApplication;
import com.quarebex.jerrypartner.common.domain.User;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivity {
	private EditText edit_realname,edit_phone,edit_code,edit_pwd;
	private TextView tv_getcode;
	private TextView tv_cityName;
	private RelativeLayout rel_city,rel_com;
	private TextView tv_orgName;
	private String username;
	private String pwd;
	private SharedPreferences sp;
	/**
	 * A Handler built with no looper binds to the thread that creates it. Activities are created
	 * on the main thread, so handleMessage may change views that the Timer thread must not touch.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// The Timer rides in msg.obj so that the handler can cancel the same timer that sent
			// the tick.
			Timer timer = (Timer)msg.obj;
			
			tv_getcode.setEnabled(false);
    	  	tv_getcode.setText(i+"秒重新获取");
        	// Trace: i starts at 60, and the first tick after one second shows "59秒重新获取". When i
        	// reaches 0 the button is enabled again, i is reset to 60 for the next request, and
        	// the timer is cancelled.
        	if(i <=0 ){
        		tv_getcode.setEnabled(true);
        		tv_getcode.setText("获取验证码");
        		i=60;
        		timer.cancel();
        	}
          }
       };
       
       /**
        * Countdown seconds, lowered on the Timer thread and read on the main thread.
        */
       int i = 60;
	private void getcode() {
		username = edit_phone.getText().toString().trim();
		// An empty phone number only shows a toast, and no request is sent.
		if(("").equals(username)){
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_LONG).show();
		}else{
			AjaxParams params = new AjaxParams();
			params.put("mobile", username);

			ProUtil.startProdio(RegisterActivity.this, "提交", "获取验证码");
			FinalHttp fh = new FinalHttp(); 
			// This 50000 timeout is set only on this client; the client in sub keeps the library
			// default.
			fh.configTimeout(50000);
			fh.post("http://api.partner.example/user/user/sendCode", params, new AjaxCallBack<Object>() {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					ProUtil.dismisProdio();
					try {
						// The body is parsed before dealResponse. A body that is not JSON throws
						// into the catch, so no ucid is stored and no countdown starts.
						JSONObject json = new JSONObject(t.toString());
						if(ResultUtil.dealResponse(RegisterActivity.this, t)) {

							JSONObject object = json.getJSONObject("result");
							// sub sends this ucid; it stays -1 if no code request has succeeded.
							ucid = object.getInt("ucid");
							tv_getcode.setEnabled(false);
							Timer timer = new Timer();
						    // Delay and period are both 1000 ms, so the first tick comes one
						    // second after the code is sent.
						    timer.schedule(new TimerTask() {
								@Override
								public void run() {
									// Runs on the Timer's background thread, so it only changes
									// the counter and hands the view update to handler.
									--i;
									Message message = new Message();
									message.obj = timer;
									handler.sendMessage(message);
								}
							}, 1000, 1000);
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

	/**
	 * isfor and org stay 0 until a company is chosen in onActivityResult.
	 */
	private int isfor = 0;
	private int org;
	private void initview() {
		edit_realname=(EditText) findViewById(R.id.register_edit_realname);
	    edit_phone=(EditText) findViewById(R.id.register_edit_phone);
	    edit_code=(EditText) findViewById(R.id.register_edit_code);
	    edit_pwd=(EditText) findViewById(R.id.register_edit_password);
	    tv_getcode=(TextView) findViewById(R.id.register_tv_getcode);
	    
	    
	    rel_city=(RelativeLayout) findViewById(R.id.register_rel_city);
	    tv_cityName=(TextView) findViewById(R.id.tj_tv_type);
	    
	    tv_orgName=(TextView) findViewById(R.id.register_tv_cq);
	    rel_com=(RelativeLayout) findViewById(R.id.register_rel_com);
	    
	    rel_city.setOnClickListener(this);
	    tv_getcode.setOnClickListener(this);
	    rel_com.setOnClickListener(this);
	}
	
	/**
	 * Stays -1 until getcode succeeds, and is sent as-is by sub.
	 */
	private int ucid=-1;
	private void sub() {
		FinalHttp fh = new FinalHttp();
		System.out.println("isfor:"+isfor);
		username = edit_phone.getText().toString().trim();
		pwd = edit_pwd.getText().toString().trim();
		String realname = edit_realname.getText().toString().trim();
		String code = edit_code.getText().toString().trim();
		
		// Checked in order: name, code, phone, password, then city. Only the first failing check
		// shows its toast, and nothing is posted.
		if("".equals(realname)){
			Toast.makeText(getApplicationContext(), "真实姓名不能为空", Toast.LENGTH_LONG).show();
		}else if(("").equals(code)){
			Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_LONG).show();
		}else if(("").equals(username)){
			Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_LONG).show();
		}else if("".equals(pwd)){
			Toast.makeText(getApplicationContext(), "用户密码不能为空", Toast.LENGTH_LONG).show();
		}else if((Constant.cityId==0)) {
			Toast.makeText(getApplicationContext(), "请选择所在城市", Toast.LENGTH_LONG).show();
		} else {
			AjaxParams params = new AjaxParams();
			params.put("mobile", username);
			params.put("pwd", pwd);
			params.put("mcode", code);
			params.put("realname", realname);
			params.put("ucid", ""+ucid);
			params.put("cityid", ""+Constant.cityId);
			params.put("isfor", ""+isfor);
			params.put("org", ""+org);
			params.put("isystem", "2");
			ProUtil.startProdio(RegisterActivity.this, "提交", "注册中..请稍后..");
			fh.post("https://api.partner.example/user/user/regUser", params,
					new AjaxCallBack<Object>() {

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							ProUtil.dismisProdio();
							try {
								JSONObject json = new JSONObject(t.toString());
								if (ResultUtil.dealResponse(
										RegisterActivity.this, t)) {
									// Each value is committed in its own edit, so each commit
									// writes synchronously on the main thread.
									sp.edit()
											.putString("username", username)
											.commit();
									sp.edit().putString("password", pwd)
											.commit();
									// Here result is an array, and its first element is mapped to
									// a User by Gson; an empty array throws JSONException before
									// anything is saved except username and password.
									JSONArray array = json
											.getJSONArray("result");
									Gson gson = new Gson();
									User user = gson.fromJson(array
											.getJSONObject(0).toString(),
											User.class);
									sp.edit()
											.putString("token",
													user.getToken())
											.commit();

									sp.edit()
                                    .putBoolean("islogin", true)
                                    .commit();
									// The city goes to the separate "user_msg" preferences, not to
									// "login_msg".
									SharedPreferences userPrefs = getSharedPreferences("user_msg", MODE_PRIVATE);
									userPrefs.edit().putInt("cityId", Constant.cityId).commit();
									userPrefs.edit().putString("cityName", Constant.cityName).commit();
									
									Constant.user = user;
									
									Intent intent = new Intent(
											RegisterActivity.this,
											IndexActivity.class);
									startActivity(intent);
									// Finishing removes registration from the back stack behind
									// IndexActivity.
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
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, because both pickers use request code 101. The city result
		// carries no data, so its name is read from Constant.cityName, which the picker set before
		// finishing.
		if(resultCode==Constant.RESPONSED_CITYSELECT) {
			tv_cityName.setText(Constant.cityName);
		}
		if(resultCode==Constant.RESPONSED_COMPANYSELECT) {
			// The company picker returns name, id and identity; id becomes org and identity
			// becomes isfor for sub.
			tv_orgName.setText(data.getExtras().getString("name"));
			org = data.getExtras().getInt("id");
			isfor = data.getExtras().getInt("identity");
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The header's submit button was registered with this listener in onCreate.
		case R.id.head_r_tv:
			sub();
			break;
		case R.id.register_rel_city:
			//所在城市
			Intent intent = new Intent(RegisterActivity.this,RootRegionActivity.class);
			startActivityForResult(intent, 101);
			break;
		case R.id.register_rel_com:
			//所属公司，需先选城市
			if(Constant.cityId==0){
				Toast.makeText(getApplicationContext(), "请先选择所在城市", Toast.LENGTH_LONG).show();
			}else{
				intent = new Intent(RegisterActivity.this,CompanySelectActivity.class);
				startActivityForResult(intent, 101);
			}

			break;
		case R.id.register_tv_getcode:
			getcode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		MyApplication.getInstance().addActivity(RegisterActivity.this);
		Head head = new Head(RegisterActivity.this, "注册");
		head.initHead(true);
		head.setBtn("提交");
		head.getBtn().setOnClickListener(this);
		// sp must be set before sub runs, since the success callback writes the login values into
		// it.
		sp = getSharedPreferences("login_msg", MODE_PRIVATE);

		initview();
	}
}
