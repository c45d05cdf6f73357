/*
 * Checks the 我的 tab and the screens it opens directly: dashboard figures and the unread badge,
 * identity verification with photo capture and preview, invite sharing, the service call, and the
 * message list with its paging and failures. applyRz and takePhoto drive verification: the tab
 * starts ApplyRzActivity for a result, and the chooser's first item starts the camera intent. The
 * test then writes a small PNG to the output path the app supplied and returns RESULT_OK. Results
 * between separately built activities are passed by hand with receiveResult, so each step depends
 * on the intent the previous one started. Server rows are edited before userCenter is called so
 * that the tab loads the changed state.
 */
package com.quarebex.jerrypartner.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.customer.ApplyRzActivity;
import com.quarebex.jerrypartner.activity.customer.SourceImageActivity;
import com.quarebex.jerrypartner.activity.usercenter.MyMsgActivity;
import com.quarebex.jerrypartner.activity.usercenter.UserCenterActivity;
import com.quarebex.jerrypartner.common.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;

/** The 我的 tab: its figures, badge, verification, sharing, service call and messages. */
public class UserCenterTest extends UserCenterTestBase {

	@Test
	public void dashboardShowsTheUserAndTheUnreadBadge() {
		UserCenterActivity uc = userCenter(1);
		assertEquals("张三", text(uc, R.id.user_center_tv_name));
		assertEquals("独立经纪人", text(uc, R.id.user_center_role));
		assertEquals("[已认证]", text(uc, R.id.user_center_tv_rz));
		// The figures come from user 1's row: balance 5000, commission 32000, bole award 1200 and
		// 3 buddies.
		assertEquals("￥5000", text(uc, R.id.user_center_tv_myzh));
		assertEquals("￥32000", text(uc, R.id.user_center_tv_myyj));
		assertEquals("￥1200", text(uc, R.id.user_center_tv_myhj));
		assertEquals("3", text(uc, R.id.user_center_tv_myxhb));
		// the badge laid over 信息: the user's three unread messages
		TextView badge = (TextView) ((ViewGroup) uc.findViewById(R.id.user_center_xx).getParent()).getChildAt(1);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("3", badge.getText().toString());
	}

