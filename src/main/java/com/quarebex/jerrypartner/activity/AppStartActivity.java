/*
 * Acts as the splash screen that decides where the user goes on launch. A first run, tracked by
 * the isfirst flag in the guide preferences, waits three seconds, clears the flag and opens
 * LoginActivity. Later runs read the login_msg preferences and either open LoginActivity after two
 * seconds or, if islogin is set, resend the stored credentials through sub(). A successful replay
 * caches the returned User in Constant, saves its city id, turns push back on and opens
 * IndexActivity with the tab index this activity was started with. A status-1 response that
 * ResultUtil.dealResponse rejects, or JSON that fails to parse, leaves this screen showing; the
 * other failures go to LoginActivity.
 */
package com.quarebex.jerrypartner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.common.domain.User;
import com.quarebex.jerrypartner.common.util.ResultUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStartActivity extends Activity {
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_TITLE = "title";
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static boolean isForeground = false;
	SharedPreferences share;
	/**
	 * Runs the delayed navigation runnables on the thread that created the activity, which is the
	 * main thread here.
	 */
	private Handler handler = new Handler();
	private ImageView start;
	/**
	 * Tab position forwarded to IndexActivity after an automatic login; it stays 0 unless the
	 * launching intent carries extras.
	 */
	int index=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		start = (ImageView) findViewById(R.id.image_start);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 判断程序是否第一次运行
		SharedPreferences preferences = getSharedPreferences("guide",
				MODE_PRIVATE);
		boolean isFirstRun = preferences.getBoolean("isfirst", true);
		
		// getInt returns 0 when extras exist but lack the index key, so index only changes when
		// the caller supplied it.
		if(this.getIntent().getExtras()!=null){
			index=this.getIntent().getExtras().getInt("index");
		}

		if (isFirstRun) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Bundle bundle = new Bundle();
					// Only this first-run path hands LoginActivity islogin=true; the other routes
					// to login pass an empty bundle.
					bundle.putBoolean("islogin", true);
					getSharedPreferences("guide", MODE_PRIVATE).edit()
							.putBoolean("isfirst", false).commit();
					AppStartActivity.this.startActivity(new Intent(
							AppStartActivity.this, LoginActivity.class)
							.putExtras(bundle));
					AppStartActivity.this.overridePendingTransition(
							R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
			}, 3000);
		} else {
			share = getSharedPreferences("login_msg", Activity.MODE_PRIVATE);
			boolean islogin = share.getBoolean("islogin", false);
			if (islogin == false) {
				// Resets isTs in login_msg whenever no saved login exists, before the two-second
				// delay starts.
				share.edit().putBoolean("isTs", false).commit();
				handler.postDelayed(new Runnable() {
					public void run() {
						AppStartActivity.this.startActivity(new Intent(
								AppStartActivity.this, LoginActivity.class)
								.putExtras(new Bundle()));
						AppStartActivity.this.overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
						finish();
					}
				}, 2000);
			} else {
				// Only a stored islogin=true reaches here, and the saved username and password are
				// resent to log in without user input.
				sub(share);
			}
		}
	}

	private void sub(SharedPreferences share) {
		FinalHttp as = new FinalHttp();
		AjaxParams params = new AjaxParams();

		// Missing preferences fall back to empty strings, so the request is still sent, with blank
		// credentials.
		params.put("mobile", share.getString("username", ""));
		params.put("password", share.getString("password", ""));
		params.put("isystem", "2");

		as.configTimeout(50000);
		as.post("https://api.partner.example/User/Index/login", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							System.out.println("模拟登陆返回的：" + t.toString());
							JSONObject json = new JSONObject(t.toString());
							// Any status other than 1 counts as a failed login and sends the user
							// to LoginActivity without a message.
							if (json.getInt("status") != 1) {
								Bundle bundle = new Bundle();
								AppStartActivity.this
										.startActivity(new Intent(
												AppStartActivity.this,
												LoginActivity.class)
												.putExtras(bundle));
								AppStartActivity.this
										.overridePendingTransition(
												R.anim.push_left_in,
												R.anim.push_left_out);
								finish();
							} else {
								// If dealResponse rejects the body, no branch navigates, so this
								// splash screen stays open.
								if (ResultUtil.dealResponse(
										AppStartActivity.this, t)) {
									JSONArray array1 = json
											.getJSONArray("result");
									Gson gson = new Gson();
									// Only the first element of result is read as the User; a
									// missing or empty array throws JSONException and lands in the
									// catch below.
									User user = gson.fromJson(array1
											.getJSONObject(0).toString(),
											User.class);
									Constant.user = user;
									Constant.cityId = user.getCid();
									// The city id is stored in user_msg as well as in
									// Constant.cityId, which CompanySelectActivity later sends as
									// its cityid parameter.
									getSharedPreferences("user_msg",
											MODE_PRIVATE).edit()
											.putInt("cityId", Constant.cityId)
											.commit();
									// 继续推送消息
									PushManager.getInstance().turnOnPush(
											AppStartActivity.this);
									Bundle b = new Bundle();
									// Passes on the launch index so IndexActivity checks the radio
									// button at that position.
									b.putInt("index", index);
									AppStartActivity.this
											.startActivity(new Intent(
													AppStartActivity.this,
													IndexActivity.class)
													.putExtras(b));
									AppStartActivity.this
											.overridePendingTransition(
													R.anim.push_left_in,
													R.anim.push_left_out);
									finish();
								}
							}
						} catch (JSONException e) {
							// Parse errors are only printed; nothing navigates, so this screen
							// remains.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// A network failure shows a toast and falls back to manual login.
						Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
						AppStartActivity.this.startActivity(new Intent(
								AppStartActivity.this, LoginActivity.class)
								.putExtras(new Bundle()));
						AppStartActivity.this.overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
						finish();
					}

				});
	}

}
