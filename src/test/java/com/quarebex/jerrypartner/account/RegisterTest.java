/*
 * Covers agent registration from the login screen: a full sign-up with the SMS code, the city and
 * company pickers, and a later login with the new account; the local checks that stop a submit
 * before any request; and the toast each request shows once the server is gone. Picker screens are
 * started through next(), and their results are handed back with result(), as Android would
 * deliver them to the register screen.
 */
package com.quarebex.jerrypartner.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.CompanySelectActivity;
import com.quarebex.jerrypartner.activity.IndexActivity;
import com.quarebex.jerrypartner.activity.LoginActivity;
import com.quarebex.jerrypartner.activity.RegisterActivity;
import com.quarebex.jerrypartner.activity.RootRegionActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AccountBase {
	/**
	 * No seed user has this number, so a lookup by it stays null until registration succeeds.
	 */
	static final String PHONE = "13900000009";

	private RegisterActivity registerScreen() {
		// The empty login serves only to reach the login screen and its 注册 link.
		LoginActivity login = typeLogin("", "");
		click(login, R.id.head_r_tv); // 注册
		return next(login, RegisterActivity.class);
	}

	@Test
	public void newAgentRegistersWithTheSmsCodeCityAndCompanyThenLogsIn() {
		RegisterActivity reg = registerScreen();
		type(reg, R.id.register_edit_phone, PHONE);
		click(reg, R.id.register_tv_getcode);
		// The button is disabled only once the code request has been answered, so the code read
		// next is already in the server's store.
		waitFor(() -> !reg.findViewById(R.id.register_tv_getcode).isEnabled()); // the countdown runs once ucid came
		String code = server.store().find("codes", "mobile", PHONE).get("code").getAsString();

		click(reg, R.id.register_rel_city);
		RootRegionActivity region = next(reg, RootRegionActivity.class);
		GridView grid = region.findViewById(R.id.root_region_grid);
		waitFor(() -> grid.getAdapter() != null);
		// Picking grid position 0 sets the city that the label shows as 宁波 and that the new user
		// later holds as cid 330200.
		grid.performItemClick(null, 0, 0);
		result(reg, region);
		assertEquals("宁波", text(reg, R.id.tj_tv_type));

		click(reg, R.id.register_rel_com);
		CompanySelectActivity com = next(reg, CompanySelectActivity.class);
		ListView list = com.findViewById(R.id.my_list_view);
		waitFor(() -> list.getChildCount() > 0);
		// The company list is filtered by the city just picked, so its size follows the server's
		// companies for 330200.
		assertEquals(1 + server.store().where("companies", "cityid", 330200).size(), list.getAdapter().getCount());
		// sorted by pinyin: the first row shows its letter, the next one of the same letter does not
		assertEquals("宁波安居地产 N", text(row(list, 0), R.id.contactitem_nick) + " " + text(row(list, 0), R.id.contactitem_catalog));
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.contactitem_catalog).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.contactitem_catalog).getVisibility());
		View row = null;
		// Only laid-out children are searched, so 甬城置业 must be on the first screen of rows, or row
		// stays null.
		for (int i = 0; i < list.getChildCount(); i++) {
			View r = list.getChildAt(i);
			if ("甬城置业".equals(((TextView) r.findViewById(R.id.contactitem_nick)).getText().toString())) row = r;
		}
		TextView letter = row.findViewById(R.id.contactitem_catalog);
		assertEquals(View.VISIBLE, letter.getVisibility());
		assertEquals("Y", letter.getText().toString());
		row.findViewById(R.id.contactitem_layout).performClick();
		result(reg, com);
		assertEquals("甬城置业", text(reg, R.id.register_tv_cq));

		type(reg, R.id.register_edit_realname, "王五");
		type(reg, R.id.register_edit_password, "abc123");
		// A wrong code is refused by the server, and no user is stored for the number.
		type(reg, R.id.register_edit_code, "000000");
		click(reg, R.id.head_r_tv);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.store().find("users", "mobile", PHONE));
		type(reg, R.id.register_edit_code, code);
		click(reg, R.id.head_r_tv);
		next(reg, IndexActivity.class);
		JsonObject user = server.store().find("users", "mobile", PHONE);
		assertEquals(user.get("uid").getAsInt(), Constant.user.getUid());
		assertEquals("王五", user.get("realname").getAsString());
		assertEquals(330200, user.get("cid").getAsInt());
		assertEquals(2, user.get("org").getAsInt());

		// Clearing the user makes the next login a fresh one that must pass with the new password.
		Constant.user = null;
		login(PHONE, "abc123");
		assertEquals(user.get("uid").getAsInt(), Constant.user.getUid());
	}

	@Test
	public void registerAsksForTheCityAndEachField() {
		// A cityId of 0 means no city has been picked, so the company picker refuses to open.
		Constant.cityId = 0;
		RegisterActivity reg = registerScreen();
		click(reg, R.id.register_rel_com);
		assertEquals("请先选择所在城市", ShadowToast.getTextOfLatestToast());
		// Each button checks its fields in order and stops at the first empty one: the code button
		// needs the phone, and the submit asks for the real name first.
		click(reg, R.id.register_tv_getcode);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		click(reg, R.id.head_r_tv);
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_edit_realname, "王五");
		type(reg, R.id.register_edit_code, "123456");
		type(reg, R.id.register_edit_phone, PHONE);
		type(reg, R.id.register_edit_password, "abc123");
		// With every field filled, the missing city is the last check, and nothing reaches the
		// server.
		click(reg, R.id.head_r_tv);
		assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
		assertNull(server.store().find("users", "mobile", PHONE));
	}

	@Test
	public void failuresCloseTheDialogAndSaySo() {
		RegisterActivity reg = registerScreen();
		// The server stops after the screen is up, so every request below fails to connect.
		server.stop();
		type(reg, R.id.register_edit_phone, PHONE);
		click(reg, R.id.register_tv_getcode);
		failed("请检查网络");
		type(reg, R.id.register_edit_realname, "王五");
		type(reg, R.id.register_edit_password, "abc123");
		type(reg, R.id.register_edit_code, "123456");
		// Without a city, the local check would stop the submit before any request.
		Constant.cityId = 330200; // as the city list would set it
		click(reg, R.id.head_r_tv);
		failed("请检查网络");
		click(reg, R.id.register_rel_city);
		// The pickers still open, but their own list loads fail.
		next(reg, RootRegionActivity.class);
		failed("请检查网络");
		click(reg, R.id.register_rel_com);
		CompanySelectActivity com = next(reg, CompanySelectActivity.class);
		failed("请检查网络");
		PullToRefreshView pull = com.findViewById(R.id.my_list_refresh_view);
		// A pull-down on the company list fails the same way, and its header is hidden again.
		pull.headerRefreshing();
		failed("请检查网络");
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
	}
}
