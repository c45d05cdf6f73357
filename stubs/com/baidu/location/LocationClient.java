// Stand-in for the Baidu location SDK: start() delivers one fix on the main thread, from system properties location.latitude/location.longitude (default in Ningbo); none after stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		BDLocation fix = new BDLocation(Double.parseDouble(System.getProperty("location.latitude", "29.868")),
				Double.parseDouble(System.getProperty("location.longitude", "121.544")), 30f);
		for (BDLocationListener l : new ArrayList<>(listeners)) {
			new Handler(Looper.getMainLooper()).post(() -> {
				if (started) l.onReceiveLocation(fix);
			});
		}
	}

	public void stop() {
		started = false;
	}
}
