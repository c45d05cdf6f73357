/*
 * Feeds PushDemoReceiver intents that carry an int action extra and checks two outcomes. With
 * action 10002, the client id is posted for the logged-in user and a flag is set in the login_msg
 * preferences. With action 10001, the byte payload becomes a notification whose tap opens the
 * start screen.
 */
package com.quarebex.jerrypartner.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quarebex.jerrypartner.activity.AppStartActivity;
import com.quarebex.jerrypartner.service.PushDemoReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AccountBase {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void clientIdIsPostedForTheLoggedInUserAndStored() {
		// The receiver posts the client id for Constant.user, so a user is set first.
		loginSeedUser();
		new PushDemoReceiver().onReceive(app, new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
		// The isTs flag is written once the reply has come back, so waiting on it keeps the server
		// check from running ahead of the request.
		waitFor(() -> prefs("login_msg").getBoolean("isTs", false));
		assertEquals("cid-42", server.store().find("users", "uid", 1).get("clientid").getAsString());
	}

	@Test
	public void payloadPostsANotificationThatOpensTheStartOnTheCustomerTab() {
		// No login is needed here, and the notification text is the payload's bytes read back as a
		// string.
		new PushDemoReceiver().onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", "客户王先生已到访".getBytes()));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("客户王先生已到访", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(shadowOf(n.contentIntent).isActivity());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AppStartActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(2, tap.getIntExtra("index", 0));
	}
}
