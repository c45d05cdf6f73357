/*
 * Drives the report form opened from the customer list's header button through one whole report
 * and through its refusals, using CustomerBase's helpers and its server store. The first test
 * fills the name and phone from the address book. It sets type, price and demand through three
 * picker screens via pick, switches to the hidden-number mode and submits. It then checks both the
 * list's top row and the stored record. The second test checks the two phone-format messages, and
 * that a number already reported is refused without adding a row.
 */
package com.quarebex.jerrypartner.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.ContactActivity;
import com.quarebex.jerrypartner.activity.PriceSelectActivity;
import com.quarebex.jerrypartner.activity.TypeSelectActivity;
import com.quarebex.jerrypartner.activity.XqSelectActivity;
import com.quarebex.jerrypartner.activity.customer.BaobActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReportCustomerTest extends CustomerBase {

	/** Taps the form's row, picks row pos of the picker's list and takes its result back. */
	private <T extends Activity> void pick(Activity form, int id, Class<T> picker, int pos) {
		click(form, id);
		T p = next(form, picker);
		shownRow(p.findViewById(R.id.listView1), pos).performClick();
		result(form, p);
	}

	@Test
	public void reportsACustomerFromTheAddressBook() {
		// the phone's address book holds one contact
		addressBook(new String[] {"赵六", "+86 138-0000-1234"});
		CustomerActivity a = customers();
		click(a, R.id.head_r_tv);
		BaobActivity b = next(a, BaobActivity.class);
		click(b, R.id.tj_baobei_txl);
		ContactActivity contacts = next(b, ContactActivity.class);
		shownRow(contacts.findViewById(R.id.contact_list_view), 0).findViewById(R.id.contactitem_layout).performClick();
		result(b, contacts);
		assertEquals("赵六", text(b, R.id.tj_edit_name));
		// The contact's "+86 138-0000-1234" arrives as 13800001234, with the country code, spaces
		// and dashes gone.
		assertEquals("13800001234", text(b, R.id.tj_edit_phone));
		pick(b, R.id.tj_rel_type, TypeSelectActivity.class, 5);
		pick(b, R.id.tj_rel_price, PriceSelectActivity.class, 2);
		pick(b, R.id.tj_rel_xq, XqSelectActivity.class, 3);
		assertEquals("商铺 100-150万 豪宅", text(b, R.id.tj_tv_type) + " " + text(b, R.id.tj_tv_price) + " " + text(b, R.id.tj_tv_cq));
		click(b, R.id.tj_rg_2); // hidden number: first three and last six
		// 13800001234 splits into its first three digits, 138, and its last six, 001234.
		assertEquals("138**001234", text(b, R.id.tj_phone_firstthree) + "**" + text(b, R.id.tj_phone_lastsix));
		type(b, R.id.customer_tj_edit_bz, "看商铺");
		click(b, R.id.tj_btn_sub);
		replied();
		result(a, b);

		View top = shownRow((ListView) a.findViewById(R.id.customer_list_view), 0);
		assertEquals("赵六 138**001234 已报备/发起界定", text(top, R.id.customer_item_name) + " " + text(top, R.id.customer_item_phone) + " " + state(top));
		// The refusal test counts 16 customers before any report, so this report is row 17. Each
		// stored code equals the picked row: type 5, priceto 2, demand 3. iscomplete is 0 because
		// the number went out hidden.
		JsonObject c = customer(17);
		assertEquals("赵六 1 0 138**001234 5 2 3 看商铺 1", String.join(" ", new String[] {c.get("customername").getAsString(),
				c.get("state").getAsString(), c.get("iscomplete").getAsString(), c.get("mobile9").getAsString(), c.get("type").getAsString(),
				c.get("priceto").getAsString(), c.get("demand").getAsString(), c.get("remarks").getAsString(), c.get("uid").getAsString()}));
		assertEquals(1, lastStep(17));
	}

	@Test
	public void reportChecksThePhoneAndRefusesARepeat() {
		CustomerActivity a = customers();
		click(a, R.id.head_r_tv);
		BaobActivity b = next(a, BaobActivity.class);
		type(b, R.id.tj_edit_name, "林芳");
		// Ten digits, one short of a mobile number, so the full-number check refuses it.
		type(b, R.id.tj_edit_phone, "1391234560");
		click(b, R.id.tj_btn_sub);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		click(b, R.id.tj_rg_2);
		// Four digits where six are needed gives the hidden mode's own message instead.
		type(b, R.id.tj_phone_lastsix, "3456");
		click(b, R.id.tj_btn_sub);
		assertEquals("请按格式输入手机号", ShadowToast.getTextOfLatestToast());
		click(b, R.id.tj_rg_1);
		type(b, R.id.tj_edit_phone, "13912345601"); // 林芳 is reported already
		click(b, R.id.tj_btn_sub);
		replied();
		assertEquals("该客户已报备", ShadowToast.getTextOfLatestToast());
		assertFalse(b.isFinishing());
		// The count is unchanged, so the refused repeat added no row.
		assertEquals(16, server.store().table("customers").size());
	}
}
