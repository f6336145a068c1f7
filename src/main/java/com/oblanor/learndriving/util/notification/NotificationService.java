/*
 * Background service that polls the server for the logged-in learner's state on the main looper.
 * Each onStartCommand replaces any pending check with one 3 s later, and checkTask then runs
 * checkState and reposts itself every 60 s until onDestroy. checkState makes no request when no
 * user id is stored. When a successful reply's state differs from the stored one, the new state is
 * saved, the ACTION_STATE_CHANGED broadcast is sent and a notification is posted. The running flag
 * drops replies that arrive after onDestroy.
 */
package com.oblanor.learndriving.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;

import org.json.JSONObject;

import java.util.Map;

/**
 * 学车状态提醒：登录后定时向服务器查询学员的学车状态，状态变化时保存新状态，
 * 发出 "gb" 广播（学车页面据此刷新）并在通知栏提示。
 */
public class NotificationService extends Service {

	private static final String TAG = "NotificationService";
	/** 学车页面监听的广播 */
	public static final String ACTION_STATE_CHANGED = "gb";
	/** 启动后第一次查询的延时 */
	private static final long FIRST_CHECK_DELAY = 3 * 1000;
	/** 查询间隔 */
	private static final long CHECK_INTERVAL = 60 * 1000;
	private static final int NOTIFICATION_ID = 2;
	private static final String CHANNEL_ID = "learn_state";

	/**
	 * Bound to the main looper, so checkTask runs on the main thread.
	 */
	private Handler handler;
	private boolean running = false;

	private final Runnable checkTask = new Runnable() {
		@Override
		public void run() {
			checkState();
			// The next check is posted whether or not a user was found, so polling continues while
			// logged out and starts sending requests once an id is stored.
			handler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Started again on every resume of the main screen: one schedule only.
		running = true;
		handler.removeCallbacks(checkTask);
		handler.postDelayed(checkTask, FIRST_CHECK_DELAY);
		// START_NOT_STICKY: if the system kills the service, it is not recreated until something
		// starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		running = false;
		handler.removeCallbacks(checkTask);
		super.onDestroy();
	}

	/**
	 * 向服务器查询学员当前状态
	 */
	private void checkState() {
		final LearnDrivingPreferences.UserPreference userPreference = new LearnDrivingPreferences(this)
				.getUserPreference();
		// An empty id means nobody is logged in; the request is skipped, and checkTask still
		// reschedules.
		if ("".equals(userPreference.getID())) {
			return;
		}
		Map<String, String> params = new MyHashMap();
		params.put("sp.UsersID", userPreference.getID());
		params.put("sp.Token", "1");
		params.put("sid", userPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_USER_INFO, params, MyVolley.GET, (Context) this,
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int type) {
						// Replies that arrive after onDestroy are ignored, so a stopped service
						// saves no state and shows no notification.
						if (!running) {
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(result);
							// A non-zero error code leaves the stored state untouched.
							if (jsonObject.getInt("error") != 0) {
								return;
							}
							// A state string that is not an integer throws NumberFormatException,
							// which the catch below swallows, so nothing changes.
							int state = Integer.parseInt(AnalyzeJson.getUserInfo(
									jsonObject.getJSONObject("data")).getState());
							// Comparing with the stored state makes the broadcast and notification
							// fire once per change, not on every poll.
							if (state != userPreference.getState()) {
								userPreference.setState(state);
								sendBroadcast(new Intent(ACTION_STATE_CHANGED));
								showNotification();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void failCallBack(String result) {
						Log.i(TAG, "状态查询失败：" + result);
					}
				}, false);
	}

	/**
	 * 通知栏提示，点击打开应用
	 */
	private void showNotification() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// With no launch intent for this package, an empty intent is used so the PendingIntent can
		// still be built.
		if (intent == null) {
			intent = new Intent();
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		Notification notification = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText("您的学车状态已更新，点击查看")
				.setTicker("您的学车状态已更新")
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// Android 8+ shows a notification only on a channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "学车状态",
					NotificationManager.IMPORTANCE_DEFAULT));
			// The compat builder sets no channel, so on API 26+ the notification is rebuilt with
			// the channel created just above.
			notification = Notification.Builder.recoverBuilder(this, notification)
					.setChannelId(CHANNEL_ID).build();
		}
		// The fixed id means a later update replaces the earlier notification instead of adding a
		// second one.
		manager.notify(NOTIFICATION_ID, notification);
	}
}
