/*
 * Opens a customer's detail from the seed user's 客户 list and checks the header fields, the lit
 * step of the four-step header, the timeline list and the separately loaded note list. detail taps
 * the row found by name and waits until the timeline holds the given count, so that count must
 * match what the server returns for the customer or the wait is not met. A note is added through
 * AddjlActivity, and result hands its outcome back to the detail screen, which shows it at once;
 * reopening the customer reads it back from the server.
 */
package com.quarebex.jerrypartner.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.customer.AddjlActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CustomerDetailTest extends CustomerBase {

	/** A row's tap: the customer's detail, its timeline and notes loaded. */
	private CustomerDetailActivity detail(CustomerActivity a, String name, int steps) {
		find(a, name).performClick();
		CustomerDetailActivity d = next(a, CustomerDetailActivity.class);
		// The timeline fills after the screen opens, so its count is polled, not read once.
		waitFor(() -> ((ListView) d.findViewById(R.id.customer_detail_lclist)).getCount() == steps);
		return d;
	}

	/** The step of the four-step header that is lit: its icon and orange label. */
	private static void assertLit(Activity d, int icon, int label, int drawable) {
		// getCreatedFromResId gives the resource the icon's drawable came from, so this proves
		// which _on image is set, not merely that one is.
		assertEquals(drawable, shadowOf(((ImageView) d.findViewById(icon)).getDrawable()).getCreatedFromResId());
		assertEquals(d.getResources().getColor(R.color.bottom_orange), ((TextView) d.findViewById(label)).getCurrentTextColor());
	}

	@Test
	public void showsTheCustomerTimelineAndNotesAndAddsANote() {
		CustomerActivity a = customers();
		CustomerDetailActivity d = detail(a, "孙涛", 5);
		assertEquals("孙涛 13912345606 慈城山居 意向别墅", text(d, R.id.customer_detail_name) + " " + text(d, R.id.customer_detail_phone)
				+ " " + text(d, R.id.customer_detail_tv_housename) + " " + text(d, R.id.customer_detail_tv_yx2));
		assertEquals("价格100万以下  需求刚需  类型住宅", text(d, R.id.customer_detail_tv_yx));
		assertLit(d, R.id.customer_detail_icon_2, R.id.customer_detail_tv_l2, R.drawable.customer_sq_on);
		ListView steps = d.findViewById(R.id.customer_detail_lclist);
		// Row 0 holds the latest state and row 4 the first report, so the timeline runs newest
		// first.
		assertEquals("等待到访", text(shownRow(steps, 0), R.id.lc_item_state));
		assertEquals("已报备", text(shownRow(steps, 4), R.id.lc_item_state));
		ListView notes = d.findViewById(R.id.customer_detail_yylist);
		waitFor(() -> notes.getCount() == 1);
		// call and SMS
		click(d, R.id.customer_detail_call);
		Intent call = shadowOf(d).getNextStartedActivity();
		click(d, R.id.customer_detail_image_msg);
		Intent sms = shadowOf(d).getNextStartedActivity();
		// The call uses ACTION_CALL with a tel: URI and the SMS uses ACTION_SENDTO with an smsto:
		// URI, both with the customer's full number.
		assertEquals(Intent.ACTION_CALL + " tel:13912345606 " + Intent.ACTION_SENDTO + " smsto:13912345606",
				call.getAction() + " " + call.getData() + " " + sms.getAction() + " " + sms.getData());
		// 邀约记录: a note, shown first here and, from the server, the next time
		click(d, R.id.customer_detail_rel_addjl);
		AddjlActivity add = next(d, AddjlActivity.class);
		type(add, R.id.add_jl_edit, "约周六看样板间");
		click(add, R.id.head_r_tv);
		replied();
		// Once AddjlActivity's result reaches the detail screen, the new note sits at row 0
		// without a reload.
		result(d, add);
		assertEquals("约周六看样板间", text(shownRow(notes, 0), R.id.yy_item_content));
		// crid 7 is 孙涛's record, the same crid applyArrivedWithAPhoto moves.
		assertEquals(7, server.store().find("intentions", "content", "约周六看样板间").get("crid").getAsInt());
		// Reopening from the same list fetches the notes again; the server now returns two, the
		// new one first.
		ListView again = detail(a, "孙涛", 5).findViewById(R.id.customer_detail_yylist);
		waitFor(() -> again.getCount() == 2);
		assertEquals("约周六看样板间", text(shownRow(again, 0), R.id.yy_item_content));
		assertEquals("客户已确认到访时间", text(shownRow(again, 1), R.id.yy_item_content));
	}

	@Test
	public void headerFollowsTheStateAndANoteNeedsText() {
		CustomerActivity a = customers();
		CustomerDetailActivity reported = detail(a, "林芳", 1);
		assertLit(reported, R.id.customer_detail_icon_1, R.id.customer_detail_tv_l1, R.drawable.customer_baobei_on);
		// 林芳 has only been reported and no house has been chosen yet, so the house name line is
		// hidden.
		assertEquals(View.GONE, reported.findViewById(R.id.customer_detail_tv_housename).getVisibility());
		assertLit(detail(a, "高峰", 11), R.id.customer_detail_icon_3, R.id.customer_detail_tv_l3, R.drawable.customer_deal_on);
		CustomerDetailActivity paid = detail(a, "罗兰", 12);
		assertLit(paid, R.id.customer_detail_icon_4, R.id.customer_detail_tv_l4, R.drawable.customer_jieyong_on);
		click(paid, R.id.customer_detail_rel_addjl);
		AddjlActivity add = next(paid, AddjlActivity.class);
		click(add, R.id.head_r_tv);
		// The empty note is refused before any request, so the intentions table still holds its 3
		// rows.
		assertEquals("请输入邀约记录", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.store().table("intentions").size());
	}
}
