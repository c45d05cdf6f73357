/*
 * Exercises the 房源 tab and the screens reached from it against JobTestBase's local server. It
 * covers the house list's order, filters and paging, a city switch and the school-house list. It
 * also covers the house detail with its images, map, call and share actions, the parameters
 * screen, and the single-house recommend form. Each path logs in and builds an IndexActivity with
 * Robolectric, then starts the tab activities by hand from the tab host's intents. The list loads
 * on a location update, so houseTabCreated stops after create to let a test deliver that update
 * itself, and the process-wide Constant.ads and Constant.houselist are reset where an earlier
 * test's value would leak in.
 */
package com.quarebex.jerrypartner.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.JobTestBase;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.IndexActivity;
import com.quarebex.jerrypartner.activity.OverlayDemo;
import com.quarebex.jerrypartner.activity.RootRegionActivity;
import com.quarebex.jerrypartner.activity.TypeSelectActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;
import com.quarebex.jerrypartner.activity.house.HouseCsActivity;
import com.quarebex.jerrypartner.activity.house.HouseDetailActivity;
import com.quarebex.jerrypartner.activity.house.HouseImageActivity;
import com.quarebex.jerrypartner.activity.house.HouseIndexActivity;
import com.quarebex.jerrypartner.activity.house.HouseStudyActivity;
import com.quarebex.jerrypartner.activity.house.ImageScanActivity;
import com.quarebex.jerrypartner.activity.house.TjCustomerActivity;
import com.quarebex.jerrypartner.activity.house.XyMsgActivity;
import com.quarebex.jerrypartner.activity.index.HomeIndexActivity;
import com.quarebex.jerrypartner.common.Constant;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class HouseTest extends JobTestBase {

	/** Logs in and opens the tab's activity as IndexActivity's tab host would (its shadow starts no child). */
	private Activity tab(String tag, Class<? extends Activity> cls) {
		// Each call logs in again and builds a fresh IndexActivity before the three-argument tab
		// starts the child.
		loginSeedUser();
		return tab(Robolectric.buildActivity(IndexActivity.class).setup().get(), tag, cls).get();
	}

	/** The 房源 tab, created from the tab's intent after a login, not yet shown. */
	private ActivityController<HouseIndexActivity> houseTabCreated() {
		loginSeedUser();
		// Stops at create, before start, so a test can deliver a location update or destroy the
		// tab before the list's first load.
		Intent i = shadowOf(shadowOf(Robolectric.buildActivity(IndexActivity.class).setup().get().getTabHost()).getSpecByTag("pic")).getContentAsIntent();
		return Robolectric.buildActivity(HouseIndexActivity.class, i).create();
	}

	/** The 房源 tab once its first page, loaded on the location fix, is shown. */
	private HouseIndexActivity houseTab() {
		HouseIndexActivity a = (HouseIndexActivity) tab("pic", HouseIndexActivity.class);
		// The first load waits for a location update, so rows appear only after one arrives.
		waitFor(() -> list(a).getCount() > 0);
		return a;
	}

	/** The detail of 天一华府, opened by a tap on its row of the house list, once loaded. */
	private HouseDetailActivity detail() {
		Constant.ads = null; // the detail's ads are cached per process
		HouseIndexActivity houses = houseTab();
		// Row 1 of the nearest-first list is 天一华府.
		row(list(houses), 1).performClick();
		HouseDetailActivity d = next(houses, HouseDetailActivity.class);
		// house_detail_over is checked as the sign that the detail's data is in.
		waitFor(() -> d.findViewById(R.id.house_detail_over).getVisibility() == View.VISIBLE);
		return d;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.house_list_view);
	}

	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) out.add(text(row(list, i), R.id.house_item_title));
		return out;
	}

	/** Clicks the button with this text in a dialog. */
	private static boolean click(View v, String label) {
		// Searches depth first and stops at the first Button whose text matches. It returns false
		// when nothing matches, or when the matching button has no click listener.
		if (v instanceof Button && ((Button) v).getText().toString().equals(label)) return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), label)) return true;
		}
		return false;
	}

	@Test
	public void houseTabListsTheCityNearestFirstFiltersAndPages() {
		HouseIndexActivity a = houseTab();
		ListView list = list(a);
		waitFor(() -> list.getCount() == 10); // 宁波's twelve houses, nearest to the fix first
		View first = row(list, 0);
		assertEquals("月湖景苑", text(first, R.id.house_item_title));
		assertEquals("[海曙区]", text(first, R.id.house_item_area));
		// The first house shows its commission as a percentage with a leading space, while 天一华府 in
		// row 1 shows a fixed amount.
		assertEquals(" 1.5%", text(first, R.id.house_item_money));
		// The progress icon is checked by the drawable resource it was made from.
		assertEquals(R.drawable.renchou, shadowOf(((ImageView) first.findViewById(R.id.house_item_image_progress)).getDrawable()).getCreatedFromResId());
		assertEquals("￥20000.0", text(row(list, 1), R.id.house_item_money));

		pullUp(list);
		waitFor(() -> list.getCount() == 12);
		// Page 2 appends the two farthest houses after the first ten.
		assertEquals(List.of("镇海新城", "招宝山公馆"), names(list).subList(10, 12));

		// The filters stack: 住宅 leaves 4 of 12, 强销期 leaves 3, 月结 leaves 2 and 江北区 leaves 1.
		filter(a, R.id.house_select_2, 1); // 住宅
		waitFor(() -> list.getCount() == 4);
		assertEquals(List.of("天一华府", "江北湾", "东部新城壹号", "镇海新城"), names(list));
		filter(a, R.id.house_select_3, 2); // 强销期
		waitFor(() -> list.getCount() == 3);
		filter(a, R.id.house_select_4, 3); // 月结
		waitFor(() -> list.getCount() == 2);
		filter(a, R.id.house_select_1, 2); // 江北区, from raw/area
		waitFor(() -> list.getCount() == 1);
		assertEquals(List.of("江北湾"), names(list));
	}

	@Test
	public void citySwitchReloadsThatCitysHouses() {
		HouseIndexActivity a = houseTab();
		pullUp(list(a)); // 宁波's page 2; the new city starts again at page 1
		waitFor(() -> list(a).getCount() == 12);
		TextView city = (TextView) a.findViewById(R.id.head_r_tv);
		assertEquals(View.VISIBLE, city.getVisibility());
		city.performClick();
		// The city picker is started for a result. Its recorded intent builds RootRegionActivity
		// and later routes that screen's result back.
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		RootRegionActivity region = Robolectric.buildActivity(RootRegionActivity.class, pick.intent).setup().get();
		AdapterView<?> grid = (AdapterView<?>) region.findViewById(R.id.root_region_grid);
		waitFor(() -> grid.getCount() == 2);
		// The grid's order is not assumed: hz is whichever position shows 杭州.
		int hz = ((TextView) row(grid, 0)).getText().toString().equals("杭州") ? 0 : 1;
		grid.performItemClick(row(grid, hz), hz, hz);
		shadowOf(a).receiveResult(pick.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
		// The list reloads at page 1 of 杭州 and holds its two houses, with none of 宁波's twelve
		// left.
		waitFor(() -> names(list(a)).contains("西溪名邸"));
		assertEquals(List.of("钱江世纪", "西溪名邸"), names(list(a)));
		assertEquals("杭州", city.getText().toString());
	}

	@Test
	public void schoolHousesFromTheHomeHeader() {
		HomeIndexActivity home = (HomeIndexActivity) tab("news", HomeIndexActivity.class);
		ListView homeList = (ListView) home.findViewById(R.id.index_list);
		// The header is added with the feed, so a set adapter means row 0 exists.
		waitFor(() -> homeList.getAdapter() != null); // the header is in the list once the home feed is in
		row(homeList, 0).findViewById(R.id.index_qxf).performClick();
		HouseStudyActivity study = next(home, HouseStudyActivity.class);
		waitFor(() -> list(study).getCount() > 0);
		assertEquals(List.of("天一华府", "月湖景苑", "江北湾", "镇海新城", "东部新城壹号", "鄞州印象城"), names(list(study)));
	}

	@Test
	public void houseDetailShowsTheHouseAndOpensItsScreens() {
		HouseDetailActivity d = detail();
		assertEquals("天一华府", text(d, R.id.house_detail_tv_name));
		assertEquals("￥20000.0", text(d, R.id.house_detail_money));
		assertEquals("28000元/平方", text(d, R.id.house_detail_price));
		assertEquals("2026-12-31", text(d, R.id.house_detail_tv_endtime));
		assertEquals("住宅", text(d, R.id.house_detail_typeName));
		assertEquals("月结", text(d, R.id.house_detail_dealTimeType));
		assertEquals("30天内带看有效", text(d, R.id.house_detail_dkTime));
		assertEquals("[该协议由 开发商 负责结佣]", text(d, R.id.house_detail_xybz));
		assertTrue(text(d, R.id.house_detail_tv_loupanjs).contains("周边配套齐全"));
		waitFor(() -> ((ViewPager) d.findViewById(R.id.vp)).getAdapter() != null);
		assertEquals(2, ((ViewPager) d.findViewById(R.id.vp)).getAdapter().getCount()); // 宁波's detail ads

		d.findViewById(R.id.house_detail_pic).performClick();
		HouseImageActivity images = next(d, HouseImageActivity.class);
		// The counter reads current page + 1 over the total: page 0 of 3 shows 1/3, and
		// setCurrentItem(2) shows 3/3.
		assertEquals("1/3", text(images, R.id.image_scan_tv));
		((ViewPager) images.findViewById(R.id.gallery01)).setCurrentItem(2);
		assertEquals("3/3", text(images, R.id.image_scan_tv));

		// Row 1 of the two floor plans opens the viewer at 2/2, with that plan's name and text.
		row((ListView) d.findViewById(R.id.house_detail_hxlist), 1).performClick();
		ImageScanActivity plan = next(d, ImageScanActivity.class);
		assertEquals("2/2", text(plan, R.id.image_scan_tv));
		assertEquals("三室两厅", text(plan, R.id.image_scan_housetype));
		assertEquals("三室两厅，南北通透", text(plan, R.id.image_scan_content));
		((ViewPager) plan.findViewById(R.id.gallery01)).setCurrentItem(0); // a swipe shows the same field
		assertEquals("两室两厅，南北通透", text(plan, R.id.image_scan_content));

		d.findViewById(R.id.house_detail_rel_xy).performClick();
		assertTrue(text(next(d, XyMsgActivity.class), R.id.xy_text).contains("天一华府合作协议"));
		d.findViewById(R.id.house_detail_rel_houseAddress).performClick();
		// The map centers on the house's stored coordinates, checked to within 1e-9 degrees.
		MapView map = (MapView) next(d, OverlayDemo.class).findViewById(R.id.overlay_map);
		assertEquals(29.874, map.getCenterLatitude(), 1e-9);
		assertEquals(121.548, map.getCenterLongitude(), 1e-9);

		// Each pass opens the contact sheet anew, taps one of its two buttons and checks the
		// intent sent: a call or an SMS to the same customer-service number.
		for (String[] action : new String[][] {{"给客服打电话", Intent.ACTION_CALL, "tel:057480000001"}, {"给客服发信息", Intent.ACTION_SENDTO, "smsto:057480000001"}}) {
			d.findViewById(R.id.house_detail_lin_lixikehu).performClick();
			Dialog sheet = ShadowDialog.getLatestDialog();
			assertTrue(click(sheet.getWindow().getDecorView(), action[0]));
			Intent sent = shadowOf(d).getNextStartedActivity();
			assertEquals(action[1], sent.getAction());
			assertEquals(action[2], sent.getDataString());
		}

		d.findViewById(R.id.house_detail_lin_tuijiekehu).performClick();
		assertEquals("天一华府", text(next(d, TjCustomerActivity.class), R.id.house_item_title));
	}

	@Test
	public void houseParametersFromTheDetail() {
		HouseDetailActivity d = detail();
		d.findViewById(R.id.house_detail_rel_cs).performClick();
		HouseCsActivity cs = next(d, HouseCsActivity.class);
		waitFor(() -> cs.findViewById(R.id.overview).getVisibility() == View.VISIBLE);
		assertEquals("天一华府", text(cs, R.id.house_cs_housename));
		assertEquals("28000", text(cs, R.id.house_cs_price));
		assertEquals("510", text(cs, R.id.house_cs_carnum));
		assertEquals("820", text(cs, R.id.house_cs_num));
		assertEquals("天一物业", text(cs, R.id.house_cs_kfs));
		assertEquals("31000平方米", text(cs, R.id.house_cs_housesquare));
		assertEquals("2026-06-30", text(cs, R.id.house_cs_starttime));
		assertEquals("3元/平方", text(cs, R.id.house_cs_wyprice));
	}

	@Test
	public void shareReachesEachPlatformAndSmsReportsSuccess() {
		HouseDetailActivity d = detail();
		String txt = "海曙区天一华府当红好房子！现推荐客户购房，可赚佣金高达￥20000.0";
		String url = "http://web.partner.example/index.php?m=&&m=Admin&c=Public&a=register&parent=1";
		// The three platforms get different texts. Wechat gets the bare text, WechatMoments the
		// text with the register link appended, and the SMS the text, a colon and then the link.
		String[][] expected = {{"Wechat", txt}, {"WechatMoments", txt + url}, {"ShortMessage", txt + ":" + url}};
		for (int i = 0; i < 3; i++) {
			// The popup closes after each pick, so it is opened again on each pass.
			d.findViewById(R.id.head_r_tv).performClick();
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			AdapterView<?> grid = (AdapterView<?>) pop.getContentView().findViewById(R.id.share_gridview);
			assertEquals(new String[] {"微信", "朋友圈", "短信"}[i], text(row(grid, i), R.id.share_title));
			grid.performItemClick(row(grid, i), i, i);
			assertEquals(expected[i][0], Platform.lastShared().getName());
			assertEquals(expected[i][1], Platform.lastShared().getShareParams().getText());
			assertFalse(pop.isShowing());
		}
		// The success toast comes after the share calls, so the test waits for it.
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The recommend form of 天一华府, opened by its send button on the house list. */
	private TjCustomerActivity recommendForm() {
		HouseIndexActivity houses = houseTab();
		// Row 1's send button opens the form with 天一华府 as its house.
		row(list(houses), 1).findViewById(R.id.house_item_sendBtn).performClick();
		return next(houses, TjCustomerActivity.class);
	}

	@Test
	public void recommendACustomerForOneHouse() {
		TjCustomerActivity tj = recommendForm();
		type(tj, R.id.tj_edit_phone, "13911112222");
		tj.findViewById(R.id.tj_rel_type).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(tj).getNextStartedActivityForResult();
		TypeSelectActivity types = Robolectric.buildActivity(TypeSelectActivity.class, pick.intent).setup().get();
		ListView typeList = (ListView) types.findViewById(R.id.listView1);
		row(typeList, 3).performClick(); // 公寓
		shadowOf(tj).receiveResult(pick.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		tj.findViewById(R.id.tj_rel_price).performClick();
		// Back from the price picker comes as RESULT_CANCELED with no data, and the form must keep
		// what it already had.
		shadowOf(tj).receiveResult(shadowOf(tj).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null); // Back
		assertEquals("公寓", text(tj, R.id.tj_tv_type));
		assertEquals("13911112222", text(tj, R.id.tj_edit_phone)); // neither the pick nor Back wipes it

		tj.findViewById(R.id.tj_baobei_txl).performClick(); // the address book gives name and phone
		// The address book's result replaces both name and phone, so the record is found under
		// 13933334444 and not under the number typed first.
		shadowOf(tj).receiveResult(shadowOf(tj).getNextStartedActivityForResult().intent, Constant.RESPONSED_Contact,
				new Intent().putExtra("name", "赵敏").putExtra("phone", "13933334444"));
		type(tj, R.id.customer_tj_edit_bz, "看过样板间");
		tj.findViewById(R.id.tj_btn_sub).performClick();
		waitFor(tj::isFinishing);
		JsonObject c = server.store().find("customers", "mobile", "13933334444");
		assertEquals("赵敏", c.get("customername").getAsString());
		assertEquals(1, c.get("uid").getAsInt());
		// hid 1 is 天一华府, and type 3 is the 公寓 row picked above.
		assertEquals(1, c.get("hid").getAsInt());
		assertEquals(1, c.get("state").getAsInt());
		assertEquals(3, c.get("type").getAsInt());
		assertEquals("看过样板间", c.get("remarks").getAsString());

		// tab logs in again and builds a new IndexActivity. The new customer heads the 客户 list
		// with its house name.
		CustomerActivity customers = (CustomerActivity) tab("video", CustomerActivity.class);
		ListView list = (ListView) customers.findViewById(R.id.customer_list_view);
		waitFor(() -> list.getCount() > 0);
		assertEquals("赵敏", text(row(list, 0), R.id.customer_item_name));
		assertEquals("天一华府", text(row(list, 0), R.id.customer_item_housename));
	}

	@Test
	public void recommendRejectsABadPhone() {
		TjCustomerActivity tj = recommendForm();
		int before = server.store().table("customers").size();
		type(tj, R.id.tj_edit_name, "钱多");
		// Seven digits is too short for a full number.
		type(tj, R.id.tj_edit_phone, "1391111");
		tj.findViewById(R.id.tj_btn_sub).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		type(tj, R.id.tj_edit_phone, "13911112222");
		tj.findViewById(R.id.tj_rg_2).performClick(); // hidden number: the phone is split
		assertEquals("139", text(tj, R.id.tj_phone_firstthree));
		assertEquals("112222", text(tj, R.id.tj_phone_lastsix));
		// Two digits where six are needed.
		type(tj, R.id.tj_phone_lastsix, "12");
		tj.findViewById(R.id.tj_btn_sub).performClick();
		waitFor(() -> "请按格式输入手机号".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(tj.isFinishing());
		// Neither refused submit added a row.
		assertEquals(before, server.store().table("customers").size());
	}

	@Test
	public void houseTabLoadsOnceFromTheFirstFix() {
		ActivityController<HouseIndexActivity> c = houseTabCreated();
		HouseIndexActivity a = c.get();
		a.new MyLocationListenner().onReceiveLocation(null); // no fix yet: the default point, 鼓楼 in 宁波
		// The rest of the lifecycle runs after the location update, so the first page loads from
		// the default point.
		c.start().postCreate(null).resume().visible();
		ListView list = list(a);
		waitFor(() -> list.getCount() == 10);
		// 鼓楼商汇 is nearest to that default point, so it heads the list.
		assertEquals("鼓楼商汇", names(list).get(0));
		pullUp(list);
		waitFor(() -> list.getCount() == 12);
		a.new MyLocationListenner().onReceiveLocation(null); // later fixes, with or without a point, leave the pages shown
		ReflectionHelpers.<LocationClient>getField(a, "mLocClient").start(); // and the next fix
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, list.getCount());
		assertEquals("鼓楼商汇", names(list).get(0));
		// The first load showed a progress dialog, so getLatestDialog is not null here. Its being
		// closed shows that no later update started a reload.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void houseTabLeftBeforeItsFixLoadsNothing() {
		houseTabCreated().destroy();
		shadowOf(Looper.getMainLooper()).idle(); // the fix asked for at the start
		// No dialog was ever made, so a tab destroyed before its location update asks for no
		// houses.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void adSlidesAdvanceWhenTheAdsComeLate() throws Exception {
		Constant.ads = null;
		HouseIndexActivity houses = houseTab();
		// The row's tap records the detail's intent, and the detail is then built from it step by
		// step so its start can be delayed.
		row(list(houses), 1).performClick();
		Intent open = shadowOf(houses).getNextStartedActivity();
		ActivityController<HouseDetailActivity> c = Robolectric.buildActivity(HouseDetailActivity.class, open).create().start();
		ViewPager slides = (ViewPager) c.get().findViewById(R.id.vp);
		Thread.sleep(1500); // the first slide change is due before the ads reach the screen
		c.postCreate(null).resume().visible();
		waitFor(() -> slides.getAdapter() != null);
		// Once the late ads arrive, the slides must still move on from item 0 to item 1.
		waitFor(() -> slides.getCurrentItem() == 1);
	}

	@Test
	public void recommendFormOpensWithoutAHouse() {
		loginSeedUser();
		Constant.houselist = null; // as when Android brings the form back in a new process
		TjCustomerActivity tj = Robolectric.buildActivity(TjCustomerActivity.class).setup().get();
		// With no house, the title stays empty and the form still opens.
		assertEquals("", text(tj, R.id.house_item_title));
	}

	@Test
	public void failuresCloseTheDialogAndSaySo() throws Exception {
		HouseIndexActivity a = houseTab();
		ListView list = list(a);
		PullToRefreshView pull = (PullToRefreshView) list.getParent();
		server.stop();
		pullUp(list); // page 2 fails
		failed("请检查网络");
		// A failed page 2 hides the footer again.
		assertEquals(View.GONE, pull.getChildAt(pull.getChildCount() - 1).getVisibility());
		offlineRefreshesClose(list);
		restartServer();
		pullUp(list); // page 2 again
		// Exactly 12 rows shows that the failed page 2 was asked for again.
		waitFor(() -> list.getCount() == 12);

		server.stop();
		pull.headerRefreshing();
		failed("请检查网络");
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
		// Opening a detail with the server down shows the same network toast.
		row(list, 1).performClick();
		next(a, HouseDetailActivity.class);
		failed("请检查网络");
		filter(a, R.id.house_select_2, 1);
		waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog is closed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, list.getCount()); // the pick emptied the list; none of the old rows stay

		restartServer();
		filter(a, R.id.house_select_2, 1);
		waitFor(() -> list.getCount() > 0);
		// With the network off, the filter empties the list at once.
		network(false);
		filter(a, R.id.house_select_2, 2);
		assertEquals(0, list.getCount());
		// The network comes back before detail(), which logs in and loads the tab again.
		network(true);
		HouseDetailActivity d = detail();
		server.stop();
		d.findViewById(R.id.house_detail_rel_cs).performClick();
		// The parameters screen's failed load gives the network toast.
		next(d, HouseCsActivity.class);
		failed("请检查网络");
		d.findViewById(R.id.house_detail_lin_tuijiekehu).performClick();
		TjCustomerActivity tj = next(d, TjCustomerActivity.class);
		type(tj, R.id.tj_edit_phone, "13911112222");
		tj.findViewById(R.id.tj_btn_sub).performClick();
		failed("请检查网络");
		// A failed submit keeps the form open with what was typed.
		assertFalse(tj.isFinishing());
	}
}
