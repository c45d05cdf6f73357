/*
 * Exercises the customer list: paging with PullToRefreshView's pull-up and pull-down, the state
 * filter popup opened from the title, name search, and each of these with the server down. The
 * first page holds 10 rows and a pull-up adds a page of 5, so the seed user's full list is 15
 * rows. A failed request must toast the network message and hide the progress view it opened. It
 * must also leave the rows as they were, except a failed pull-down, which leaves the list empty.
 */
package com.quarebex.jerrypartner.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;
import com.quarebex.jerrypartner.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CustomerListTest extends CustomerBase {

	@Test
	public void listsPagesFiltersAndSearches() {
		CustomerActivity a = customers();
		ListView list = a.findViewById(R.id.customer_list_view);
		assertEquals(10, list.getCount());
		View top = shownRow(list, 0);
		assertEquals("梁宇", text(top, R.id.customer_item_name));
		assertEquals("邀约客户/已经委托", state(top));
		View shop = shownRow(list, 5); // a 商铺 (type 5) customer
		assertEquals("胡霞", text(shop, R.id.customer_item_name));
		assertEquals("已认筹/下一步", state(shop));
		assertEquals("鼓楼商汇", text(shop, R.id.customer_item_housename));
		// pull-up: page 2
		((PullToRefreshView) a.findViewById(R.id.customer_list_refresh_view)).footerRefreshing();
		// The pull-up's page 2 takes the count from 10 to 15, with 陈明 last.
		waitFor(() -> list.getCount() == 15);
		assertEquals("陈明", text(shownRow(list, 14), R.id.customer_item_name));
		assertEquals("已失效/重新报备", state(shownRow(list, 14)));

		// the title's filter opens on the first tap; 等待到访 reloads only state 6
		click(a, R.id.head_rel_title);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView states = pop.getContentView().findViewById(R.id.pop_listview);
		// The popup offers 15 state entries; entry 7 is the one labelled 等待到访, and its label
		// becomes the screen title.
		assertEquals(15, states.getCount());
		shownRow(states, 7).performClick();
		assertTrue(!pop.isShowing());
		replied();
		assertEquals("等待到访", text(a, R.id.head_title));
		assertEquals(1, list.getCount());
		View six = shownRow(list, 0);
		assertEquals("孙涛", text(six, R.id.customer_item_name));
		// This record carries a remark, so the remark view is visible; after a new visit request
		// it is GONE, as CustomerStepsTest checks.
		assertEquals("到访照片不清晰，请重新上传", text(six, R.id.customer_item_bz));
		assertEquals(View.VISIBLE, six.findViewById(R.id.customer_item_bz).getVisibility());

		// search by name
		assertEquals("胡霞", text(find(a, "胡"), R.id.customer_item_name));
		assertEquals(1, list.getCount());
	}

	@Test
	public void failuresCloseWhatTheyOpenedAndSaySo() throws Exception {
		server.stop();
		CustomerActivity a = customers();
		// With the server down from the start, the first load fails and the full-screen progress
		// view must still be hidden.
		failed("请检查网络");
		assertEquals(View.GONE, a.findViewById(R.id.customer_refresh_rel_pro).getVisibility());
		PullToRefreshView pull = a.findViewById(R.id.customer_list_refresh_view);
		View header = pull.getChildAt(0), footer = pull.getChildAt(pull.getChildCount() - 1);
		pull.footerRefreshing();
		failed("请检查网络");
		assertEquals(View.GONE, footer.getVisibility());
		// the network back: the pull-up asks page 2 again, then all of it is loaded
		restartServer();
		pull.footerRefreshing();
		waitFor(() -> list(a).getCount() == 5);
		// The pull-down replaces the 5 rows with page 1's 10 rather than adding to them; the next
		// pull-up then appends page 2 for 15.
		pull.headerRefreshing();
		waitFor(() -> list(a).getCount() == 10);
		pull.footerRefreshing();
		waitFor(() -> list(a).getCount() == 15);
		server.stop();
		// the rows' steps: 陈明 重新报备, 徐丽 发验证码, 朱军 已认筹
		step(shownRow(list(a), 14));
		failed("请检查网络");
		step(shownRow(list(a), 9));
		// The step's request goes out only after the dialog's choice, so the button is tapped
		// first and the failure follows it.
		tap("确定");
		failed("请检查网络");
		step(shownRow(list(a), 6));
		tap("已认筹");
		failed("请检查网络");
		// the filter and the search leave the rows
		filter(a, R.id.head_rel_title, 7);
		failed("请检查网络");
		type(a, R.id.customer_edit_name, "胡");
		click(a, R.id.customer_img_search);
		failed("请检查网络");
		// The failed step requests, filter and search all leave the 15 rows in place.
		assertEquals(15, list(a).getCount());
		// the pull-down empties the list and closes its header
		pull.headerRefreshing();
		failed("请检查网络");
		assertEquals(View.GONE, header.getVisibility());
		// A failed pull-down leaves zero rows, unlike every failed request before it.
		assertEquals(0, list(a).getCount());
	}

	@Test
	public void searchNeedsANameAndMayFindNone() {
		CustomerActivity a = customers();
		// An empty name is refused by a toast without a request.
		click(a, R.id.customer_img_search);
		assertEquals("请输入要查询的姓名", ShadowToast.getTextOfLatestToast());
		type(a, R.id.customer_edit_name, "宋洁"); // another agent's customer
		click(a, R.id.customer_img_search);
		replied();
		// The empty reply must clear the list rather than keep the rows shown before.
		assertEquals(0, ((ListView) a.findViewById(R.id.customer_list_view)).getCount());
	}
}
