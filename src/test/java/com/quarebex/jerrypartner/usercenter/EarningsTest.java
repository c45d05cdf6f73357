/*
 * Checks the paged list screens opened from the user centre. Commissions and bole awards each have
 * an unsettled page 0 and a settled page 1. Buddy lists come in four sorts, for a normal agent and
 * a super agent, and there are visit and deal rankings. pageRows selects a page by its radio
 * button, idles the main looper so the pager settles, asserts the current page and reads one text
 * view from each row of that page's list. The last test watches a list adapter to confirm that
 * refreshes report their row count, including zero, and that failures end the refresh.
 */
package com.quarebex.jerrypartner.usercenter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.usercenter.MyBlackActivity;
import com.quarebex.jerrypartner.activity.usercenter.MyCommission;
import com.quarebex.jerrypartner.activity.usercenter.MyTop;
import com.quarebex.jerrypartner.activity.usercenter.MybuddyActivity;
import com.quarebex.jerrypartner.activity.usercenter.SuperbuddyActivity;
import com.quarebex.jerrypartner.activity.usercenter.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The paged lists of the tab: commissions, bole awards, buddies and rankings. */
public class EarningsTest extends UserCenterTestBase {

	/** Page i's rows (text of view id), its radio checked first so that the pager shows it. */
	private List<String> pageRows(FragmentActivity a, int pager, int radio, int i, int list, int id) {
		// Clicking the radio is what moves the pager; asserting getCurrentItem afterwards catches
		// a radio wired to the wrong page.
		a.findViewById(radio).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page slides in
		assertEquals(i, ((ViewPager) a.findViewById(pager)).getCurrentItem());
		return rows(page(a, pager, i).findViewById(list), id);
	}

	@Test
	public void myCommissionListsUnsettledAndSettled() {
		UserCenterActivity uc = userCenter(1);
		uc.findViewById(R.id.user_center_wdyj).performClick();
		MyCommission c = next(uc, MyCommission.class);
		// Page 0 is the unsettled list, and its footer totals it as 23000.0.
		View open = page(c, R.id.vPage, 0);
		assertEquals(asList("高峰", "何娟"), rows(open.findViewById(R.id.my_list_view), R.id.commssion_item_name));
		assertEquals("￥23000.0", ((TextView) open.findViewById(R.id.my_commssion_bottom_money)).getText().toString());
		assertEquals(asList("罗兰", "郑浩"), pageRows(c, R.id.vPage, R.id.login_check_right, 1, R.id.my_list_view, R.id.commssion_item_name));
	}

	@Test
	public void boleAwardListsUnsettledAndSettled() {
		UserCenterActivity uc = userCenter(1);
		uc.findViewById(R.id.user_center_wdjk).performClick();
		MyBlackActivity b = next(uc, MyBlackActivity.class);
		assertEquals(asList("￥800.0", "￥400.0"), rows(page(b, R.id.vPage, 0).findViewById(R.id.my_list_view), R.id.commssion_item_money));
		assertEquals(asList("小王"), pageRows(b, R.id.vPage, R.id.login_check_right, 1, R.id.my_list_view, R.id.commssion_item_name));
	}

	@Test
	public void boleAwardWithNoneSaysSo() {
		// With blackcommission 0 the tab leaves the figure empty, and tapping the bole award entry
		// shows a toast instead of opening a screen.
		server.store().find("users", "uid", 1).addProperty("blackcommission", 0);
		UserCenterActivity uc = userCenter(1);
		assertEquals("", text(uc, R.id.user_center_tv_myhj));
		uc.findViewById(R.id.user_center_wdjk).performClick();
		assertEquals("您目前没有伯乐奖", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(uc).getNextStartedActivity());
	}

	@Test
	public void buddiesListInEachSort() {
		UserCenterActivity uc = userCenter(1);
		uc.findViewById(R.id.user_center_wdxhb).performClick();
		MybuddyActivity m = next(uc, MybuddyActivity.class);
		int[] radios = {R.id.buddy_rb_1, R.id.buddy_rb_2, R.id.buddy_rb_3, R.id.buddy_rb_4};
		// Each row gives the expected name order for one sort; only the first sort puts 小赵 first.
		String[][] names = {{"小赵", "小李", "小王"}, {"小王", "小李", "小赵"}, {"小王", "小李", "小赵"}, {"小王", "小李", "小赵"}};
		for (int i = 0; i < 4; i++) {
			assertEquals(asList(names[i]), pageRows(m, R.id.buddy_vPage, radios[i], i, R.id.mybuddy_list_view, R.id.buddy_item_name));
		}
		// The third sort's dk column runs 5, 2, 1, in descending order.
		assertEquals(asList("5", "2", "1"), rows(page(m, R.id.buddy_vPage, 2).findViewById(R.id.mybuddy_list_view), R.id.buddy_item_dk));
	}

