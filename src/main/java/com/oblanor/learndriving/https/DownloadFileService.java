package com.oblanor.learndriving.https;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.oblanor.learndriving.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件下载服务，用于在通知栏显示下载进度 (SDK 11 and later; DownloadFileService23 is its twin for
 * older systems). Extras fileName and fileUrl; the file goes to external storage under the package
 * name, then the installer is opened on it. isDownload is true while a download runs, so a second
 * start does not download the file twice.
 */
public class DownloadFileService extends Service {

	/** True from the start of a download until it ends. */
	public static boolean isDownload = false;

	// 各种下载参数
	private String fileUrl;   // 文件URL地址
	private String fileName;  // 文件名称
	private String filePath;  // 文件保存地址
	private long fileSize;  // 文件总大小

	private final int notificationID = 1;

	// 下载状态类型
	private final int updateProgress = 1;  // 正在下载
	private final int downloadSuccess = 2; // 下载成功
	private final int downloadError = 3;   // 下载失败
	private final int no_file = 0;         // 文件不存在

	private final String TAG = "DownloadFileService"; // 日志关键字

	private DownloadFileUtils downloadFileUtils;

	private Timer timer;
	private TimerTask task;

	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 初始化通知栏
	 */
	private void initNotify() {
		filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setWhen(System.currentTimeMillis())
				.setContentIntent(PendingIntent.getActivity(this, 1, new Intent(), 0))
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setSmallIcon(R.drawable.ic_launcher);

		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(updateProgress);
			}
		};
	}

	private void stopTimer() {
		if (timer != null && task != null) {
			timer.cancel();
			task.cancel();
			timer = null;
			task = null;
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == updateProgress) {
				if (downloadFileUtils == null) {
					return;
				}
				long size = downloadFileUtils.getFileSize();
				long totalReadSize = downloadFileUtils.getTotalReadSize();
				if (totalReadSize > 0 && size > 0) {
					// 本次下载总进度
					float currProgress = totalReadSize * 100f / size;
					String final_progress = new DecimalFormat("0.00").format(currProgress);
					if (Double.parseDouble(final_progress) > 100) {
						final_progress = "99";
					}
					showCustomProgressNotify((int) Double.parseDouble(final_progress), "学车安装包正在下载...");
				}
			} else if (msg.what == downloadSuccess) {
				isDownload = false;
				stopTimer();
				File file = new File(filePath, fileName);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

				showCustomProgressNotify(100, "学车安装包下载完成");
				startActivity(intent);
				mNotificationManager.cancel(notificationID);
				stopSelf();
			} else {
				// no_file, downloadError
				isDownload = false;
				stopTimer();
				showCustomProgressNotify(0, "下载失败");
				stopSelf();
			}
		}
	};

	DownloadFileCallback callback = new DownloadFileCallback() {

		@Override
		public void downloadSuccess(Object data) {
			handler.sendEmptyMessage(downloadSuccess);
		}

		@Override
		public void downloadError(Exception exception, String errorMsg) {
			Log.w(TAG, "download failed: " + errorMsg);
			handler.sendEmptyMessage("no file".equals(errorMsg) ? no_file : downloadError);
		}
	};

	private void showCustomProgressNotify(int progress, String title) {
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_download);
		mRemoteViews.setImageViewResource(R.id.img_notification_download_icon, R.drawable.ic_launcher);
		mRemoteViews.setTextViewText(R.id.tv_notification_download_title, title);
		mRemoteViews.setTextViewText(R.id.tv_notification_download_progress, progress + "%");
		mRemoteViews.setProgressBar(R.id.pb_notification_download, 100, progress, false);

		mBuilder.setContent(mRemoteViews);
		Notification notify = mBuilder.build();
		notify.contentView = mRemoteViews;
		mNotificationManager.notify(notificationID, notify);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle bundle = intent != null ? intent.getExtras() : null;
		if (isDownload) {
			// 正在下载
			return START_NOT_STICKY;
		}
		initNotify();
		showCustomProgressNotify(0, "学车安装包正在下载...");
		if (bundle != null && bundle.getString("fileUrl") != null) {
			fileName = bundle.getString("fileName");
			fileUrl = bundle.getString("fileUrl");
			isDownload = true;
			downloadFileUtils = new DownloadFileUtils(fileUrl, filePath, fileName, 1, callback, fileSize);
			new Thread(new Runnable() {
				@Override
				public void run() {
					downloadFileUtils.downloadFile();
				}
			}).start();
			timer.schedule(task, 500, 500);
		} else {
			showCustomProgressNotify(0, "下载失败");
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "DownloadFileService is onDestory...");
		stopTimer();
		super.onDestroy();
	}
}
