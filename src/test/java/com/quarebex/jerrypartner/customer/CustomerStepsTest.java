/*
 * Moves each customer through the step its row's button starts, against the test server.
 * assertMoved then checks the result three ways: the list's top row shows the new status/button
 * pair, the customers table holds the new state and the newest processes row has the same state. A
 * step either acts from a dialog over the list (send code, the subscription choices, deal) or
 * opens a form (define, invite way, supplement, arrival) whose result is passed back with
 * result(a, form) before the list is read. Each test finds its customer by name first, so the
 * searched row's button is the one pressed. The failure test fills every form while the server
 * answers and stops it only before the submits.
 */
package com.quarebex.jerrypartner.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.ServiceSelectActivity;
import com.quarebex.jerrypartner.activity.customer.AddjlActivity;
import com.quarebex.jerrypartner.activity.customer.ApplySubdActivity;
import com.quarebex.jerrypartner.activity.customer.ApplyVisitedActivity;
import com.quarebex.jerrypartner.activity.customer.ApplyWayActivity;
import com.quarebex.jerrypartner.activity.customer.BaobActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerDetailActivity;
import com.quarebex.jerrypartner.activity.customer.CustomerJdActivity;
import com.quarebex.jerrypartner.activity.customer.SourceImageActivity;
import com.quarebex.jerrypartner.activity.house.TJHouseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each step a row's button starts, from the row to the moved customer heading the list. */
public class CustomerStepsTest extends CustomerBase {

	/**
	 * The moved customer heads the list after the step, so row 0 is read; state must match both
	 * the customer row and its newest timeline row.
	 */
	private void assertMoved(CustomerActivity a, int crid, int state, String shown) {
		assertEquals(shown, state(shownRow(list(a), 0)));
		assertEquals(state, customer(crid).get("state").getAsInt());
		assertEquals(state, lastStep(crid));
	}

