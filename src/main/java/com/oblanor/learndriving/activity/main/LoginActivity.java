/*
 * Shows a splash image, then asks the server whether a newer app version exists, and either moves
 * on to WelcomeActivity or offers an update. A one-shot Timer fires after 4 seconds on a
 * background thread and posts message 770 to the handler, which runs checkVersion on the main
 * thread. checkVersion compares the server's versionsDesc with the installed versionName. If the
 * server's is newer, show() opens a forced dialog for type 1 or an optional one for other types,
 * and the download runs in a service. A request failure or an unreadable reply never blocks
 * start-up: it also leads to WelcomeActivity.
 */
package com.oblanor.learndriving.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.dialog.Version_YesOrNo_Dialog;
import com.oblanor.learndriving.dialog.Version_Yes_Dialog;
import com.oblanor.learndriving.https.DownloadFileService;
import com.oblanor.learndriving.https.DownloadFileService23;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.compartor.VersionStringComparator;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private ImageView img_flash;
	/**
	 * Holds the server's versionsRequire value; 1 makes the update mandatory.
	 */
	private int type = 0;
	private Dialog dialog; // 窗口
	private VersionStringComparator comparator;
	private Timer timer;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * that lets the Timer's background thread safely trigger dialogs and activity changes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 770:
				checkVersion();// 检测版本
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		img_flash = (ImageView) findViewById(R.id.img_flash);

		Drawable drawable = Util.BDrawable(this, R.drawable.qidong);
		img_flash.setImageDrawable(drawable);
		startFlashTimer();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and then removing any queued 770 means that leaving the splash
		// early starts no version check, network request or dialog for a finished activity.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(770);
		super.onDestroy();
	}

	/**
	 * 闪屏启动计时器
	 */

	private void startFlashTimer() {
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {

			@Override 
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 770;
				msg.sendToTarget();
			}
		};
		// Runs once, 4000 ms after onCreate.
		timer.schedule(timerTask, 4000L);
	}

	/*
	 * 版本更新相关
	 */
	private Version_Yes_Dialog yes_Dialog;
	private Version_YesOrNo_Dialog yes_no_Dialog;
	private long MEXITTIME = 0;
	/**
	 * Built lazily by showMsgDialog and reused on later calls.
	 */
	private Dialog dialog2;

	public void checkVersion() {
		if (comparator == null) {
			comparator = new VersionStringComparator();
		}
		Map<String, String> params = new MyHashMap();
		// The only request parameter is UserType "0", sent as a GET.
		params.put("UserType", "0");
		myVolley.setOutTime(4000);
		myVolley.sendRequest(Config.VERSION, params, "get", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String result, int source) {
				String failMsg = "数据加载失败,请检查网络是否通畅";
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("error") == 0) {

						JSONObject jsonObject = obj.getJSONObject("data");
						// Any result of 1 or more counts as a newer server version and opens the
						// dialog; 0 or less, for example when both strings are equal, goes
						// straight on.
						int compareResult = comparator.compare(jsonObject.getString("versionsDesc"), getVersion());
						if (compareResult >= 1) {
							type = jsonObject.getInt("versionsRequire");

							// Both branches make the same call; show() itself decides between the
							// forced and optional dialog from type.
							if (1 == type) {
								show(type, jsonObject.optString("versionsDesc", ""), jsonObject.optString("versionsUrl", ""), jsonObject.optString("content", ""));
							} else {
								show(type, jsonObject.optString("versionsDesc", ""), jsonObject.optString("versionsUrl", ""), jsonObject.optString("content", ""));
							}
						} else {
							Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
							startActivity(intent); 
							finish();
						}
					} else {
						Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
					startActivity(intent);
					finish();
					disMissPopupWindow();
					Toast.makeText(getApplicationContext(), failMsg, Toast.LENGTH_SHORT).show();
				} finally {
					disMissPopupWindow();
				}
			}

			@Override
			public void failCallBack(String result) {
				// Network failures fall through to the normal flow, so the app stays usable
				// without a version check.
				Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
				startActivity(intent);
				finish();
				disMissPopupWindow();
				Toast.makeText(getApplicationContext(), "数据获取失败，请检查网络是否通畅", Toast.LENGTH_SHORT).show();
			}
		}, false);
	}

	public String getVersion() {
		String version;
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

			version = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to "1.0.0" so the comparator always gets a string.
			version = "1.0.0";
		}

		return version;
	}

	public void show(int type, String version, final String apkUrl, String content) {

		new AlertDialog.Builder(this).setTitle("提示");

		// Type 1 gives a single download button with no way to continue; any other value adds a
		// cancel that continues to WelcomeActivity.
		if (type == 1) {
			yes_Dialog = new Version_Yes_Dialog(LoginActivity.this, R.style.MyDialog_backEnable2, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/* 启动service下载文件 */
					Intent intent = new Intent(getApplicationContext(), Util.getAndroidSDKVersion() < 11 ? DownloadFileService23.class : DownloadFileService.class);
					// The service is DownloadFileService23 below SDK 11 and DownloadFileService
					// otherwise, and it receives the fixed file name and the server's URL as
					// extras.
					Bundle bundle = new Bundle();
					bundle.putString("fileName", "xueche.apk");
					bundle.putString("fileUrl", apkUrl);
					intent.putExtras(bundle);
					startService(intent);
					if (dialog != null)
						dialog.dismiss();
					// If DownloadFileService.isDownload is false, the user is told the update runs
					// in the background and the screen closes on OK; otherwise it closes at once.
					if (!DownloadFileService.isDownload) {
						showMsgDialog();
					} else {
						finish();
					}
					yes_Dialog.dismiss();
				}

			}, "发现新版本", content);
			yes_Dialog.show();
		} else {
			yes_no_Dialog = new Version_YesOrNo_Dialog(LoginActivity.this, R.style.MyDialog_backEnable2, new View.OnClickListener() {
				@Override
				public void onClick(View v) {// 确定
					/* 启动service下载文件 */
					Intent intent = new Intent(getApplicationContext(), Util.getAndroidSDKVersion() < 11 ? DownloadFileService23.class : DownloadFileService.class);
					Bundle bundle = new Bundle();
					bundle.putString("fileName", "xueche.apk");
					bundle.putString("fileUrl", apkUrl);
					intent.putExtras(bundle);
					startService(intent);
					if (dialog != null)
						dialog.dismiss();
					if (!DownloadFileService.isDownload) {
						showMsgDialog();
					} else {
						finish();
					}
					yes_no_Dialog.dismiss();
				}
			}, new View.OnClickListener() {// 取消
				@Override
				public void onClick(View view) {
					// Declining behaves like the no-update path.
					Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
					startActivity(intent);
					finish();
					if (dialog != null)
						dialog.dismiss();
					yes_no_Dialog.dismiss();
				}
			}, "发现新版本", content);
			yes_no_Dialog.show();
		}
	}

	public void showMsgDialog() {
		// Created only once, so repeated calls show the same dialog instance again.
		if (dialog2 == null) {
			dialog2 = new AlertDialog.Builder(this).setTitle("提示").setMessage("程序将在后台更新，程序将关闭").setPositiveButton("好的", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					if (dialog2 != null) {
						dialog2.dismiss();
					}
					finish();
				}
			}).create();

		}
		dialog2.show();
	}

	@Override
	public void disMissPopupWindow() {
		// popupWindow comes from BaseActivity and is dismissed only when it exists and is showing.
		if ((popupWindow != null) && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
