// Stand-in for the Getui push service: records that push was turned on, sends nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();
	private boolean pushOn;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void turnOnPush(Context context) {
		pushOn = true;
	}

	public boolean isPushTurnedOn() {
		return pushOn;
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return true;
	}
}
