/*
 * Keeps process-wide state in static fields: the activities that exitSystem finishes, and the
 * logged-in user, which onCreate restores from the saved login JSON before any screen runs.
 */
package com.oblanor.learndriving.activity;

import android.app.Activity;
import android.app.Application;

import com.oblanor.learndriving.factory.SharedPreferencesFactory;
import com.oblanor.learndriving.model.User;
import com.oblanor.learndriving.util.AnalyzeJson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存打开的界面列表（用于退出程序）和当前登录用户。
 */
public class MyApplication extends Application {

	/** 打开过的界面，exitSystem 时全部关闭 */
	public static List<Activity> list = new ArrayList<Activity>();
	/** 当前登录用户，未登录时为 null */
	public static User user;
	/** 退出登录前的用户ID */
	public static String userId;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process start, so a login saved earlier is restored even after a cold
		// relaunch.
		restoreUser();
	}

	/**
	 * 登录时保存的用户信息（"userInfoJson"，退出登录时删除）还在，说明用户仍在登录状态：
	 * 用它恢复 user。
	 */
	private void restoreUser() {
		String json = SharedPreferencesFactory.getSharedPreferences(this).getString("userInfoJson", "");
		// The empty default means nothing was saved, so nothing is parsed and user is left as it
		// is.
		if ("".equals(json)) {
			return;
		}
		try {
			AnalyzeJson.UsersLogin(new JSONObject(json));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出程序：关闭所有打开的界面
	 */
	public static void exitSystem() {
		// A copy, because an activity may remove itself from the list while it finishes.
		for (Activity activity : new ArrayList<Activity>(list)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared after the loop so the list keeps no references to finished activities.
		list.clear();
	}
}
