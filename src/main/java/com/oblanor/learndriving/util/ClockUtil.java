/*
 * Schedules and cancels wakeup broadcasts that fire ten minutes before a given time. Both methods
 * build an Intent with the same action and a PendingIntent whose request code is the clock ID, so
 * cancelAlarm(id) matches the alarm set with that ID.
 */
package com.oblanor.learndriving.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 提前十分钟闹钟
 */
public class ClockUtil {

	//提前10分钟提醒
	public static final long advanceTime = 10 * 60 * 1000;

 	/**
 	 * dateString must be in yyyy/MM/dd HH:mm:ss form; a time already past schedules nothing, and a
 	 * parse failure is printed and otherwise ignored.
 	 */
 	public static void setAlarm(String dateString, String teamA,String teamB,int clockId,Context context) {
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			long time = df.parse(dateString).getTime() - new Date().getTime();
			if (time > 0) {
				Calendar calendar = Calendar.getInstance();// 日历对象
				calendar.setTime(df.parse(dateString));// 设置闹钟日期
				Intent intent = new Intent("android.intent.action.MATCHGO_CALL");
				intent.putExtra("id",clockId);
				intent.putExtra("date",dateString);
				intent.putExtra("teamA",teamA);
				intent.putExtra("teamB",teamB);
				System.out.println( teamA + "----clock---->" + teamB);
				//分发给后台
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				// An existing matching PendingIntent is reused and its extras are replaced with
				// these.
				PendingIntent sender = PendingIntent.getBroadcast(
						context, clockId,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// 获得AlarmManager对象
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// For 12:00:00 the alarm fires at 11:50:00; if that time is less than ten minutes
				// away, the trigger is already past and AlarmManager fires it at once.
				long triggerAtTime = calendar.getTimeInMillis() - advanceTime;
				am.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void cancelAlarm(int id,Context context) {
		// 与setAlarm使用相同的action，才能匹配到已设置的闹钟
		Intent intent = new Intent("android.intent.action.MATCHGO_CALL");
		intent.putExtra("id",id);
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		PendingIntent sender = PendingIntent.getBroadcast(
				context, id,
				intent, 0);
		// 获得AlarmManager对象
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
}
