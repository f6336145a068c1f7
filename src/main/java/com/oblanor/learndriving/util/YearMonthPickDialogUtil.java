/*
 * Date picker dialog for choosing only a year and month: the constructor hides the day spinner and
 * titles the dialog with the starting year and month, and onDateChanged rewrites that title on
 * every change.
 */
package com.oblanor.learndriving.util;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年月的日期对话框：日期选择器的“日”一栏隐藏，标题显示 "yyyy年MM月"。
 */
public class YearMonthPickDialogUtil extends DatePickerDialog {

	public YearMonthPickDialogUtil(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, AlertDialog.THEME_HOLO_LIGHT, callBack, year, monthOfYear, dayOfMonth);
		hideDay(getDatePicker());
		setTitle(title(year, monthOfYear));
	}

	private static void hideDay(DatePicker picker) {
		int id = Resources.getSystem().getIdentifier("day", "id", "android");
		// getIdentifier returns 0 when the platform has no "day" id, and either a 0 id or a
		// missing view leaves the picker unchanged.
		View day = id == 0 ? null : picker.findViewById(id);
		if (day != null) {
			day.setVisibility(View.GONE);
		}
	}

	private static String title(int year, int monthOfYear) {
		// monthOfYear is zero-based like the picker's, so 0 becomes "01", 8 becomes "09" and 9
		// becomes "10".
		return year + "年" + (monthOfYear < 9 ? "0" : "") + (monthOfYear + 1) + "月";
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		setTitle(title(year, month));
	}
}
