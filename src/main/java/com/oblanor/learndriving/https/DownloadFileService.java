package com.oblanor.learndriving.https;

import android.content.Intent;

/**
 * The download service the splash starts (SDK 11 and later): DownloadFileService23's download,
 * progress notification and installer, which stops this service when done. isDownload is true
 * from the start of a download until the service ends.
 */
public class DownloadFileService extends DownloadFileService23 {

	public static boolean isDownload = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isDownload = true;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		isDownload = false;
		super.onDestroy();
	}
}
