/*
 * Edits the date shown in a TextView through a DatePicker dialog. dateTimePicKDialog seeds a
 * Calendar from the TextView text or, failing that, from initDateTime, then builds the picker. It
 * calls onDateChanged itself so that dateTime already holds the starting date when it becomes the
 * dialog title. Each later change reformats dateTime and retitles the dialog, and the positive
 * button copies dateTime into the TextView.
 */
package com.oblanor.learndriving.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框：从 TextView 现有的日期（没有时用初始日期，如 "1997年4月18日 18:00"）开始，
 * 选定后按 "yyyy年MM月dd日" 写回该 TextView。
 */
public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener {

	private Activity activity;
	private String initDateTime;
	private DatePicker datePicker;
	private AlertDialog ad;
	private String dateTime;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		Calendar calendar = Calendar.getInstance();
		String current = inputDate.getText().toString().trim();
		if (!setDate(calendar, current, "yyyy年MM月dd日")) {
			// If both parses fail, the Calendar keeps today's date.
			setDate(calendar, initDateTime, "yyyy年M月d日 HH:mm");
		}
		datePicker = new DatePicker(activity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		// Called directly with dummy arguments, because onDateChanged reads the picker rather than
		// its parameters; without this call, dateTime would still be null when it is used as the
		// title.
		onDateChanged(null, 0, 0, 0);
		ad = new AlertDialog.Builder(activity).setTitle(dateTime).setView(datePicker)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText(dateTime);
					}
				}).setNegativeButton("取消", null).show();
		return ad;
	}

	private static boolean setDate(Calendar calendar, String text, String pattern) {
		try {
			calendar.setTime(new SimpleDateFormat(pattern).parse(text));
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		dateTime = sdf.format(calendar.getTime());
		if (ad != null) {
			ad.setTitle(dateTime);
		}
	}
}
