/*
 * Handles broadcasts from the push SDK, choosing the work by the integer "action" extra. Action
 * 10001 sends a feedback receipt and, when a payload is present, shows it as a notification that
 * opens AppStartActivity. A 10001 broadcast without a payload falls through to the same client-id
 * handling as action 10002. That handling posts the client id with the logged-in user's uid to the
 * server and, on success, records "isTs" in the "login_msg" preferences.
 */
package com.quarebex.jerrypartner.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.quarebex.jerrypartner.R;
import com.quarebex.jerrypartner.activity.AppStartActivity;
import com.quarebex.jerrypartner.common.Constant;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 继承 BroadcastReceiver, 编写接收 广播的 processon
 *
 */
public class PushDemoReceiver extends BroadcastReceiver {

	SharedPreferences loginPrefs;
	NotificationCompat.Builder mBuilder; 
	public NotificationManager mNotificationManager;

	/**
	 * 初始化Notify
	 */
	private void initNotify(Context context,String text) {
		mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentTitle("通知").setAutoCancel(true)
				.setContentText(text)
				.setTicker("示例审核通知")
				.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
				// requires VIBRATE permission
				.setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(R.drawable.icon);
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
        // When the notification is tapped, the extra "index" = 2 is passed on to AppStartActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
		Intent mIntent=new Intent(context, AppStartActivity.class).putExtras(bundle);
		
		
		// The fixed request code 11 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
		// refreshes its extras. Together with notify id 1, each new payload replaces the previous
		// notification.
		PendingIntent mPendingIntent=PendingIntent. getActivity(context, 11, mIntent,  
                PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(mPendingIntent);
		// mId allows you to update the notification later on.
		mNotificationManager.notify(1, mBuilder.build());
	}
	
	private void sub(Context context,String clientid) {
		
		// The upload runs only when a user is logged in; otherwise the client id is not sent.
		if (Constant.user != null) {
			loginPrefs = context.getSharedPreferences(
					"login_msg", Context.MODE_PRIVATE);
			// isTs is only printed here; the post is sent whether it is true or false.
			boolean isTs = loginPrefs.getBoolean("isTs", false);
			System.out.println("是否要上传数据:"+isTs);
			
			AjaxParams params = new AjaxParams();
			params.put("uid", "" + Constant.user.getUid());
			
			params.put("clientid", clientid);
			
			FinalHttp fh = new FinalHttp();
			fh.post("http://api.partner.example/customer/index/clientidAdd", params, new AjaxCallBack() {
				
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					// Only onSuccess is overridden, so a failed post leaves the flag unchanged.
					loginPrefs.edit().putBoolean("isTs", true).commit();
				}
				
				
			});
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("成功");

			// break rather than return, so the code after the switch reads "clientid" from this
			// same bundle.
			if (payload == null) {
				// no payload: continue with the clientid handling below
				break;
			}
			String data = new String(payload);
			initNotify(context,data);
			Log.d("GetuiSdkDemo", "Got Payload:" + data);
			// Returning here keeps payload broadcasts from uploading the client id.
			return;
		case 10002:
			break;
		default:
			// All other action codes are ignored.
			return;
		}
		// 获取ClientID(CID)
		String cid = bundle.getString("clientid");
		System.out.println("获取到的clientid:"+cid);
		sub(context, cid);
	}
}
