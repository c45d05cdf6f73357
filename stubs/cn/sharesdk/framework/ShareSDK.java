// Stand-in for the ShareSDK share service: hands out platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}

	public static Platform getPlatform(Context c, String name) {
		return new Platform(c, name);
	}

	public static Platform getPlatform(String name) {
		return new Platform(context, name);
	}
}
