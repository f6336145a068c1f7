// Stands in for Baidu's location client (com.baidu.location.LocationClient), which can't be had
// (it reads the device's position). start() delivers one fix, on the main thread, to each
// registered listener. The place comes from a setting: the system properties
// location.province, location.city and location.district (default 北京市 北京市 海淀区).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		final BDLocation location;
		if (option.isNeedAddress) {
			location = new BDLocation(System.getProperty("location.province", "北京市"),
					System.getProperty("location.city", "北京市"),
					System.getProperty("location.district", "海淀区"));
		} else {
			location = new BDLocation(null, null, null);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Stopped before the fix came: none arrives.
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
