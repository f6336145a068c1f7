/*
 * Shows a sign-up order read-only. An order passed in the intent is shown at once; otherwise the
 * order is fetched by user ID and session ID and parsed with AnalyzeJson. show maps the order onto
 * the labels, turning the sex and pickup codes into words and the compact dates into year-month or
 * year-month-day text.
 */
package com.oblanor.learndriving.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.OrderEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.https.ToastCallBack;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.view.TitleBar;

import org.json.JSONObject;

import java.util.Map;

/**
 * 已提交的报名资料：竞价页给的 Serializable extra "OrderEntity"（报名订单）；没有时（个人资料）向服务器要。
 */
public class UserRegisteredInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_registered_info);
		tv_title = TitleBar.show(this, "报名信息");

		OrderEntity order = (OrderEntity) getIntent().getSerializableExtra("OrderEntity");
		if (order != null) {
			show(order);
			// Returning here keeps the network request from running when an order was already
			// supplied.
			return;
		}
		// 个人资料只带 type "1"：向服务器要学员的报名订单，同学车页 getOrderID
		LearnDrivingPreferences.UserPreference user = new LearnDrivingPreferences(getApplicationContext()).getUserPreference();
		Map<String, String> map = new MyHashMap();
		map.put("UserID", user.getID());
		map.put("sid", user.getSessionID());
		new MyVolley().sendRequest(Config.GET_ORDER_INFO, map, "get", this, new ToastCallBack(this) {
			@Override
			protected void onSuccess(JSONObject answer) {
				show(AnalyzeJson.getOrderInfo(answer.optJSONObject("data")));
			}
		}, false);
	}

	private void show(OrderEntity order) {
		setText(R.id.tv_user_name, order.getName());
		// Code "1" shows 男 and "0" shows 女; any other value, including null, is passed on as is,
		// and setText turns null into an empty label.
		setText(R.id.tv_sex_select, "1".equals(order.getSex()) ? "男" : "0".equals(order.getSex()) ? "女" : order.getSex());
		setText(R.id.tv_birthday_select, date(order.getBirthDay(), true));
		setText(R.id.tv_car_type_select, order.getDriveLicenseType());
		setText(R.id.tv_place_select, order.getAddress());
		setText(R.id.tv_learntime_select, date(order.getStartTime(), false));
		setText(R.id.tv_mobile, order.getMobile());
		setText(R.id.tv_pickup_select, "1".equals(order.getPickUp()) ? "是" : "0".equals(order.getPickUp()) ? "否" : order.getPickUp());
		setText(R.id.tv_report_time, order.getReportTime());
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text == null ? "" : text);
	}

	/** "19970418" → "1997年04月18日"；withDay 为 false 时只到月，如 "2026年06月"。 */
	private static String date(String yyyyMMdd, boolean withDay) {
		// Null input, input shorter than six characters or input with non-digits is returned
		// unchanged, e.g. "2026-06" stays as it is.
		if (yyyyMMdd == null || yyyyMMdd.length() < 6 || !yyyyMMdd.matches("\\d+")) {
			return yyyyMMdd;
		}
		String s = yyyyMMdd.substring(0, 4) + "年" + yyyyMMdd.substring(4, 6) + "月";
		// The day is added only when asked for and when at least eight digits exist, so ("199704",
		// true) gives "1997年04月".
		return withDay && yyyyMMdd.length() >= 8 ? s + yyyyMMdd.substring(6, 8) + "日" : s;
	}
}