	/** 认证 on an unverified user's tab opens ApplyRzActivity for its result. */
	private ApplyRzActivity applyRz(UserCenterActivity uc) {
		uc.findViewById(R.id.user_center_tv_rz).performClick();
		// The tab starts verification for a result, so the intent is taken from the pending
		// results and a fresh ApplyRzActivity is built from it.
		Intent i = shadowOf(uc).getNextStartedActivityForResult().intent;
		assertEquals(ApplyRzActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(ApplyRzActivity.class, i).setup().get();
	}

	/** 拍照 in the photo chooser; the camera writes its picture where the app asked. */
	private void takePhoto(ApplyRzActivity rz) throws Exception {
		// Storage is marked mounted so that the chooser can take the camera path; item 0 of its
		// list is 拍照.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		rz.findViewById(R.id.apply_visited_pic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(rz).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent's EXTRA_OUTPUT names the file the app will read. Writing a 40×30 PNG
		// there and replying RESULT_OK with null data matches how a camera returns a picture it
		// has saved to a given path.
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(rz).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void identityVerificationPostsThePhotoAndShowsPending() throws Exception {
		server.store().find("users", "uid", 1).addProperty("authentication", 0);
		UserCenterActivity uc = userCenter(1);
		assertEquals("[未认证]", text(uc, R.id.user_center_tv_rz));
		ApplyRzActivity rz = applyRz(uc);
		takePhoto(rz);
		// the photo now opens the preview, which keeps it
		rz.findViewById(R.id.apply_visited_pic).performClick();
		Intent show = shadowOf(rz).getNextStartedActivityForResult().intent;
		SourceImageActivity preview = Robolectric.buildActivity(SourceImageActivity.class, show).setup().get();
		assertNotNull(((ImageView) preview.findViewById(R.id.photoview)).getDrawable());
		preview.findViewById(R.id.source_image_rel_sure).performClick();
		shadowOf(rz).receiveResult(show, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		((EditText) rz.findViewById(R.id.edit_rz_realname)).setText("张三");
		((EditText) rz.findViewById(R.id.edit_card_num)).setText("330203199006010011");
		rz.findViewById(R.id.apply_way_btn1).performClick();
		waitFor(rz::isFinishing);
		// The form finishes with RESPONSED_CUSTOMERRZ, which the tab handles by showing 认证中.
		assertEquals(Constant.RESPONSED_CUSTOMERRZ, shadowOf(rz).getResultCode());
		// The request intent is rebuilt for ApplyRzActivity so that receiveResult can match it to
		// the tab's pending request.
		shadowOf(uc).receiveResult(new Intent(uc, ApplyRzActivity.class), shadowOf(rz).getResultCode(), shadowOf(rz).getResultIntent());
		assertEquals("[认证中]", text(uc, R.id.user_center_tv_rz));
		// The server stored the ID number and a non-empty photo, and moved the user to
		// authentication 2, the pending state.
		JsonObject req = server.store().find("auths", "uid", 1);
		assertEquals("330203199006010011", req.get("idcard").getAsString());
		assertTrue(req.get("size").getAsInt() > 0);
		assertEquals(2, server.store().find("users", "uid", 1).get("authentication").getAsInt());
	}

	@Test
	public void identityVerificationNeedsNameIdAndPhoto() throws Exception {
		server.store().find("users", "uid", 1).addProperty("authentication", 0);
		ApplyRzActivity rz = applyRz(userCenter(1));
		EditText name = rz.findViewById(R.id.edit_rz_realname), id = rz.findViewById(R.id.edit_card_num);
		View send = rz.findViewById(R.id.apply_way_btn1);
		// The checks run in order: name first, then an 18-character ID (17 digits fail), then the
		// photo. Each failure stops before any request is sent, so auths stays empty.
		send.performClick();
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
		name.setText("张三");
		id.setText("33020319900601001");
		send.performClick();
		assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
		id.setText("330203199006010011");
		send.performClick();
		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
		// Back from the preview returns no data: the photo stays
		takePhoto(rz);
		rz.findViewById(R.id.apply_visited_pic).performClick();
		// Cancelling the preview returns no data, so the photo is kept and the next tap opens the
		// preview again.
		shadowOf(rz).receiveResult(shadowOf(rz).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		rz.findViewById(R.id.apply_visited_pic).performClick();
		assertEquals(SourceImageActivity.class.getName(), shadowOf(rz).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertTrue(server.store().table("auths").isEmpty());
	}

	@Test
	public void inviteFriendsSharesTheServersText() {
		UserCenterActivity uc = userCenter(1);
		uc.findViewById(R.id.user_center_yjhy).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		GridView grid = pop.getContentView().findViewById(R.id.share_gridview);
		// There are three share targets; position 2 is 短信, which the share platform records as
		// ShortMessage.
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2); // 短信
		// The share text is fetched from the server first, hence the wait for the success toast.
		waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("ShortMessage", Platform.lastShared().getName());
		assertTrue(Platform.lastShared().getShareParams().getText().startsWith("加入我们做经纪人，推荐客户买房赚佣金！"));
	}

	@Test
	public void contactServiceCallsTheCitysPhone() {
		UserCenterActivity uc = userCenter(1);
		uc.findViewById(R.id.user_center_lxfw).performClick();
		Intent[] call = new Intent[1];
		// The service phone number is fetched before the call intent starts, so the test polls
		// until the intent appears.
		waitFor(() -> (call[0] = shadowOf(uc).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CALL, call[0].getAction());
		assertEquals("tel:057488880000", call[0].getDataString());
	}

	@Test
	public void messagesListTheUsersMessagesAndMarkThemRead() {
		UserCenterActivity uc = userCenter(1);
		uc.findViewById(R.id.user_center_xx).performClick();
		MyMsgActivity msgs = next(uc, MyMsgActivity.class);
		List<String> titles = rows(msgs.findViewById(R.id.house_list_view), R.id.msg_item_title);
		assertEquals(Arrays.asList("提现申请已处理", "佣金已结算到账", "您的客户已到访"), titles);
		// Opening the list marks every one of user 1's messages read on the server.
		assertTrue(server.store().where("messages", "isread", 0).stream().noneMatch(m -> m.get("uid").getAsInt() == 1));
	}

	/** Ten more messages for the seed user, so that their list has a second page. */
	private void tenMoreMessages() {
		// Together with the 3 seeded messages, user 1 has 13, so a first page of 10 leaves a
		// second page.
		for (int i = 0; i < 10; i++) {
			JsonObject m = server.store().add("messages", "id");
			m.addProperty("uid", 1);
			m.addProperty("title", "通知" + i);
			m.addProperty("isread", 1);
		}
	}

	@Test
	public void failuresCloseTheDialogAndSaySo() throws Exception {
		tenMoreMessages();
		UserCenterActivity uc = userCenter(1);
		click(uc, R.id.user_center_xx);
		ListView list = next(uc, MyMsgActivity.class).findViewById(R.id.house_list_view);
		assertEquals(10, rows(list, R.id.msg_item_title).size());
		// From here the call, the share, the messages' first load and both pull directions all
		// fail, and each pull still ends its refresh.
		server.stop();
		click(uc, R.id.user_center_lxfw);
		failed("请检查网络");
		click(uc, R.id.user_center_yjhy);
		failed("请检查网络");
		click(uc, R.id.user_center_xx); // the messages' first load
		next(uc, MyMsgActivity.class);
		failed("请检查网络");
		for (boolean down : new boolean[] {true, false}) {
			pull(list, down);
			failed("请检查网络");
			assertFalse(refreshing(list));
		}
		// back on the network, pulling up asks for page 2 again
		restartServer();
		tenMoreMessages();
		pull(list, false);
		waitFor(() -> list.getCount() == 13);
		// with no connection at all the pull ends at once too
		network(false);
		pull(list, true);
		failed("请检查网络");
		assertFalse(refreshing(list));
	}

	@Test
	public void identityVerificationTakesAnXAndKeepsThePhotoPrivateAndTheDeletedOneGone() throws Exception {
		server.store().find("users", "uid", 1).addProperty("authentication", 0);
		ApplyRzActivity rz = applyRz(userCenter(1));
		((EditText) rz.findViewById(R.id.edit_rz_realname)).setText("张三");
		((EditText) rz.findViewById(R.id.edit_card_num)).setText("33020319900601001X");
		// deleted in the preview, then the camera cancelled: no photo, not the deleted one again
		takePhoto(rz);
		rz.findViewById(R.id.apply_visited_pic).performClick();
		Intent show = shadowOf(rz).getNextStartedActivityForResult().intent;
		SourceImageActivity preview = Robolectric.buildActivity(SourceImageActivity.class, show).setup().get();
		// Deleting in the preview clears the photo; the camera is then cancelled, and that must
		// not bring the deleted file back.
		preview.findViewById(R.id.source_image_rel_del).performClick();
		shadowOf(rz).receiveResult(show, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		rz.findViewById(R.id.apply_visited_pic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(rz).receiveResult(shadowOf(rz).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		rz.findViewById(R.id.apply_way_btn1).performClick();
		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
		// the copy to upload stays in the app's own folder; with no network the dialog closes and says so
		takePhoto(rz);
		// The photo taken for upload is not written as rz.jpg at the top of external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "rz.jpg").exists());
		server.stop();
		rz.findViewById(R.id.apply_way_btn1).performClick();
		failed("请检查网络");
		// On failure the form stays open, so the same entries can be sent again.
		assertFalse(rz.isFinishing());
	}
}
