/*
 * Lists the logged-in user's account entries. onCreate sets up the adapter over mList and requests
 * STU_CHECK_ACCOUNT with the stored user and session IDs. The success callback refills mList in
 * place and shows or hides the empty text. Each row turns the entry's type code into a label with
 * itemName and shows the time and the amount after a yuan sign.
 */
package com.oblanor.learndriving.activity.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.adapter.ListBaseAdapter;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.MyMoneyEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.https.ToastCallBack;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的账户：学员的付款记录（STU_CHECK_ACCOUNT），每条显示项目、时间和金额。
 */
public class MyMoneyActivity extends BaseActivity {

	/**
	 * Shared with MoneyAdapter, which was built over this instance; it is cleared and refilled,
	 * never replaced, so the adapter keeps seeing it.
	 */
	private List<MyMoneyEntity> mList = new ArrayList<MyMoneyEntity>();
	private MoneyAdapter adapter;
	private TextView tvEmpty;
	private LearnDrivingPreferences.UserPreference mUserPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_money);
		tv_title = TitleBar.show(this, "我的账户");
		tvEmpty = (TextView) findViewById(R.id.tv_money_empty);
		ListView listView = (ListView) findViewById(R.id.list_money);
		adapter = new MoneyAdapter();
		listView.setAdapter(adapter);
		mUserPreference = new LearnDrivingPreferences(getApplicationContext()).getUserPreference();
		getMyMoney();
	}

	public void getMyMoney() {
		Map<String, String> params = new MyHashMap();
		params.put("sp.UserID", mUserPreference.getID());
		params.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.STU_CHECK_ACCOUNT, params, "get", this, new ToastCallBack(this) {
			@Override
			protected void onSuccess(JSONObject jsonObject) throws Exception {
				// Clearing first makes a repeated load replace the rows instead of adding
				// duplicates.
				mList.clear();
				mList.addAll(AnalyzeJson.getMyMoney(jsonObject.getJSONObject("data").getJSONArray("list")));
				adapter.notifyDataSetChanged();
				tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, false);
	}

	/** 账目的项目名：25 为学费托管付款，其余为通过该科目后付给教练的阶段款。 */
	private static String itemName(String itemType) {
		// Codes other than the six listed are shown as the raw code, so "30" displays as "30".
		switch (itemType) {
		case "25":
			return "学费付款（平台托管）";
		case "39":
			return "科目一通过，支付教练";
		case "45":
			return "科目二通过，支付教练";
		case "49":
			return "科目三通过，支付教练";
		case "55":
			return "科目四通过，支付教练";
		case "59":
			return "领证，支付教练";
		default:
			return itemType;
		}
	}

	class MoneyAdapter extends ListBaseAdapter<MyMoneyEntity> {

		MoneyAdapter() {
			super(mList);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is no recycled view; all three texts are then
			// overwritten, so no old values remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyMoneyActivity.this).inflate(R.layout.item_my_money, parent, false);
			}
			// The entity's name field holds the type code that itemName translates, so "45" shows
			// the subject-two payment label.
			MyMoneyEntity entity = mList.get(position);
			((TextView) convertView.findViewById(R.id.tv_money_name)).setText(itemName(entity.getName()));
			((TextView) convertView.findViewById(R.id.tv_money_time)).setText(entity.getTime());
			((TextView) convertView.findViewById(R.id.tv_money_amount)).setText("￥" + entity.getPrice());
			return convertView;
		}
	}
}
