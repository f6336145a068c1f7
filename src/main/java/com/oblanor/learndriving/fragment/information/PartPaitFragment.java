/*
 * Shows the teaching plan for a learner who has paid part of an order: the coach's name and
 * avatar, the remaining price, a coupon hint, a customer-service line and up to three recommended
 * article rows. onCreateView reuses a cached view, then findviews registers a receiver for "gb"
 * broadcasts, reads the user preferences and requests the order, and init sets the service text
 * and loads the articles. The order reply stores the order ID and discount here, writes the
 * learner's name and coach ID into static LearningActivity fields, then requests the coach details
 * that fill the coach views. onResume and each "gb" broadcast reload articles and order when the
 * stored user ID is non-null and the state equals 19. The four click targets open the dialer, the
 * coach detail screen, order cancellation or payment.
 */
package com.oblanor.learndriving.fragment.information;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseFragment;
import com.oblanor.learndriving.activity.coach.CoachDetailActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.pay.PaymentsActivity;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.entity.OrderEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;
import com.oblanor.learndriving.util.WebViewShow;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 部分支付的教学规划界面
 *
 */
public class PartPaitFragment extends BaseFragment {
	/**
	 * Kept across view recreation; onCreateView inflates it once and reuses it afterwards.
	 */
	private View mView;
	private RelativeLayout btnPartReferCoachDetail;// 部分支付界面查看我的推荐教练按钮
	private RelativeLayout layout_part_tm1,layout_part_tm2,layout_part_tm3;// 学车推荐栏目
	private RelativeLayout layout_pay_tip;// 查看我的推荐教练按钮下的提示信息框
	private TextView attention1;// 客服电话
	private TextView tv_part_paid_coach_phone;// 部分支付界面的教练姓名
	private AsyncImageView image_part_paid_coach_phone;// 部分支付界面的头像
	private CacheCallback cacheCallback;
	private TextView btn_mobile_quxiao;// 取消订单按钮
	private TextView tv_left_pay_prompt;// 优惠券提示信息
	private TextView layout_part_tv1,layout_part_tv2,layout_part_tv3;//部分支付界面学车推荐的栏目显示的标题
	private TextView tvLeftPay;// 尾款剩余付款金额
	private TextView tvPartPaidCoachName;// 部分支付教练名称
	private TextView btnMobilePay;// 手机支付按钮
	/**
	 * Created and registered in findviews, which runs on every onCreateView; unregistered and
	 * cleared in onDestroyView.
	 */
	private BroadcastReceiver broadcastReceiver ;
	/**
	 * HTML markup turned into styled text for attention1 in init.
	 */
	private String descStr = "<font color='#808080'>若在学车过程中有任何疑问或纠纷，请及时拨打客服电话 </font><font color='#1c779e'> 400-0000-000</font>";
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	/**
	 * Starts as an empty entity so the pay click can call getID before the coach reply arrives;
	 * replaced in getCoachFullInfo.
	 */
	private CoachEntity mCoachEntity = new CoachEntity();
	private OrderEntity mOrderEntity = new OrderEntity();
	/**
	 * Starts at 1 and is overwritten from the order reply; the pay click takes 100 off the price
	 * only while this is exactly 1.
	 */
	private int discount = 1;
	/**
	 * Null until the order reply arrives; passed to both the cancel and the payment screens.
	 */
	private String orderid;// 订单号
	private String info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {
		// A reused view may still be attached to the previous container, and a View can have only
		// one parent, so it is detached before being returned again.
		if(mView==null){

			mView = inflater.inflate(R.layout.layout_part_paid, container,
					false);

		} else {
			if (mView.getParent() != null) {
				ViewGroup vp = (ViewGroup) mView.getParent();
				vp.removeView(mView);
			}
		}
		// findviews must run first: init reads attention1 and mUserPreference, which findviews
		// assigns.
		findviews();
		init();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 刷新推荐栏目和订单数据
		if(mUserPreference.getID()!=null){
			if(mUserPreference.getState()==19){
				getskill("0");
				getOrderID(mUserPreference.getID());
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (broadcastReceiver != null) {
			// Paired with the registration in findviews; clearing the field stops a second
			// onDestroyView from unregistering the same receiver again.
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	// 找控件
	public void findviews() {
		//注册一个广播更新界面
		broadcastReceiver = new PartPaitFragment.MyBroadcast();
		//		添加接收广播的类型
		IntentFilter filter = new IntentFilter("gb");
		//		注册广播
		getActivity().registerReceiver(broadcastReceiver, filter);

		// Preferences are read before the order request because getOrderID takes the user ID and
		// session ID from mUserPreference.
		mLearnDrivingPreferences = new LearnDrivingPreferences(getActivity());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		getOrderID(mUserPreference.getID());

		btnPartReferCoachDetail = (RelativeLayout) mView.findViewById(R.id.btn_part_paid_coach_phone);
		layout_part_tm1 =(RelativeLayout) mView.findViewById(R.id.layout_part_tm1);
		layout_part_tm2 =(RelativeLayout) mView.findViewById(R.id.layout_part_tm2);
		layout_part_tm3 =(RelativeLayout) mView.findViewById(R.id.layout_part_tm3);
		layout_pay_tip = (RelativeLayout) mView.findViewById(R.id.layout_pay_tip);
		layout_pay_tip.setBackgroundDrawable(Util.BDrawable(getActivity(),R.drawable.money_jiaokuan));
		attention1 = (TextView) mView.findViewById(R.id.attention1);
		tv_part_paid_coach_phone = (TextView) mView.findViewById(R.id.tv_part_paid_coach_phone);
		// Alpha 230 out of 255 gives slightly translucent black text.
		tv_part_paid_coach_phone.setTextColor(Color.argb(230, 0, 0, 0));
		image_part_paid_coach_phone = (AsyncImageView) mView.findViewById(R.id.image_part_paid_call);
		// One ImageCache instance, later handed to the avatar view in updateCoachFullInfo.
		cacheCallback = new ImageCache();
		btn_mobile_quxiao = (TextView)mView.findViewById(R.id.btn_mobile_quxiao);
		tv_left_pay_prompt = (TextView) mView.findViewById(R.id.tv_left_pay_prompt);
		layout_part_tv2 =(TextView) mView.findViewById(R.id.layout_part_tv2);
		layout_part_tv1 =(TextView) mView.findViewById(R.id.layout_part_tv1);
		layout_part_tv3 =(TextView) mView.findViewById(R.id.layout_part_tv3);
		tvLeftPay = (TextView) mView.findViewById(R.id.tv_left_pay);
		tvPartPaidCoachName = (TextView) mView.findViewById(R.id.tv_part_paid_coach_name);
		btnMobilePay = (TextView) mView.findViewById(R.id.btn_mobile_pay);
		// Each target gets its own MyOnClick, which dispatches on the clicked view's ID.
		btnMobilePay.setOnClickListener(new MyOnClick());
		attention1.setOnClickListener(new MyOnClick());
		btnPartReferCoachDetail
				.setOnClickListener(new MyOnClick());
		btn_mobile_quxiao.setOnClickListener(new MyOnClick());

	}

	public void init() {
		// descStr contains no format specifiers, so String.format returns it unchanged.
		info = String.format(descStr);
		attention1.setText(Html.fromHtml(info));
		String s = "" + mUserPreference.getState();
		// Article type "0" is the only type this fragment requests.
		getskill("0");
	}

	/**
	 * Extras for the coach detail screen; the extra "learning" is added only when paid is true,
	 * which the coach-row click always passes.
	 */
	private void startCoachFullInfoIntent(Class<?> clz, String coachid, boolean paid,
										  String price, String name) {
		Intent intent = new Intent(getActivity(), clz);
		intent.putExtra("coachID", coachid);
		intent.putExtra("coachPrice", price);
		intent.putExtra("paid", paid);
		intent.putExtra("viewname", name);
		if (paid) {
			intent.putExtra("learning", "learning");
		}
		startActivity(intent);
	}

	/**
	 * 获取教练详细信息
	 *
	 * @param coachid
	 *            参数：UsersID
	 */
	public void getCoachFullInfo(final String coachid) {
		// Sends the coach ID and the session ID; on a reply with error 0 and data present, the
		// parsed coach replaces mCoachEntity and fills the coach views.
		Map<String, String> map = new MyHashMap();
		map.put("sp.UsersID", coachid);
		map.put("sid", mUserPreference.getSessionID());
		MyVolley volley = new MyVolley();
		volley.sendRequest(Config.GET_COACH_INFO, map, "get", getActivity(),
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int tag) {
						try {
							JSONObject mJsonObject = new JSONObject(result);
							int errorcode = mJsonObject.getInt("error");

							// JSONObject.getString returns the text "null" for a JSON null, so
							// this comparison skips replies whose data is null.
							if (errorcode == 0
									&& !mJsonObject.getString("data").equals(
									"null")) {

								JSONObject dataJsonObject = mJsonObject
										.getJSONObject("data");
								mCoachEntity = AnalyzeJson
										.getCoachFullInfo(dataJsonObject);

								updateCoachFullInfo(mCoachEntity);

							}

						} catch (Exception ex) {

							ex.printStackTrace();
							Toast.makeText(getActivity(),
									"请求发送失败，请检查获取是否通畅",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failCallBack(String result) {

						Toast.makeText(getActivity(), result,
								Toast.LENGTH_SHORT).show();

					}
				}, true);
	}

	/**
	 * 显示教练信息
	 */
	private void updateCoachFullInfo(CoachEntity mCoachEntity2) {
		tvPartPaidCoachName.setText(mCoachEntity2.getViewName());
		// The remaining amount shown comes from the static LearningActivity.price, not from the
		// coach entity.
		tvLeftPay.setText(LearningActivity.price);
		tv_part_paid_coach_phone.setText(mCoachEntity2.getViewName());
		image_part_paid_coach_phone.set(120, 72);
		image_part_paid_coach_phone.setDefaultImageResource(R.drawable.default_head);
		image_part_paid_coach_phone.setCacheCallback(cacheCallback);
		// Avatar address is Config.Headimage_URL followed by the image name from the coach entity.
		image_part_paid_coach_phone.setPath(Config.Headimage_URL + mCoachEntity2.getImage());
		// Rounds the corners with radius 25 only when getBitmap already returns a bitmap right
		// after setPath.
		if (image_part_paid_coach_phone.getBitmap() != null) {
			BitmapDrawable roundCornerBitmap = new BitmapDrawable(Util.toRoundCorner(image_part_paid_coach_phone.getBitmap(), 25));
			image_part_paid_coach_phone.setImageDrawable(roundCornerBitmap);
		}
	}

	/**
	 * Besides price, coach, name and order ID, the current discount is sent; when discount is 1
	 * the price passed in is already reduced by 100.
	 */
	private void startIntentWithCachIDPrice(Class<?> clz, String price,
											String coachID, String name,String orderid) {
		Intent intent = new Intent(getActivity(), clz);
		intent.putExtra("name", name);
		intent.putExtra("price", price);
		intent.putExtra("coachID", coachID);
		intent.putExtra("discount",discount);
		intent.putExtra("orderid",orderid);
		startActivity(intent);
	}

	/**
	 * 获取订单信息
	 *
	 */
	public void getOrderID(final String usersID){
		// The request's UserID is read from the preferences, the same value the callers pass in.
		Map<String,String> map = new MyHashMap();
		map.put("UserID",mUserPreference.getID());
		map.put("sid",mUserPreference.getSessionID());
		MyVolley volley = new MyVolley();
		volley.sendRequest(Config.GET_ORDER_INFO, map, "get",getActivity(),
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int tag) {
						try {
							JSONObject mJsonObject = new JSONObject(result);
							// getString throws when errorMsg is absent, which lands in the catch
							// block below.
							String errorMsg = mJsonObject.getString("errorMsg");
							if (mJsonObject.getInt("error") == 0
									&& !mJsonObject.getString("data").equals("null")) {
								JSONObject dataJsonObject = mJsonObject
										.getJSONObject("data");
								LearningActivity.name = dataJsonObject.optString("userName");//姓名
								orderid = dataJsonObject.optString("orderID");
								// optInt yields 0 when the key is missing or not numeric, so such
								// a reply means no coupon and the full price at payment.
								discount = dataJsonObject.optInt("discount");

								//显示优惠券状态
								if(dataJsonObject.optInt("discount") == 0){
									tv_left_pay_prompt.setText("早付款，快拿证");
								}else{
									tv_left_pay_prompt.setText("可使用优惠券：￥100");
								}

								mOrderEntity = AnalyzeJson
										.getOrderInfo(dataJsonObject);// 获取教练ID、总价、未付款
								// getCoachID must be non-null here or equals throws into the
								// catch; a coach ID of "0" skips the coach request.
								LearningActivity.mCoachID = mOrderEntity.getCoachID();
								if (!LearningActivity.mCoachID.equals("0")){
									getCoachFullInfo(LearningActivity.mCoachID);
								}
							} else {
								// 检测返回信息
								if(!errorMsg.equals("succ")){
									Toast.makeText(getActivity(),
											errorMsg, Toast.LENGTH_SHORT)
											.show();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(),
									"信息请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getActivity(), result,
								Toast.LENGTH_SHORT).show();

					}
				},false);
	}

	/**
	 * 加载学车推荐栏目（最多显示前三条）
	 */
	public void getskill(String Type) {
		// Unlike the other requests, the session ID sent here is the fixed value "0".
		Map<String, String> map = new MyHashMap();
		map.put("sp.Type", Type);
		map.put("sid", "0");
		MyVolley volley = new MyVolley();
		volley.sendRequest(Config.GET_SKILL_LIST, map, "get", getActivity(),
				new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String result, int cacheOrnew) {
						try {
							JSONObject mJsonObject = new JSONObject(result);
							int errorcode = mJsonObject.getInt("error");
							String errorMsg = "";
							if(errorcode == 0){
								JSONObject dataObject = mJsonObject.getJSONObject("data");
								JSONArray jsonArray = dataObject.getJSONArray("list");
								// The loop visits every entry but only indices 0 to 2 have cases,
								// so extra entries are ignored; with fewer than three entries, the
								// remaining rows keep their layout text and get no listener.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									switch (i) {
										case 0:
											// The listener captures this iteration's obj, so each
											// row opens its own article.
											layout_part_tm1.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													// Article address is Config.INFO_BASE_URL plus the
													// relative url; a missing url leaves just the base.
													startWebViewIntent(WebViewShow.class, Config.INFO_BASE_URL+obj.optString("url",""),obj.optString("title", ""));
												}
											});
											layout_part_tv1.setText(obj.optString("title",""));
											break;
										case 1:
											layout_part_tm2.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													startWebViewIntent(WebViewShow.class, Config.INFO_BASE_URL+obj.optString("url",""),obj.optString("title", ""));
												}
											});
											layout_part_tv2.setText(obj.optString("title",""));
											break;
										case 2:
											layout_part_tm3.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													startWebViewIntent(WebViewShow.class, Config.INFO_BASE_URL+obj.optString("url",""),obj.optString("title", ""));
												}
											});
											layout_part_tv3.setText(obj.optString("title",""));
											break;

									}
								}
							}else{
								errorMsg = mJsonObject.optString("errorMsg","") ;
								// An empty or missing errorMsg is replaced by a default text so
								// the toast is never blank.
								errorMsg = "".equals(errorMsg) ? "数据加载失败" : mJsonObject.getString("errorMsg") ;
								Toast.makeText(getActivity(),
										errorMsg, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							Toast.makeText(getActivity(),
									"请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(getActivity(), result,
								Toast.LENGTH_SHORT).show();

					}

				}, true);
	}
	/**
	 * @param clz
	 * @param url
	 *            参数：加载的网址
	 */
	private void startWebViewIntent(Class<?> clz, String url,String title) {
		// The target screen receives the full address and the title to show.
		Intent intent = new Intent(getActivity(),clz);
		intent.putExtra("url",url);
		intent.putExtra("title",title);
		startActivity(intent);
	}

	class MyOnClick implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
				case R.id.attention1:
					// ACTION_DIAL only opens the dialer with the number filled in, so no call
					// permission is needed.
					Intent i = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel://400-0000-000"));
					startActivity(i);
					break;
				case R.id.btn_part_paid_coach_phone:
					// Uses the static coach ID, price and view name held in LearningActivity, not
					// mCoachEntity.
					startCoachFullInfoIntent(CoachDetailActivity.class,
							LearningActivity.mCoachID,true,LearningActivity.price,LearningActivity.viewname);// 启动教练全部信息

					break;
				case R.id.btn_mobile_quxiao://取消
					// orderid is still null if the order reply has not arrived yet.
					Intent intent = new Intent(getActivity(),CancelOrder.class);
					intent.putExtra("price",LearningActivity.price);
					intent.putExtra("orderid",orderid);
					startActivity(intent);

					break;
				case R.id.btn_mobile_pay://支付
					if (LearningActivity.price != null && !LearningActivity.price.equals("") && !LearningActivity.price.equals(" ")) {
					}

					// With a coupon, 100 is taken off the price before payment, e.g. "3000"
					// becomes "2900". price must hold a plain integer string here. Only the price
					// paid is reduced; LearningActivity.price keeps the order's price, so each tap
					// takes 100 off once.
					String payPrice = LearningActivity.price;
					if (discount == 1){
						payPrice = (Integer.parseInt(LearningActivity.price) - 100)+"";
					}
					// The coach ID comes from mCoachEntity, which stays an empty entity until the
					// coach reply arrives.
					startIntentWithCachIDPrice(PaymentsActivity.class,
							payPrice, mCoachEntity.getID(),
							LearningActivity.name,orderid);// 传入总价、教练ID

					break;
				default:
					break;
			}

		}
	}

	/**
	 * Inner class reading the fragment's mUserPreference; on each "gb" broadcast it repeats the
	 * same refresh as onResume.
	 */
	public class MyBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			//广播更新界面
			if(mUserPreference.getID()!=null){
				if(mUserPreference.getState()==19){
					getskill("0");
					getOrderID(mUserPreference.getID());
				}
			}
		}
	}

}