	@Test
	public void superAgentsBuddiesListInEachSort() {
		// User 2 is a super agent, so the same buddy entry opens SuperbuddyActivity, whose page 0
		// shows a total of 19.
		UserCenterActivity uc = userCenter(2);
		assertEquals("超级经纪人", text(uc, R.id.user_center_role));
		uc.findViewById(R.id.user_center_wdxhb).performClick();
		SuperbuddyActivity s = next(uc, SuperbuddyActivity.class);
		View newest = page(s, R.id.buddy_vPage, 0);
		assertEquals(asList("小周", "张三"), rows(newest.findViewById(R.id.mybuddy_list_view), R.id.buddy_item_name));
		assertEquals("19", ((TextView) newest.findViewById(R.id.my_buddy_totalbb)).getText().toString());
		// Radio 4 selects page 3, which lists the two buddies in the opposite order.
		assertEquals(asList("张三", "小周"), pageRows(s, R.id.buddy_vPage, R.id.buddy_rb_4, 3, R.id.mybuddy_list_view, R.id.buddy_item_name));
	}

	@Test
	public void rankingListsVisitsAndDeals() {
		UserCenterActivity uc = userCenter(1);
		uc.findViewById(R.id.user_center_phb).performClick();
		MyTop t = next(uc, MyTop.class);
		ListView visits = page(t, R.id.vPage, 0).findViewById(R.id.my_list_view);
		assertEquals(asList("李四", "张三", "小周", "小王", "小李"), rows(visits, R.id.top_item_name));
		// Visit counts fall from 12 to 2; page 1 ranks the same five people by deals instead.
		assertEquals(asList("12", "9", "7", "5", "2"), rows(visits, R.id.top_item_peoNum));
		assertEquals(asList("小周", "李四", "张三", "小王", "小李"), pageRows(t, R.id.vPage, R.id.login_check_right, 1, R.id.my_list_view, R.id.top_item_name));
	}

	@Test
	public void failuresCompleteTheRefreshAndSaySo() {
		UserCenterActivity uc = userCenter(2);
		uc.findViewById(R.id.user_center_wdxhb).performClick();
		SuperbuddyActivity s = next(uc, SuperbuddyActivity.class);
		ListView buddies = page(s, R.id.buddy_vPage, 0).findViewById(R.id.mybuddy_list_view);
		// Reading the rows first makes sure the adapter exists before the observer is registered.
		rows(buddies, R.id.buddy_item_name);
		// A one-element array lets the anonymous observer store a value that the test can read.
		int[] told = {-1}; // the row count that the list was last told of
		buddies.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0] = buddies.getAdapter().getCount();
			}
		});
		pull(buddies, true);
		waitFor(() -> !refreshing(buddies));
		// A successful reload notified the adapter of 2 rows.
		assertEquals(2, told[0]);
		// With the table cleared, the next reload returns nothing, yet the adapter is still
		// notified, now with 0 rows.
		server.store().table("buddies").clear(); // a reload that finds none
		pull(buddies, true);
		waitFor(() -> !refreshing(buddies));
		assertEquals(0, told[0]);
		// With the server down, a pull still ends its refresh after the toast.
		server.stop();
		pull(buddies, true);
		failed("请检查网络");
		assertFalse(refreshing(buddies));
		uc.findViewById(R.id.user_center_wdyj).performClick();
		MyCommission c = next(uc, MyCommission.class);
		// MyCommission requests both pages at once, so each page's progress view is awaited before
		// the failure toast is checked.
		for (int i = 0; i < 2; i++) { // both tabs load at once
			View page = page(c, R.id.vPage, i);
			waitFor(() -> page.findViewById(R.id.listrefresh_rel_pro).getVisibility() == View.GONE);
		}
		failed("请检查网络");
		ListView settled = page(c, R.id.vPage, 1).findViewById(R.id.my_list_view);
		pull(settled, true);
		failed("请检查网络");
		assertFalse(refreshing(settled));
	}
}
