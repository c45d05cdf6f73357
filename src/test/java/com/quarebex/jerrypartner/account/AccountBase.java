package com.quarebex.jerrypartner.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.quarebex.jerrypartner.JobTestBase;
import com.quarebex.jerrypartner.activity.AppStartActivity;
import com.quarebex.jerrypartner.activity.IndexActivity;
import com.quarebex.jerrypartner.activity.LoginActivity;
import com.quarebex.jerrypartner.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The steps the account jobs share: the splash, the login screen, a login, a tab's screen, a result. */
abstract class AccountBase extends JobTestBase {
	static final String SEED = "13800000001";

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Launches the app with the intent's extras and lets the splash's postDelayed run. */
	AppStartActivity splash(Intent launch) {
		AppStartActivity a = Robolectric.buildActivity(AppStartActivity.class,
				launch.setClass(RuntimeEnvironment.getApplication(), AppStartActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return a;
	}

	/** Opens the login screen as AppStart (not logged in) and Settings (logout) do, with an empty Bundle, and taps 登录 with the account. */
	LoginActivity typeLogin(String mobile, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtras(new Bundle())).setup().get();
		type(login, R.id.login_edit_phone, mobile);
		type(login, R.id.login_edit_password, pwd);
		click(login, R.id.login_btn_login);
		return login;
	}

	IndexActivity login(String mobile, String pwd) {
		return next(typeLogin(mobile, pwd), IndexActivity.class);
	}

}
