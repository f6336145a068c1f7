/*
 * Sign-up entry screen that finds the user's location with the Baidu location client. It turns the
 * reported province, city and district into a place ID through a city lookup request, then fetches
 * and shows a rounded coach count for that place. The place ID and place name are shared fields,
 * written by the location listener, the city-picker result and the lookup callback, and read when
 * the next button opens sign-up. A broadcast on action "gb" refreshes the coach count for the
 * current place ID. onDestroy releases the receiver and location listener that initViews
 * registers.
 */
package com.oblanor.learndriving.fragment.personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.learning.SignActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.city.MultiCityActivity;

import java.util.Map;

import org.json.JSONObject;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class SignUpFragment extends BaseFragment implements View.OnClickListener {

	private View mView;

	private RelativeLayout layoutSelectCity;

	private TextView tv_coach_count_prompt_2;
	private TextView tv_city_prompt;
	private Button btnNext;

	private Spinner spinnerSex;

	private TextView tvCity;
	private TextView tvChgCarType;

	private ImageView imgC1Hand;
	private ImageView imgC2Auto;

	private LocationClient baduduManager;
	private BroadcastReceiver broadcastReceiver;

	private int mCarType = 0;

	// Empty until the city lookup or the city picker fills it, and passed to SignActivity as it
	// is, so sign-up can start with an empty ID.
	private String mPlaceID="";

	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private LearnDrivingPreferences.SignUpStepPreference mSignUpStepPreference;
	private LearnDrivingPreferences.LoginedPreference mLoginedPreference;

	public SignUpFragment() {
	}

	public SignUpFragment(String tag) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached and reused across onCreateView calls, but initViews still runs
		// each time. The null checks inside initViews keep a single location client and a single
		// receiver.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_singn_up_step, container, false);
		} else {
			// 缓存的rootView需要判断是否已经被加过parent，
			// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		}
		initViews();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initViews() {

		//对百度进行开启
		startBaidu();

		//广播接受者进行注册
		if (broadcastReceiver == null) {
			broadcastReceiver = new MyBroadcast();
			// Listens only for the custom action "gb". It is registered on the activity, so it
			// must be unregistered on that same activity.
			IntentFilter intentFilter = new IntentFilter("gb");
			getActivity().registerReceiver(broadcastReceiver, intentFilter);
		}

		btnNext = (Button) mView.findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);

		tv_coach_count_prompt_2 = (TextView) mView.findViewById(R.id.tv_coach_count_prompt_2);
		tv_city_prompt = (TextView) mView.findViewById(R.id.tv_city_prompt);
		// Black text at alpha 230 of 255, about 90% opaque.
		tv_city_prompt.setTextColor(Color.argb(230,0,0,0));

		String[] mItems = getResources().getStringArray(R.array.sex);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mItems);

		layoutSelectCity = (RelativeLayout) mView.findViewById(R.id.layout_select_city);
		layoutSelectCity.setOnClickListener(this);

		tvCity = (TextView) mView.findViewById(R.id.tv_city);
		tvCity.setOnClickListener(this);
		// Alpha 127 of 255 gives half-opaque black placeholder text until a place name is set.
		tvCity.setTextColor(Color.argb(127,0,0,0));


		mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity().getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		mSignUpStepPreference = mLearnDrivingPreferences.getSignUpStepPreference();
		mLoginedPreference = mLearnDrivingPreferences.getLoginedPreference();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onFragmentSelect() {
		super.onFragmentSelect();
	}

	@Override
	public void onFragmentSelect(Object content) {
		super.onFragmentSelect(content);
	}

	@Override
	public void onDestroy() {
		// Unregistering the receiver and removing the location listener before the fragment goes
		// away stops broadcasts and location fixes from reaching a destroyed fragment.
		if (broadcastReceiver != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
		}
		if (baduduManager != null) {
			baduduManager.stop();
			baduduManager.unRegisterLocationListener(mBdLocationListener);
		}
		super.onDestroy();
	}

	// Opens an activity by its fully qualified class name and always adds the extra "type" = "1".
	public void startActivity(Context context, String name) {
		Intent mIntent = new Intent();
		mIntent.setClassName(context, name);
		String typeString = "1";
		mIntent.putExtra("type", typeString);
		startActivity(mIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// A user who is not logged in goes to the login screen. Otherwise the sign-up step is
			// saved as 1 and the current place ID and name go to SignActivity.
			if(!mLoginedPreference.getLogined()){
				startActivity(getActivity().getApplicationContext(),
						"com.oblanor.learndriving.activity.personal.DriveLoginActivity");
			}else{
				mSignUpStepPreference.setStep(1);
				Intent student = new Intent(getActivity(), SignActivity.class);
				student.putExtra("mPlaceID",mPlaceID);
				student.putExtra("mPlacename",mPlacename);
				startActivity(student);
			}

			break;
		case R.id.tv_city:

			Intent city = new Intent(getActivity(),
					MultiCityActivity.class);
			// Request code 101 is not checked on return; onActivityResult reacts to result code
			// 102 only.
			startActivityForResult(city, 101);

			break;

		default:
			break;
		}
	}

	private String mPlacename="";

	// The client is created and configured only once, but start runs on every call. A 1000 ms scan
	// span keeps fixes coming until the listener calls stopBaidu.
	private void startBaidu() {
		if (baduduManager == null) {
			baduduManager = new LocationClient(getActivity().getApplicationContext());
			LocationClientOption optionMap = new LocationClientOption();
			optionMap.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			optionMap.setCoorType("gcj02");// 返回的定位结果坐标系为gcj02
			optionMap.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
			optionMap.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			baduduManager.setLocOption(optionMap);
			baduduManager.registerLocationListener(mBdLocationListener);
		}
		baduduManager.start();
	}

	// Assumes startBaidu has already created the client.
	private void stopBaidu() {
		baduduManager.stop();
	}

	// 百度地图监听
	private BDLocationListener mBdLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Parts are joined with no separator, and Java string concatenation turns a null part
			// into the text "null".
			String address = bdLocation.getProvince() + bdLocation.getCity()
					+ bdLocation.getDistrict();

			// Only a fix with a non-empty province is used. The client stops at once, so one
			// lookup is sent per start.
			if (bdLocation.getProvince() != null
					&& !bdLocation.getProvince().equals("")) {
				stopBaidu();

				// Drops the "市" suffix so the name matches the province-city-district format of
				// getCityId; a city "X市" gives ["X"]. An array of length 0 comes only from a city
				// made up entirely of "市", and in that case no lookup is sent.
				String shis[]= bdLocation.getCity().split("市");

				if(shis.length!=0)
				{
				getCityId(bdLocation.getProvince() + "-" +shis[0] + "-"
						+ bdLocation.getDistrict());

				}
				tvCity.setText(address);

				mPlacename=address;
			}
		}
	};



	// CityName格式：省-市-区
	public void getCityId(String CityName) {

		Map<String, String> map = new MyHashMap();

		map.put("CityName", CityName);

		// Posts the composed CityName. A successful reply chains straight into getCoachSum, so the
		// count follows each lookup.
		new MyVolley().sendRequest(Config.GET_CITY_ID, map, "post",
				getActivity(), new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String msg, int newOrCache) {

						String state = "数据加载失败";

						try {
							JSONObject object = new JSONObject(msg);

							int error = object.getInt("error");

							// error 0 means "data" holds the integer place ID. It is kept as a
							// string for sign-up and the coach count request.
							if (error == 0) {
								mPlaceID=""+object.getInt("data");
								getCoachSum("" + object.getInt("data"));

							} else {

								// state is fixed at "数据加载失败", so this check is true every time and
								// any non-zero error shows that message.
								if (!state.equals("succ")) {
									Toast.makeText(getActivity(), state,
											Toast.LENGTH_SHORT).show();
								}

							}

						} catch (Exception e) {
							// A reply that is not JSON, or that lacks "error" or "data", ends here
							// with a generic toast.
							e.printStackTrace();
							Toast.makeText(getActivity(), "请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void failCallBack(String msg) {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
								.show();

					}
				}, false);

	}

	public void getCoachSum(String Cityid) {

		Map<String, String> map = new MyHashMap();

		map.put("CityID", Cityid);

		// Unlike the lookup, this is a GET keyed by CityID. It is shared by the location path, the
		// city picker and the broadcast refresh.
		new MyVolley().sendRequest(Config.COACH_SUM, map, "get", getActivity(),
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String msg, int newOrCache) {

						String state = "数据加载失败";

						try {
							JSONObject object = new JSONObject(msg);

							int error = object.getInt("error");

							if (error == 0) {

								// The raw count is shown first, then overwritten by range. 47
								// becomes "40", 356 becomes "350", 2871 becomes "2870" and 123456
								// becomes "123450". Values below 10, and from 1,000,000 up, keep
								// the raw number.
								tv_coach_count_prompt_2.setText(""+object.getInt("data"));

								// 教练数量按位数取整到十位显示
								if(object.getInt("data")<100&&object.getInt("data")>=10)
								{
									tv_coach_count_prompt_2.setText(object.getString("data").substring(0, 1)+"0");
								}else if(object.getInt("data")<1000&&object.getInt("data")>=100)
								{
									tv_coach_count_prompt_2.setText(object.getString("data").substring(0, 2)+"0");
								}else if(object.getInt("data")<10000&&object.getInt("data")>=1000)
								{
									tv_coach_count_prompt_2.setText(object.getString("data").substring(0, 3)+"0");
								}else if(object.getInt("data")<1000000&&object.getInt("data")>=10000)
								{
									tv_coach_count_prompt_2.setText(object.getString("data").substring(0, object.getString("data").length() - 1)+"0");
								}

							} else {

								if (!state.equals("succ")) {
									Toast.makeText(getActivity(), state,
											Toast.LENGTH_SHORT).show();
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void failCallBack(String msg) {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
								.show();

					}
				}, false);

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode, not requestCode. Result 102 must carry extras "placeName" and
		// "placeID"; the picked ID is used directly, with no city lookup.
		switch (resultCode) {
		case 102:
			mPlacename=data.getExtras().getString("placeName");
			tvCity.setText(mPlacename);
			mPlaceID=data.getExtras().getString("placeID");
			getCoachSum(mPlaceID);
			break;

		default:
			break;
		}

	}

	public class MyBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A picker result without "placeID" can leave the field null, and this guard skips the
			// request in that case. An empty ID is still sent.
			if(mPlaceID!=null)
			{
			getCoachSum(mPlaceID);
			}
		}

	}



}