	/** 拍照 in the visit's photo chooser; the camera returns result, having written its picture where the app asked if OK. */
	private void camera(ApplyVisitedActivity visit, int result) throws Exception {
		// Storage is set mounted first so the chooser's camera item goes on to an
		// ACTION_IMAGE_CAPTURE intent.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(visit, R.id.apply_visited_pic);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(visit).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		if (result == Activity.RESULT_OK) {
			// For RESULT_OK a 64×48 JPEG is written to temp_photo.jpg; a cancel writes nothing, so
			// a file from an earlier OK call stays on disk, which lets a test check that a cancel
			// does not bring the old photo back.
			try (FileOutputStream o = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"))) {
				Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
			}
		}
		// The result carries null data, so the app can only take the photo from the file.
		shadowOf(visit).receiveResult(camera, result, null);
	}

	@Test
	public void reReport() {
		CustomerActivity a = customers();
		// 陈明's row is 已失效, and its button re-reports at once with no form or dialog, moving crid 1
		// to state 1.
		step(find(a, "陈明"));
		replied();
		assertMoved(a, 1, 1, "已报备/发起界定");
		// none is left 已失效: the filter's empty reply empties the list
		filter(a, R.id.head_rel_title, 1);
		replied();
		assertEquals(0, list(a).getCount());
	}

	@Test
	public void startDefineWithTwoHouses() {
		CustomerActivity a = customers();
		step(find(a, "林芳"));
		CustomerJdActivity jd = next(a, CustomerJdActivity.class);
		assertEquals("林芳 13912345601 住宅 刚需 100万以下", text(jd, R.id.customer_applyjd_name) + " " + text(jd, R.id.customer_applyjd_phone)
				+ " " + text(jd, R.id.customer_applyjd_type) + " " + text(jd, R.id.customer_applyjd_demand) + " " + text(jd, R.id.customer_applyjd_priceto));
		click(jd, R.id.customer_applytj_addhouse);
		TJHouseActivity pick = next(jd, TJHouseActivity.class);
		ListView houses = pick.findViewById(R.id.house_list_view);
		// Two houses are picked in turn, so the wait needs more than one; each row click selects
		// that house.
		waitFor(() -> houses.getCount() > 1);
		String[] names = new String[2];
		for (int i = 0; i < 2; i++) {
			View h = shownRow(houses, i);
			names[i] = text(h, R.id.house_item_title);
			h.performClick();
		}
		click(pick, R.id.head_r_tv);
		result(jd, pick);
		// The form's house list shows both picks before submitting.
		assertEquals(2, ((ListView) jd.findViewById(R.id.customer_detail_list)).getCount());
		click(jd, R.id.tj_btn_sub);
		replied();
		result(a, jd);
		// one record per house, the first one keeping the reported record
		assertMoved(a, 2, 2, "等待界定/邀约方式");
		assertMoved(a, 17, 2, "等待界定/邀约方式");
		// The original record crid 2 takes the first house and a new record crid 17 the second,
		// both at state 2, so 林芳 fills rows 0 and 1.
		assertEquals(names[0], customer(2).get("housename").getAsString());
		assertEquals(names[1], customer(17).get("housename").getAsString());
		assertEquals("林芳", text(shownRow(list(a), 1), R.id.customer_item_name));
	}

	@Test
	public void inviteByEntrustingAServicePerson() {
		CustomerActivity a = customers();
		step(find(a, "周静"));
		ApplyWayActivity way = next(a, ApplyWayActivity.class);
		assertEquals("月湖景苑 139 345603", text(way, R.id.apply_way_housename) + " " + text(way, R.id.apply_way_phone1) + " " + text(way, R.id.app_way_phone2));
		// Typing 12 completes the masked number 139··345603 as 13912345603, which the record's
		// mobile then holds.
		type(way, R.id.app_way_edit_phone, "12");
		click(way, R.id.apply_way_rel_kf);
		ServiceSelectActivity staff = next(way, ServiceSelectActivity.class);
		waitFor(() -> ((ListView) staff.findViewById(R.id.listView1)).getCount() == 2);
		// Two service people load; row 1 is 赵客服, whose name the form then shows.
		shownRow(staff.findViewById(R.id.listView1), 1).performClick();
		result(way, staff);
		assertEquals("赵客服", text(way, R.id.apply_way_tv_kf));
		click(way, R.id.app_way_btn2);
		assertTrue(dialog().contains("该客户将委托给客服,客服将收到 30% 的佣金分成"));
		tap("确定");
		replied();
		result(a, way);
		// Entrusting moves crid 4 from state 3 to 6, and the row's button reads 已经委托.
		assertMoved(a, 4, 6, "等待到访/已经委托");
		JsonObject c = customer(4);
		// The record keeps entrust=1, the service person's id 102 and name in realname, and the
		// completed customer number in mobile.
		assertEquals("1 102 赵客服 13912345603", c.get("entrust") + " " + c.get("entrustid") + " " + c.get("realname").getAsString() + " " + c.get("mobile").getAsString());
		// the entrusted record's button: the share, and a call to the service person
		step(shownRow(list(a), 0));
		// On an entrusted row the button no longer advances the step; its dialog names the service
		// person and share, and 联系客服 dials that person.
		assertTrue(dialog().contains("该客户您已经委托给: 赵客服该客服将收到 30% 的佣金分成"));
		tap("联系客服");
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel:13900000102", call.getAction() + " " + call.getData());
	}

	@Test
	public void supplementDefineCompletesThePhone() {
		CustomerActivity a = customers();
		step(find(a, "吴强"));
		ApplySubdActivity sub = next(a, ApplySubdActivity.class);
		// The phone-completion section is shown for this record, so the two digits can be filled
		// in here too.
		assertEquals(View.VISIBLE, sub.findViewById(R.id.apply_way_lin).getVisibility());
		type(sub, R.id.app_way_edit_phone, "12");
		click(sub, R.id.apply_way_btn1);
		replied();
		result(a, sub);
		assertMoved(a, 5, 2, "等待界定/邀约方式");
		// The row now shows the full phone, iscomplete is 1 and crid 5 sits at state 2 like a
		// defined customer.
		assertEquals("13912345604", text(shownRow(list(a), 0), R.id.customer_item_phone));
		assertEquals(1, customer(5).get("iscomplete").getAsInt());
	}

	@Test
	public void sendVisitCode() {
		CustomerActivity a = customers();
		step(find(a, "徐丽"));
		// The request goes out only after 确定 in the confirmation dialog, moving crid 6 to state 6
		// with the button 申请已到.
		assertTrue(dialog().contains("您在发验证码之前请确定已经邀约到该客户"));
		tap("确定");
		replied();
		assertMoved(a, 6, 6, "等待到访/申请已到");
	}

	@Test
	public void applyArrivedWithAPhoto() throws Exception {
		CustomerActivity a = customers();
		step(find(a, "孙涛"));
		ApplyVisitedActivity visit = next(a, ApplyVisitedActivity.class);
		camera(visit, Activity.RESULT_OK);
		// the preview, left with Back: the photo stays
		click(visit, R.id.apply_visited_pic);
		SourceImageActivity preview = next(visit, SourceImageActivity.class);
		click(preview, R.id.head_back);
		result(visit, preview);
		// deleted in the preview, then the camera cancelled: no photo, not the deleted one again
		click(visit, R.id.apply_visited_pic);
		preview = next(visit, SourceImageActivity.class);
		click(preview, R.id.source_image_rel_del);
		result(visit, preview);
		camera(visit, Activity.RESULT_CANCELED);
		click(visit, R.id.apply_way_btn1);
		// With the photo deleted and the camera cancelled there is no photo, so submitting is
		// refused with a toast before any request.
		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
		camera(visit, Activity.RESULT_OK);
		// shenqing.jpg does not exist before submitting; the server later receives the photo under
		// that name with a non-zero size.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "shenqing.jpg").exists());
		click(visit, R.id.apply_way_btn1);
		replied();
		result(a, visit);
		assertMoved(a, 7, 7, "审核到访/下一步");
		// The new visit request hides the remark that 孙涛's row showed before.
		assertEquals(View.GONE, shownRow(list(a), 0).findViewById(R.id.customer_item_bz).getVisibility());
		JsonObject photo = server.store().find("visits", "crid", 7);
		assertEquals("shenqing.jpg", photo.get("filename").getAsString());
		assertTrue(photo.get("size").getAsInt() > 0);
	}

	@Test
	public void failuresCloseTheDialogAndSaySo() throws Exception {
		CustomerActivity a = customers();
		// each screen filled in while the server answers
		step(find(a, "林芳"));
		CustomerJdActivity jd = next(a, CustomerJdActivity.class);
		click(jd, R.id.customer_applytj_addhouse);
		TJHouseActivity pick = next(jd, TJHouseActivity.class);
		ListView houses = pick.findViewById(R.id.house_list_view);
		waitFor(() -> houses.getCount() > 0);
		shownRow(houses, 0).performClick();
		click(pick, R.id.head_r_tv);
		result(jd, pick);
		step(find(a, "周静"));
		ApplyWayActivity way = next(a, ApplyWayActivity.class);
		type(way, R.id.app_way_edit_phone, "12");
		step(find(a, "吴强"));
		ApplySubdActivity sub = next(a, ApplySubdActivity.class);
		type(sub, R.id.app_way_edit_phone, "12");
		step(find(a, "孙涛"));
		ApplyVisitedActivity visit = next(a, ApplyVisitedActivity.class);
		camera(visit, Activity.RESULT_OK);
		find(a, "孙涛").performClick();
		CustomerDetailActivity d = next(a, CustomerDetailActivity.class);
		click(d, R.id.customer_detail_rel_addjl);
		AddjlActivity note = next(d, AddjlActivity.class);
		type(note, R.id.add_jl_edit, "约周六看样板间");
		// The title bar's right button on the list opens the report form.
		click(a, R.id.head_r_tv);
		BaobActivity report = next(a, BaobActivity.class);
		type(report, R.id.tj_edit_name, "赵六");
		type(report, R.id.tj_edit_phone, "13800001234");
		// Every form was filled from live replies, so each submit below is the first request to
		// fail.
		server.stop();
		click(jd, R.id.tj_btn_sub);
		failed("请检查网络");
		click(way, R.id.apply_way_btn1);
		failed("请检查网络");
		click(sub, R.id.apply_way_btn1);
		failed("请检查网络");
		click(visit, R.id.apply_way_btn1);
		failed("请检查网络");
		click(note, R.id.head_r_tv);
		// The note screen's failure message differs from the others and is checked as it stands.
		failed("请检查网络连接");
		click(report, R.id.tj_btn_sub);
		failed("请检查网络");
		click(way, R.id.apply_way_rel_kf);
		next(way, ServiceSelectActivity.class);
		// The service picker loads its staff when it opens, so its failure toast is checked after
		// it starts.
		failed("请检查网络");
		// No form finishes after its failed request.
		assertFalse(jd.isFinishing() || way.isFinishing() || sub.isFinishing() || visit.isFinishing() || note.isFinishing() || report.isFinishing());
	}

	@Test
	public void nextStepSubscribed() {
		CustomerActivity a = customers();
		step(find(a, "朱军"));
		// The dialog's texts, joined by "|", are three step choices and 取消.
		assertEquals("已认筹|已认购|已成交|取消|", dialog());
		tap("已认筹");
		replied();
		// 已认筹 moves crid 9 to state 9 and the row keeps 下一步 as its button.
		assertMoved(a, 9, 9, "已认筹/下一步");
	}

	@Test
	public void deal() {
		CustomerActivity a = customers();
		step(find(a, "郭斌"));
		// 已成交 moves crid 11 to state 11, where the row waits for review.
		tap("已成交");
		replied();
		assertMoved(a, 11, 11, "审核成交/等待审核");
	}

	@Test
	public void stepsRefuseWhatTheyCannotDo() {
		CustomerActivity a = customers();
		// the server moved the record on meanwhile: its message shows and the row stays
		View r = find(a, "陈明");
		// The row is read before the server's record moves to state 1, so the app still offers
		// 重新报备 and the server refuses it; its message is toasted and the list stays as it was.
		customer(1).addProperty("state", 1);
		step(r);
		replied();
		assertEquals("该客户当前不能重新报备", ShadowToast.getTextOfLatestToast());
		assertEquals("已失效/重新报备", state(shownRow(list(a), 0)));
		// define needs a house
		step(find(a, "林芳"));
		// Define without a house is refused by a toast before any request.
		click(next(a, CustomerJdActivity.class), R.id.tj_btn_sub);
		assertEquals("请选择房源", ShadowToast.getTextOfLatestToast());
		// entrusting needs the two digits and a service person
		step(find(a, "周静"));
		ApplyWayActivity way = next(a, ApplyWayActivity.class);
		click(way, R.id.app_way_btn2);
		tap("确定");
		// The confirmation dialog opens before the checks; the two-digit check comes before the
		// service-person check.
		assertEquals("请输入两位号码", ShadowToast.getTextOfLatestToast());
		type(way, R.id.app_way_edit_phone, "12");
		click(way, R.id.app_way_btn2);
		tap("确定");
		assertEquals("请选择委托的客服", ShadowToast.getTextOfLatestToast());
		// After both refusals crid 4 is still at state 3.
		assertEquals(3, customer(4).get("state").getAsInt());
	}
}
