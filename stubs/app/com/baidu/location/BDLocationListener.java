// Stands in for Baidu's location listener (com.baidu.location.BDLocationListener), which can't
// be had. A plain stand-in: LocationClient hands each fix to it on the main thread.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
