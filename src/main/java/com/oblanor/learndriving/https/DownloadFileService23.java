/*
 * Downloads a single file in a started service and mirrors its progress in one status-bar
 * notification. onStartCommand reads fileName and fileUrl from the intent extras, prepares the
 * notification and a timer, then runs DownloadFileUtils on a new thread. The timer posts a
 * progress message to the handler every 500 ms, and the handler redraws the notification.
 * DownloadFileUtils reports the outcome through the callback, which turns it into handler
 * messages. On success the handler opens the downloaded file as an Android package and stops the
 * service.
 */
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
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件下载服务，用于在通知栏显示下载进度
 * 
 */
public class DownloadFileService23 extends Service {

	// 各种下载参数
	private String fileUrl;   // 文件URL地址
	private String fileId;    // 文件ID
	private String fileName;  // 文件名称
	private String filePath;  // 文件保存地址
	private long fileSize;  // 文件总大小
	
	/**
	 * Every notify and cancel uses this ID, so the progress, success and failure views replace one
	 * another in the same slot.
	 */
	private final int notificationID = 1;

	// 下载状态类型
	private final int updateProgress = 1;  // 正在下载
	private final int downloadSuccess = 2; // 下载成功
	private final int downloadError = 3;   // 下载失败
	/**
	 * The callback sends this code only when the error message is exactly "no file"; any other
	 * error becomes downloadError.
	 */
	private final int no_file = 0;         // 文件不存在
	
	private final String TAG = "DownloadFileService"; // 日志关键字

	private DownloadFileUtils downloadFileUtils;

	private Timer timer;
	private TimerTask task;
	
	protected static final String STATUS_BAR_COVER_CLICK_ACTION = "quxiao";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service runs only through startService and
		// onStartCommand.
		return null;
	}

	@Override
	public void onCreate() {
	}

	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;

	/**
	 * 初始化通知栏
	 */
	private void initNotify() {
		// Files are saved in a folder named after the package, directly under the external storage
		// root; the success branch reads the file back from this same path.
		filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/" + getPackageName();
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		mBuilder = new NotificationCompat.Builder(this);
		// The content intent wraps an empty Intent, so tapping the notification opens no
		// particular screen.
		mBuilder.setWhen(System.currentTimeMillis())
				.setContentIntent(PendingIntent.getActivity(this, 1, new Intent(), 0))
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setSmallIcon(R.drawable.ic_launcher);
		
		timer = new Timer();
		// The task only posts a message, so the notification is changed on the handler's thread
		// rather than on the timer thread.
		task = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(updateProgress);
			}
		};
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == updateProgress) {
				// Both sizes come from the running DownloadFileUtils. Example: 512 bytes read of
				// 2048 gives 25.00, which is shown as 25%.
				long fileSize = downloadFileUtils.getFileSize();
				long totalReadSize = downloadFileUtils.getTotalReadSize();
				// Nothing is shown until the first bytes arrive.
				if (totalReadSize > 0) {
					// 本次下载总进度
					float currProgress = totalReadSize * 100f / fileSize;
					// 更新通知栏进度条百分比
					DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
					String final_progress = decimalFormat.format(currProgress);
					// A formatted value above 100 is shown as 99, so the bar never passes full
					// before the success message.
					if (Double.parseDouble(final_progress) > 100) {
						final_progress = "99";
					}
					
					showCustomProgressNotify(
							(int)Double.parseDouble(final_progress), "UU学车安装包正在下载...");
				}

			} else if (msg.what == downloadSuccess) {
				//显示Notification前需要先初始化mNotificationManager和mBuilder
				File file = new File(filePath, fileName);
				// The VIEW intent with the package-archive MIME type hands the saved file to the
				// system installer. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
				// started from a service.
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				
				showCustomProgressNotify(100, "UU学车安装包下载完成");
				// The timer is stopped first so that no later progress message overwrites the
				// finished state.
				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
					timer = null;
					task  = null;
				}
				startActivity(intent);
				// The notification is removed right after the installer is launched, so the 100%
				// view is only briefly visible.
				mNotificationManager.cancel(notificationID); 
				
				stopSelf();
				
			} else if (msg.what == downloadError) {
				//显示Notification前需要先初始化mNotificationManager和mBuilder
				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
					timer = null;
					task  = null;
				}
				
				showCustomProgressNotify(0, "下载失败");
				
				stopSelf();
				
			} else if(msg.what == no_file){
				// Only the notification changes here; the timer and the service are left as they
				// are.
				showCustomProgressNotify(0, "下载失败");
			}else {
				showCustomProgressNotify(0, "下载失败");
			}
		};
	};
	
	DownloadFileCallback callback = new DownloadFileCallback() {

		@Override
		public void downloadSuccess(Object data) {
			handler.sendEmptyMessage(downloadSuccess);
		}

		@Override
		public void downloadError(Exception exception, String errorMsg) {
			// A null message or any text other than "no file" is treated as a general download
			// error.
			if("no file".equals(errorMsg)){
				handler.sendEmptyMessage(no_file);
			}else {
				handler.sendEmptyMessage(downloadError);
			}
			
		}
	};

	/**
	 * Builds new RemoteViews from notification_download on every call, with the title, an "N%"
	 * label and a determinate bar whose maximum is 100, then posts them under notificationID.
	 * initNotify must have set mBuilder and mNotificationManager first.
	 */
	private void showCustomProgressNotify(int progress, String title) {
		
		RemoteViews mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_download);
		mRemoteViews.setImageViewResource(R.id.img_notification_download_icon,
				R.drawable.ic_launcher);
		mRemoteViews.setTextViewText(R.id.tv_notification_download_title, title);
		mRemoteViews.setTextViewText(R.id.tv_notification_download_progress,
				progress + "%");
		mRemoteViews.setProgressBar(R.id.pb_notification_download, 100,
				progress, false);
		
		mBuilder.setContent(mRemoteViews).setContentIntent(PendingIntent.getActivity(this, 1, new Intent(), 0));
		Notification nitify = mBuilder.build();
		nitify.contentView = mRemoteViews;
		mNotificationManager.notify(notificationID, nitify);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// This runs on every start command, so each start replaces the timer, the task and the
		// builder with new ones.
		initNotify();
		showCustomProgressNotify(0, "UU学车安装包正在下载...");

		Bundle bundle = null;
		if (intent != null && intent.getExtras() != null) {
			bundle = intent.getExtras();
		}
		if (bundle != null) {
			fileName = bundle.getString("fileName");
			fileUrl = bundle.getString("fileUrl");
			
			// The download runs on its own thread. downloadFileUtils is assigned there and later
			// read by the handler on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					downloadFileUtils = new DownloadFileUtils(fileUrl, filePath, fileName, 1, callback, fileSize );
					downloadFileUtils.downloadFile();
					
				}
			}).start();
			
			// The first tick comes after 500 ms and then every 500 ms, until the success or error
			// branch cancels the timer.
			timer.schedule(task, 500, 500);
		}else {
			// Without extras there is nothing to download, so only the failure view is shown and
			// the service keeps running.
			showCustomProgressNotify(0, "下载失败");
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "DownloadFileService is onDestory...");
		super.onDestroy();
	}
}
