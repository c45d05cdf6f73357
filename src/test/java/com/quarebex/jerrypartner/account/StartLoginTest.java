/*
 * Drives the app from the splash screen through the first-run city choice, login, restarts with a
 * saved login and the four bottom tabs, against a test server whose store the assertions read
 * back. Each test starts the splash with a fresh Intent and follows every started screen with
 * next, so the order of screens is checked too. State is shared through the static Constant fields
 * and the "guide" and "login_msg" preferences. Server-side changes, such as a new password or a
 * stopped server, decide whether a saved login still reaches the index.
 */
package com.quarebex.jerrypartner.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.IndexActivity;
import com.quarebex.jerrypartner.activity.LoginActivity;
import com.quarebex.jerrypartner.activity.RootRegionActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;
import com.quarebex.jerrypartner.activity.house.HouseIndexActivity;
import com.quarebex.jerrypartner.activity.index.HomeIndexActivity;
import com.quarebex.jerrypartner.activity.usercenter.UserCenterActivity;
import com.quarebex.jerrypartner.common.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartLoginTest extends AccountBase {

	@Test
	public void firstRunShowsTheCitiesThenTheLoginScreen() {
		// On first run the splash opens a LoginActivity flagged islogin=true, which goes on to the
		// city picker before any login form is used.
		LoginActivity first = next(splash(new Intent()), LoginActivity.class);
		assertTrue(first.getIntent().getBooleanExtra("islogin", false));
		RootRegionActivity region = next(first, RootRegionActivity.class);
		GridView grid = region.findViewById(R.id.root_region_grid);
		waitFor(() -> grid.getAdapter() != null);
		// The grid has one cell per row of the server's cities table, and it is filled only after
		// the reply, hence the wait for an adapter.
		assertEquals(server.store().table("cities").size(), grid.getAdapter().getCount());
		assertEquals("杭州", grid.getAdapter().getItem(1));
		// Tapping position 1, the 杭州 cell, sets the global Constant.cityId to 330100 before the
		// second LoginActivity opens.
		grid.performItemClick(null, 1, 1);
		assertEquals(330100, Constant.cityId);
		LoginActivity login = next(region, LoginActivity.class);
		assertEquals("登录", text(login, R.id.head_title));
		// After the city is chosen the guide flag reads false, the state the other tests set by
		// hand so the splash skips the picker.
		assertFalse(prefs("guide").getBoolean("isfirst", true));
	}

	@Test
	public void seedAccountLogsIn() {
		prefs("guide").edit().putBoolean("isfirst", false).commit();
		LoginActivity login = next(splash(new Intent()), LoginActivity.class); // not logged in: the login screen
		type(login, R.id.login_edit_phone, SEED);
		type(login, R.id.login_edit_password, "123456");
		click(login, R.id.login_btn_login);
		IndexActivity index = next(login, IndexActivity.class);
		// Constant.user must carry the uid and realname of the server row for the seed mobile, and
		// that row is marked online=1 by the login.
		JsonObject row = server.store().find("users", "mobile", SEED);
		assertEquals(row.get("uid").getAsInt(), Constant.user.getUid());
		assertEquals(row.get("realname").getAsString(), Constant.user.getRealname());
		assertEquals(1, row.get("online").getAsInt());
		// With no index extra the index opens on the "news" tab.
		assertEquals("news", index.getTabHost().getCurrentTabTag());
	}

	@Test
	public void loginShowsEmptyFieldsAndTheServersError() {
		// The phone check runs first; only once a phone is typed does the empty password give its
		// own toast, and neither case sends a request.
		LoginActivity login = typeLogin("", "");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_edit_phone, SEED);
		click(login, R.id.login_btn_login);
		assertEquals("用户密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_edit_password, "654321");
		click(login, R.id.login_btn_login);
		// A wrong password does reach the server, so the test polls for its error toast;
		// afterwards nothing has started, the screen is still open and no user is set.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertNull(Constant.user);
	}

	@Test
	public void savedLoginOpensTheNamedTabUntilThePasswordChanges() {
		login(SEED, "123456"); // saves login_msg
		Constant.user = null; // the app starts anew
		prefs("guide").edit().putBoolean("isfirst", false).commit();
		// An index extra of 2 picks the third tab, tagged "video" and matched by the
		// navigation_message button, the same order radioButtonsSwitchTheFourTabs checks; uid 1 is
		// the seed user logged in again from the saved preferences.
		IndexActivity index = next(splash(new Intent().putExtra("index", 2)), IndexActivity.class);
		assertEquals(1, Constant.user.getUid());
		assertEquals("video", index.getTabHost().getCurrentTabTag());
		assertTrue(((RadioButton) index.findViewById(R.id.navigation_message)).isChecked());

		// A new password on the server makes the saved credentials fail, so the next splash ends
		// on a login screen that stays open.
		server.store().find("users", "uid", 1).addProperty("password", "654321");
		LoginActivity login = next(splash(new Intent()), LoginActivity.class);
		assertFalse(login.isFinishing());
	}

	@Test
	public void radioButtonsSwitchTheFourTabs() {
		IndexActivity index = login(SEED, "123456");
		TabHost host = index.getTabHost();
		int[] buttons = {R.id.navigation_job, R.id.navigation_user_center, R.id.navigation_message, R.id.navigation_setting};
		String[] tags = {"news", "pic", "video", "setting"};
		Class<?>[] screens = {HomeIndexActivity.class, HouseIndexActivity.class, CustomerActivity.class, UserCenterActivity.class};
		// The index opens on "news", so walking from the last button to the first makes each click
		// a change of tab; for each, the tag, the content intent's activity class and the text
		// colour are checked, bottom_orange for the first button and orange for the other three.
		for (int i = 3; i >= 0; i--) {
			RadioButton b = index.findViewById(buttons[i]);
			b.performClick();
			assertEquals(tags[i], host.getCurrentTabTag());
			assertEquals(screens[i].getName(), shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
			assertEquals(index.getResources().getColor(i == 0 ? R.color.bottom_orange : R.color.orange), b.getCurrentTextColor());
		}
	}

	@Test
	public void savedLoginWithoutTheServerGoesOnToTheLoginScreen() {
		prefs("guide").edit().putBoolean("isfirst", false).commit();
		// With saved credentials but the server stopped, the automatic login fails with the
		// network toast and the splash still goes on to the login screen.
		prefs("login_msg").edit().putBoolean("islogin", true).putString("username", SEED).putString("password", "123456").commit();
		server.stop();
		next(splash(new Intent()), LoginActivity.class);
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
	}
}
