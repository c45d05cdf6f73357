/*
 * Covers the screens reached from the seed account's 我的 tab: logout, password change, feedback,
 * renaming, and the toast each request shows once the server is gone. userCenter() logs in and
 * starts the tab's screen from its intent, and settings() taps through from it to SettingActivity.
 * Each check compares the screen with the server's store, and the password check also compares it
 * with the login_msg preferences.
 */
package com.quarebex.jerrypartner.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.BankSelectActivity;
import com.quarebex.jerrypartner.activity.LoginActivity;
import com.quarebex.jerrypartner.activity.UpdateFriendNameActivity;
import com.quarebex.jerrypartner.activity.usercenter.MessageFk;
import com.quarebex.jerrypartner.activity.usercenter.PwdUpdateActivity;
import com.quarebex.jerrypartner.activity.usercenter.SettingActivity;
import com.quarebex.jerrypartner.activity.usercenter.UserCenterActivity;
import com.quarebex.jerrypartner.activity.usercenter.UserSettingActivity;
import com.quarebex.jerrypartner.common.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AccountBase {

	/** The seed account logged in, on its 我的 tab. */
	private ActivityController<UserCenterActivity> userCenter() {
		// The tab tag setting is the one that holds UserCenterActivity in the index's TabHost.
		return tab(login(SEED, "123456"), "setting", UserCenterActivity.class);
	}

	private SettingActivity settings() {
		UserCenterActivity uc = userCenter().get();
		click(uc, R.id.user_center_setting);
		return next(uc, SettingActivity.class);
	}

	@Test
	public void logoutOpensLoginAndTheNextStartDoesNotLogIn() {
		SettingActivity s = settings();
		click(s, R.id.setting_quite_login);
		LoginActivity login = next(s, LoginActivity.class);
		assertFalse(login.isFinishing());
		assertNull(Constant.user);
		// Logout is sent to the server, which marks the seed user offline.
		assertEquals(0, server.store().find("users", "uid", 1).get("online").getAsInt());
		// With the guide's isfirst flag false, a later launch must still land on the login screen,
		// since logout left no user behind.
		prefs("guide").edit().putBoolean("isfirst", false).commit();
		next(splash(new Intent()), LoginActivity.class);
	}

	@Test
	public void passwordChangeIsCheckedThenOnlyTheNewOneLogsIn() {
		SettingActivity s = settings();
		click(s, R.id.setting_message_updatepwd);
		PwdUpdateActivity p = next(s, PwdUpdateActivity.class);
		type(p, R.id.update_pwd_oldpwd, "123456");
		type(p, R.id.update_pwd_newpwd, "654321");
		// A mismatched repeat is caught on the screen, before any request.
		type(p, R.id.update_pwd_newpwd2, "654320");
		click(p, R.id.pwd_update_sub);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(p, R.id.update_pwd_oldpwd, "111111");
		type(p, R.id.update_pwd_newpwd2, "654321");
		click(p, R.id.pwd_update_sub);
		// A wrong old password gets past the local checks and is refused by the server.
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(p, R.id.update_pwd_oldpwd, "123456");
		click(p, R.id.pwd_update_sub);
		waitFor(p::isFinishing);
		assertEquals("654321", server.store().find("users", "uid", 1).get("password").getAsString());
		// The new password is held both on the server and in login_msg, so the old one no longer
		// matches either.
		assertEquals("654321", prefs("login_msg").getString("password", ""));

		// The old password now fails at the server, and only 654321 logs the seed account in.
		typeLogin(SEED, "123456");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		login(SEED, "654321");
		assertEquals(1, Constant.user.getUid());
	}

	@Test
	public void feedbackIsPostedAndHeld() {
		SettingActivity s = settings();
		click(s, R.id.setting_message_fk);
		MessageFk fk = next(s, MessageFk.class);
		// An empty feedback is refused locally with a toast.
		click(fk, R.id.head_r_tv);
		assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
		type(fk, R.id.add_jl_edit, "希望多一些杭州的楼盘");
		click(fk, R.id.head_r_tv);
		waitFor(fk::isFinishing);
		assertEquals("您的意见已经提交", ShadowToast.getTextOfLatestToast());
		JsonObject held = server.store().find("feedbacks", "uid", 1);
		assertEquals("希望多一些杭州的楼盘", held.get("content").getAsString());
	}

	@Test
	public void newNameShowsOnTheProfileAndIsTheServers() {
		ActivityController<UserCenterActivity> uc = userCenter();
		click(uc.get(), R.id.usercenter_user_msg);
		UserSettingActivity profile = next(uc.get(), UserSettingActivity.class);
		assertEquals("张三", text(profile, R.id.user_setting_tv_name));
		click(profile, R.id.user_setting_rel_name);
		UpdateFriendNameActivity edit = next(profile, UpdateFriendNameActivity.class);
		type(edit, R.id.friend_ed_content, "张小三");
		click(edit, R.id.head_r_tv);
		waitFor(edit::isFinishing);
		// The edit screen's result goes back to the profile, which shows the new name without
		// reloading.
		result(profile, edit);
		assertEquals("张小三", text(profile, R.id.user_setting_tv_name));
		assertEquals("张小三", server.store().find("users", "uid", 1).get("realname").getAsString());
		// Cycling the user centre back to resumed makes it show the name again, which must now be
		// the server's new one.
		uc.pause().stop().restart().start().resume(); // back on the user centre
		assertEquals("张小三", text(uc.get(), R.id.user_center_tv_name));
	}

	@Test
	public void failuresCloseTheDialogAndSaySo() {
		SettingActivity s = settings();
		click(s, R.id.setting_message_updatepwd);
		PwdUpdateActivity p = next(s, PwdUpdateActivity.class);
		// Both screens are opened while the server is up, and they stay open for the failing
		// submits below.
		click(s, R.id.setting_message_fk);
		MessageFk fk = next(s, MessageFk.class);
		type(p, R.id.update_pwd_oldpwd, "123456");
		type(p, R.id.update_pwd_newpwd, "654321");
		type(p, R.id.update_pwd_newpwd2, "654321");
		type(fk, R.id.add_jl_edit, "希望多一些杭州的楼盘");
		server.stop();
		// The profile is built directly, as 我的 opens it, so no request is needed to reach the
		// rename screen.
		UserSettingActivity profile = Robolectric.buildActivity(UserSettingActivity.class).setup().get(); // as 我的 opens it
		click(profile, R.id.user_setting_rel_name);
		UpdateFriendNameActivity edit = next(profile, UpdateFriendNameActivity.class);
		type(edit, R.id.friend_ed_content, "张小三");
		// Each row holds a screen, the button to tap and the toast it must show; the password and
		// logout toasts differ from the feedback and rename ones.
		Object[][] steps = {{p, R.id.pwd_update_sub, "请检查网络"}, {fk, R.id.head_r_tv, "请检查网络连接"},
				{edit, R.id.head_r_tv, "请检查网络连接"}, {s, R.id.setting_quite_login, "请检查网络"}};
		for (Object[] step : steps) {
			click((Activity) step[0], (Integer) step[1]);
			failed((String) step[2]);
		}
		// The failed logout leaves Constant.user in place.
		assertEquals(1, Constant.user.getUid()); // still logged in
		// The bank list loads on start, so building the screen is enough to make its request fail.
		Robolectric.buildActivity(BankSelectActivity.class).setup(); // as the bank card screen opens it
		failed("请检查网络");
	}
}
