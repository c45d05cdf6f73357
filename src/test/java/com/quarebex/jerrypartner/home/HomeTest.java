/*
 * Exercises the home tab, the notices and news screens, the direct recommend form and its house
 * choice against JobTestBase's local server. home() logs in, builds IndexActivity and starts the
 * 首页 tab by hand. It keeps the tab's controller in homeTab so a test can cycle the tab's
 * lifecycle, and directRecommend and houseChoice build on it. Screens opened for a result run
 * through forResult: it builds the started screen from the recorded intent, lets the test act on
 * it and feeds its result code and data back to the caller. The last two tests stop and restart
 * the server to check how each list recovers from a failed request.
 */
package com.quarebex.jerrypartner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.JobTestBase;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.ContactActivity;
import com.quarebex.jerrypartner.activity.IndexActivity;
import com.quarebex.jerrypartner.activity.PriceSelectActivity;
import com.quarebex.jerrypartner.activity.TypeSelectActivity;
import com.quarebex.jerrypartner.activity.XqSelectActivity;
import com.quarebex.jerrypartner.activity.ZjTjCustomerActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;
import com.quarebex.jerrypartner.activity.house.HouseDetailActivity;
import com.quarebex.jerrypartner.activity.house.HouseStudyActivity;
import com.quarebex.jerrypartner.activity.house.TJHouseActivity;
import com.quarebex.jerrypartner.activity.house.TjCustomerActivity;
import com.quarebex.jerrypartner.activity.index.HomeIndexActivity;
import com.quarebex.jerrypartner.activity.index.ImageActivity;
import com.quarebex.jerrypartner.activity.index.MsgContent;
import com.quarebex.jerrypartner.activity.index.MyMsgActivity;
import com.quarebex.jerrypartner.common.domain.HouseList;
import com.quarebex.jerrypartner.common.util.ProUtil;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends JobTestBase {

	/**
	 * Set by each home() call and null in tests that never call it, so pausing or restarting it
	 * needs home() first.
	 */
	private ActivityController<HomeIndexActivity> homeTab;

	/**
	 * Logs in and opens the 首页 tab as IndexActivity's tab host would (its shadow starts no child),
	 * until its list (with the header) has come.
	 */
	private HomeIndexActivity home() {
		loginSeedUser();
		TabActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		homeTab = tab(index, "news", HomeIndexActivity.class);
		ListView list = (ListView) homeTab.get().findViewById(R.id.index_list);
		// Row 0 is the header, so a count above 1 means at least one house has come back from the
		// server.
		waitFor(() -> list.getCount() > 1);
		return homeTab.get();
	}

	/** The list inside the page's fragment (both pages use the same layout). */
	private static ListView page(FragmentActivity a, int i) {
		// The tests use index 0 for the notices list and index 1 for the news list.
		Fragment f = a.getSupportFragmentManager().getFragments().get(i);
		return (ListView) f.getView().findViewById(R.id.my_list_view);
	}

	/** Opens the screen the activity started for a result, lets act use it, and hands its result back. */
	private <T extends Activity> void forResult(Activity from, Class<T> cls, Consumer<T> act) {
		// Each recorded start-for-result is handed out once, so this must follow the very click
		// that opened cls; the class check catches a click that opened some other screen.
		Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), i.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, i).setup().get();
		act.accept(screen);
		// act must close the screen, as a pick or a 完成 tap does; a result read from a screen still
		// open would not be the one the user sends.
		assertTrue(screen.isFinishing());
		// The recorded intent is passed back so the caller's onActivityResult sees its own request
		// code.
		shadowOf(from).receiveResult(i, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private void pickRow(Activity from, int clicked, Class<? extends Activity> cls, int list, int position) {
		from.findViewById(clicked).performClick();
		forResult(from, cls, s -> row((ListView) s.findViewById(list), position).performClick());
	}

	/** 直接推荐 from the home list's header, as the user opens it. */
	private ZjTjCustomerActivity directRecommend() {
		HomeIndexActivity home = home();
		// The direct recommend button lives in the list's header, which is row 0.
		row((ListView) home.findViewById(R.id.index_list), 0).findViewById(R.id.index_ztc).performClick();
		return next(home, ZjTjCustomerActivity.class);
	}

	/** The direct recommend form's house choice. */
	private TJHouseActivity houseChoice() {
		ZjTjCustomerActivity zj = directRecommend();
		zj.findViewById(R.id.customer_applytj_addhouse).performClick();
		return next(zj, TJHouseActivity.class);
	}

	@Test
	public void homeFeedShowsSlidesAndHousesAndOpensTheirScreens() {
		HomeIndexActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.index_list);
		ViewPager slides = (ViewPager) home.findViewById(R.id.vp);
		assertEquals(3, slides.getAdapter().getCount()); // the city's three home ads
		assertEquals(1 + 12, list.getCount()); // header + the city's houses, best rated first
		// The district in brackets is joined to the house name in one field.
		assertEquals("[海曙区]天一华府", text(row(list, 1), R.id.index_item_areatitle));
		assertEquals("￥20000.0/套", text(row(list, 1), R.id.index_item_money));

		// List positions count the header, so position 2 is the second house, 江北湾, behind 天一华府 at
		// position 1.
		list.performItemClick(row(list, 2), 2, 0);
		HouseDetailActivity detail = next(home, HouseDetailActivity.class);
		assertEquals("江北湾", ((HouseList) detail.getIntent().getSerializableExtra("houselist")).getHousename());

		// The row's own add-customer button opens the recommend form straight away, with that
		// row's house, and skips the detail.
		row(list, 2).findViewById(R.id.index_item_rel_addkh).performClick();
		TjCustomerActivity tj = next(home, TjCustomerActivity.class);
		assertEquals("江北湾", text(tj.getWindow().getDecorView(), R.id.house_item_title));

		View header = row(list, 0);
		header.findViewById(R.id.index_ztc).performClick();
		next(home, ZjTjCustomerActivity.class);
		header.findViewById(R.id.index_qxf).performClick();
		next(home, HouseStudyActivity.class);
		home.findViewById(R.id.head_targer).performClick();
		next(home, MyMsgActivity.class);
	}

	@Test
	public void badgeCountsOnlyNoticesNewerThanTheOpenedOnes() {
		HomeIndexActivity home = home();
		// The badge has no id. It is reached as the second child of the parent of the bell's
		// layout, so a change to that layout's child order breaks this lookup.
		TextView badge = (TextView) ((ViewGroup) home.findViewById(R.id.head_targer_lin).getParent()).getChildAt(1);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("12", badge.getText().toString()); // all of 宁波's notices, none of 杭州's

		home.findViewById(R.id.head_targer).performClick();
		MyMsgActivity msgs = next(home, MyMsgActivity.class);
		waitFor(() -> page(msgs, 0).getCount() > 0);
		// Opening the notices list above counts its notices as seen. That leaves this one newer
		// notice for city 330200 as the only one to count: 12 before, 1 now.
		JsonObject notice = server.store().add("notices", "id");
		notice.addProperty("city_id", 330200);
		// The count is read again as the tab comes back through restart and resume.
		homeTab.pause().stop().restart().resume();
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void noticesListNewestFirstPageOnPullUpAndOpenTheirText() {
		HomeIndexActivity home = home();
		home.findViewById(R.id.head_targer).performClick();
		MyMsgActivity msgs = next(home, MyMsgActivity.class);
		ListView list = page(msgs, 0);
		// The first page holds ten notices, newest first; the pull-up below adds the other two,
		// with the oldest last.
		waitFor(() -> list.getCount() == 10);
		assertEquals("夏季佣金加码", text(row(list, 0), R.id.msg_item_title));

		pullUp(list);
		waitFor(() -> list.getCount() == 12);
		assertEquals("平台上线通知", text(row(list, 11), R.id.msg_item_title));

		row(list, 0).performClick();
		MsgContent content = next(msgs, MsgContent.class);
		assertEquals("夏季佣金加码", text(content.getWindow().getDecorView(), R.id.msg_content_title));
		assertEquals("2024-05-13 09:00:00", text(content.getWindow().getDecorView(), R.id.msg_content_time));
		// trim drops any whitespace the screen puts around the body.
		assertEquals("夏季成交佣金加码。", text(content.getWindow().getDecorView(), R.id.msg_content_content).trim());
	}

	@Test
	public void newsPageListsNewsAndShowsItsPicture() {
		HomeIndexActivity home = home();
		home.findViewById(R.id.head_targer).performClick();
		MyMsgActivity msgs = next(home, MyMsgActivity.class);
		// The right-hand tab switches the pager to its second page, the news.
		msgs.findViewById(R.id.login_check_right).performClick();
		assertEquals(1, ((ViewPager) msgs.findViewById(R.id.vPage)).getCurrentItem());
		ListView list = page(msgs, 1);
		waitFor(() -> list.getCount() == 3);
		// A news row shows its time in brackets ahead of its title.
		assertEquals("[2024-05-03 10:00:00]东钱湖别院实景现房", text(row(list, 0), R.id.zx_item_content));

		row(list, 0).findViewById(R.id.zx_item_pic).performClick();
		ImageActivity image = next(msgs, ImageActivity.class);
		ImageView photo = (ImageView) image.findViewById(R.id.photoview);
		// The picture loads in the background, and the test takes a tag on the view as the sign
		// that loading has ended.
		waitFor(() -> photo.getTag() != null);
		assertTrue(photo.getDrawable() != null);
	}

	@Test
	public void directRecommendReportsOneCustomerPerChosenHouse() {
		// Two contacts with differently written numbers. The contact list sorts them so 李雷 is row
		// 0 and 王小明 row 1, and 138-1234-5678 comes back as 13812345678.
		addressBook(new String[] {"王小明", "138-1234-5678"}, new String[] {"李雷", "+86 139 1234 5678"});
		ZjTjCustomerActivity zj = directRecommend();
		View form = zj.getWindow().getDecorView();
		pickRow(zj, R.id.tj_rel_type, TypeSelectActivity.class, R.id.listView1, 2);
		pickRow(zj, R.id.tj_rel_price, PriceSelectActivity.class, R.id.listView1, 3);
		pickRow(zj, R.id.tj_rel_xq, XqSelectActivity.class, R.id.listView1, 1);
		// Each picker stores the picked row's position: type 2, price 3, demand 1, as the stored
		// records below show.
		assertEquals("别墅 150-200万 刚需", text(form, R.id.tj_tv_type) + " " + text(form, R.id.tj_tv_price) + " " + text(form, R.id.tj_tv_cq));
		zj.findViewById(R.id.tj_baobei_txl).performClick(); // 通讯录, sorted: 李雷, 王小明
		forResult(zj, ContactActivity.class, c -> row((ListView) c.findViewById(R.id.contact_list_view), 1)
				.findViewById(R.id.contactitem_layout).performClick());
		assertEquals("王小明 13812345678", text(form, R.id.tj_edit_name) + " " + text(form, R.id.tj_edit_phone));

		zj.findViewById(R.id.customer_applytj_addhouse).performClick();
		forResult(zj, TJHouseActivity.class, tj -> {
			ListView houses = (ListView) tj.findViewById(R.id.house_list_view);
			waitFor(() -> houses.getCount() == 10); // the first page of the city's 12 houses
			filter(tj, R.id.house_select_2, 1); // 类型: 住宅
			waitFor(() -> houses.getCount() == 4);
			// Four 住宅 taps: the fourth is refused with the toast, which leaves three chosen.
			for (int i = 0; i < 4; i++) row(houses, i).performClick();
			assertEquals("最多可以选择三个", ShadowToast.getTextOfLatestToast());
			tj.findViewById(R.id.head_r_tv).performClick(); // 完成
		});
		ListView chosen = (ListView) zj.findViewById(R.id.customer_detail_list);
		assertEquals(3, chosen.getCount());
		// Deleting the first chosen house leaves two. Their names are read after the delete, so
		// the record check matches exactly the houses sent.
		row(chosen, 0).findViewById(R.id.ti_house_item_delete).performClick();
		assertEquals(2, chosen.getCount());
		List<String> names = List.of(text(row(chosen, 0), R.id.ti_house_item_name), text(row(chosen, 1), R.id.ti_house_item_name));

		zj.findViewById(R.id.tj_rg_2).performClick(); // 隐号报备: the number splits into 138 and 345678
		zj.findViewById(R.id.tj_btn_sub).performClick();
		waitFor(zj::isFinishing);
		// One customer row is stored per chosen house, both under the same name.
		List<JsonObject> made = server.store().where("customers", "customername", "王小明");
		assertEquals(2, made.size());
		for (JsonObject c : made) {
			assertTrue(names.contains(c.get("housename").getAsString()));
			// uid, type, priceto, demand and state are printed as JSON, so they print bare only if
			// stored as numbers. mobile is a string and is read with getAsString to drop its
			// quotes. type 2, priceto 3 and demand 1 come from the picks above.
			assertEquals("1 2 3 1 138**345678 1", c.get("uid") + " " + c.get("type") + " " + c.get("priceto") + " "
					+ c.get("demand") + " " + c.get("mobile").getAsString() + " " + c.get("state"));
		}

		// The customer list (the 客户 tab) shows them first, newest first.
		TabActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// The 客户 tab's content intent is taken from the tab host's "video" spec, and the activity
		// is built from it as the host would build it.
		Intent tab = shadowOf(shadowOf(index.getTabHost()).getSpecByTag("video")).getContentAsIntent();
		CustomerActivity customers = Robolectric.buildActivity(CustomerActivity.class, tab).setup().get();
		ListView list = (ListView) customers.findViewById(R.id.customer_list_view);
		// A count above 2 means the two new rows and at least one older one have come in.
		waitFor(() -> list.getCount() > 2);
		for (int i = 0; i < 2; i++) {
			assertEquals("王小明 138**345678 已报备", text(row(list, i), R.id.customer_item_name) + " "
					+ text(row(list, i), R.id.customer_item_phone) + " " + text(row(list, i), R.id.customer_item_status));
		}
	}

	@Test
	public void directRecommendNeedsAWellFormedPhoneAndAHouse() {
		ZjTjCustomerActivity zj = directRecommend();
		((EditText) zj.findViewById(R.id.tj_edit_name)).setText("赵六");
		((EditText) zj.findViewById(R.id.tj_edit_phone)).setText("1381234567");
		zj.findViewById(R.id.tj_btn_sub).performClick();
		// 1381234567 is ten digits, so the full-number check refuses it and no request goes out.
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		zj.findViewById(R.id.tj_rg_2).performClick();
		((EditText) zj.findViewById(R.id.tj_phone_firstthree)).setText("138");
		((EditText) zj.findViewById(R.id.tj_phone_lastsix)).setText("3456");
		zj.findViewById(R.id.tj_btn_sub).performClick();
		// The hidden mode needs six trailing digits, and 3456 gives only four.
		assertEquals("请按格式输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) zj.findViewById(R.id.tj_phone_lastsix)).setText("345678");
		zj.findViewById(R.id.tj_btn_sub).performClick();
		// With a well-formed number the next check is the house choice, and nothing has been
		// stored yet.
		assertEquals("请选择房源", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().where("customers", "customername", "赵六").isEmpty());

		// Back in 完整号码 mode the typed number is sent as it is, whatever the split fields hold.
		zj.findViewById(R.id.tj_rg_1).performClick();
		((EditText) zj.findViewById(R.id.tj_edit_phone)).setText("13912345678");
		zj.findViewById(R.id.customer_applytj_addhouse).performClick();
		forResult(zj, TJHouseActivity.class, tj -> {
			ListView houses = (ListView) tj.findViewById(R.id.house_list_view);
			waitFor(() -> houses.getCount() == 10);
			// One house is enough to pass the house check.
			row(houses, 0).performClick();
			tj.findViewById(R.id.head_r_tv).performClick();
		});
		zj.findViewById(R.id.tj_btn_sub).performClick();
		waitFor(zj::isFinishing);
		JsonObject made = server.store().where("customers", "customername", "赵六").get(0);
		// iscomplete is 1 because the number went out whole, unlike the hidden-number reports.
		assertEquals("13912345678 1", made.get("mobile").getAsString() + " " + made.get("iscomplete"));
	}

	@Test
	public void houseChoiceShowsAnEmptyReplyAsAnEmptyList() {
		TJHouseActivity tj = houseChoice();
		ListView houses = (ListView) tj.findViewById(R.id.house_list_view);
		waitFor(() -> houses.getCount() == 10);
		filter(tj, R.id.house_select_2, 1); // 类型: 住宅
		waitFor(() -> houses.getCount() == 4);
		filter(tj, R.id.house_select_3, 3); // 进度: no 住宅 is 现房期
		// The empty reply shows as this toast and as an emptied list, not the four rows from
		// before.
		waitFor(() -> "数据为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, houses.getCount());
	}

	@Test
	public void failuresCloseTheRefreshSaySoAndAskTheSamePageAgain() throws Exception {
		loginSeedUser();
		// With the server down from the start, the tab's first load fails and shows the network
		// toast.
		server.stop();
		tab(Robolectric.buildActivity(IndexActivity.class).setup().get(), "news", HomeIndexActivity.class);
		failed("请检查网络");
		restartServer();

		HomeIndexActivity home = home();
		homeTab.pause().stop(); // covered by the notices screen
		home.findViewById(R.id.head_targer).performClick();
		// The notices screen is built from the intent the bell started. It is kept as a controller
		// so it can be destroyed while a request is in flight.
		ActivityController<MyMsgActivity> msgs = Robolectric.buildActivity(MyMsgActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ListView list = page(msgs.get(), 0);
		PullToRefreshView pull = (PullToRefreshView) list.getParent(), news = (PullToRefreshView) page(msgs.get(), 1).getParent();
		// Both pages load on open: ten notices and three news items.
		waitFor(() -> list.getCount() == 10 && page(msgs.get(), 1).getCount() == 3);
		server.stop();
		// For each page, a header refresh with the server down must end with the header, child 0,
		// hidden again.
		for (PullToRefreshView p : new PullToRefreshView[] {pull, news}) {
			p.headerRefreshing();
			failed("请检查网络");
			assertEquals(View.GONE, p.getChildAt(0).getVisibility());
		}
		offlineRefreshesClose(list); // no network at all: the same, before any request
		pull.footerRefreshing(); // page 2
		failed("请检查网络");
		// The footer is the view's last child and must be hidden again after the failed page.
		assertEquals(View.GONE, pull.getChildAt(pull.getChildCount() - 1).getVisibility());

		restartServer();
		pull.footerRefreshing(); // page 2 again
		// Exactly 12 rows shows that page 2 was asked for again after its failure, not skipped.
		waitFor(() -> list.getCount() == 12);

		// The user leaves before a reply comes.
		pull.headerRefreshing();
		// The refresh just started has no reply yet when the screen is destroyed. The loop waits
		// up to ten seconds for the reply to reach the main looper, and idle then runs it against
		// the destroyed screen, which must not throw.
		msgs.pause().stop().destroy();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (long end = System.currentTimeMillis() + 10000; main.isIdle() && System.currentTimeMillis() < end; ) Thread.sleep(20);
		main.idle();
	}

	@Test
	public void houseChoiceLoadsOnTheFirstFixAndClosesOnFailure() throws Exception {
		TJHouseActivity tj = houseChoice();
		ListView houses = (ListView) tj.findViewById(R.id.house_list_view);
		PullToRefreshView pull = (PullToRefreshView) houses.getParent();
		waitFor(() -> houses.getCount() == 10);
		offlineRefreshesClose(houses);
		server.stop();
		pullUp(houses); // page 2 fails
		failed("请检查网络");
		assertEquals(View.GONE, pull.getChildAt(pull.getChildCount() - 1).getVisibility());
		restartServer();
		pullUp(houses); // page 2 again
		waitFor(() -> houses.getCount() == 12);
		// Starting the location client gives another location update. The rows from both pages
		// must stay, so that update must not start a reload.
		ReflectionHelpers.<LocationClient>getField(tj, "mLocClient").start(); // the next fix keeps both pages
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ProUtil.pd.isShowing()); // no reload
		assertEquals(12, houses.getCount());

		server.stop();
		pull.headerRefreshing();
		failed("请检查网络");
		// The failed header refresh hides the header again.
		assertEquals(View.GONE, pull.getChildAt(0).getVisibility());
		filter(tj, R.id.house_select_2, 1); // 类型: 住宅
		failed("请检查网络");
		// A filter change with the server down leaves no rows rather than the old twelve.
		assertEquals(0, houses.getCount());

		restartServer(); // no network at all: the same, before any request
		filter(tj, R.id.house_select_2, 1);
		waitFor(() -> houses.getCount() == 4);
		network(false);
		// With the network off, the pick empties the list at once, with nothing to wait for.
		filter(tj, R.id.house_select_2, 2);
		assertEquals(0, houses.getCount());
	}
}
