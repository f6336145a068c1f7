/*
 * Shows a pull-to-refresh list of coach price quotes for the user's current order, fetched from
 * the server when the screen is created and again on every pull. The order ID and session ID come
 * from the stored user preferences, and the expiry text comes from the "dateFromTo" intent extra.
 * A successful response refills both entity lists and installs a fresh adapter, whose rows show
 * name, price, avatar and a star rating, and open CoachDetailActivity for the tapped coach. If
 * that screen returns result code 201 with its "choose coach" flag set, this screen finishes too.
 */
package com.oblanor.learndriving.activity.coach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.Util;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 教练报价列表
 */
public class CoachPriceListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Backs the adapter: getCount reads its size, and each row's position indexes into it both for
	 * display and for the extras sent when the row is tapped.
	 */
	private List<CoachEntity> mMyList = new ArrayList<CoachEntity>();
	/**
	 * Filled from a separate parse of the same response array as mMyList, and cleared and refilled
	 * at the same moment.
	 */
	private List<CoachEntity> mCoachEntities = new ArrayList<CoachEntity>();
	private CoachEntity mCoachEntity = new CoachEntity();

	private RelativeLayout titleBarLayout;
	private RelativeLayout btnBack;
	private ImageButton btnSort;
	private TextView titleBarText;
	private PullToRefreshListView listMy;
	private TextView tv_coachlist;
	private TextView tvCoachPriceCount;
	private MyListAdapter mAdapter;

	/**
	 * Expiry text taken from the launching intent and placed inside the red notice built in
	 * onCreate.
	 */
	private String dateFromTo;

	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;

	private String descStr = "";
	String info = "";

	/**
	 * Set at the end of onCreate and cleared in onDestroy, so it refers to the live screen until
	 * that screen is destroyed.
	 */
	public static CoachPriceListActivity instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_coach_price_list);

		// getExtras() returns null when the intent carries no extras, so the caller must always
		// put "dateFromTo" into the intent or this line throws.
		dateFromTo = getIntent().getExtras().getString("dateFromTo");
		mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();

		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tv_coachlist = (TextView) findViewById(R.id.tv_coachlist);
		titleBarText = (TextView) titleBarLayout.findViewById(R.id.title);
		titleBarText.setVisibility(View.VISIBLE);
		titleBarText.setText("教练列表");

		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		// Gives pressed feedback by tinting the back button with black at alpha 25 of 255 (about
		// 10%) on touch down and clearing it on touch up; returning false lets the event carry on
		// to the click listener set below.
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					arg0.setBackgroundColor(Color.argb(25, 0, 0, 0));
				} else if (arg1.getAction() == MotionEvent.ACTION_UP) {
					arg0.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				return false;
			}
		});
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		btnSort = (ImageButton) titleBarLayout.findViewById(R.id.btn_sort);
		btnSort.setOnClickListener(this);
		// The text is wrapped in a font tag so that Html.fromHtml renders the whole notice in that
		// colour.
		descStr = "<font color='#fd837c'>请尽快选择合适的教练，报价保留至" + dateFromTo + "过期失效</font>";
		info = String.format(descStr);
		tv_coachlist.setText(Html.fromHtml(info));


		listMy = (PullToRefreshListView) findViewById(R.id.list_content);
		listMy.setOnRefreshListener(new MyRefreshListener());

		// Initial load uses order type "1", the same value the pull-to-refresh listener sends.
		getCoachPriceList(mUserPreference.getOrderID(), "1");

		instance = this;

	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points to this object, so destroying an
		// older screen cannot clear a newer one's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The popup shown here is dismissed through disMissPopupWindow in both the success and the
		// failure callback of getCoachPriceList.
		showPopupWindow(listMy);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * A new adapter is created on every successful load instead of notifying the old one, so the
	 * list is rebuilt from mMyList's current contents.
	 */
	private void setMyListAdapter() {
		mAdapter = new MyListAdapter(this);
		listMy.setAdapter(mAdapter);
	}

	/**
	 * Uses request code 101, and passes the coach's ID, display name, price and bID under the keys
	 * the detail screen reads; its reply arrives in onActivityResult.
	 */
	private void startIntentResult(Class<?> cls, String coachID, String coachName, String coachPrice, String Bid) {
		Intent mIntent = new Intent(this, cls);
		mIntent.putExtra("coachID",coachID);
		mIntent.putExtra("coachName",coachName);
		mIntent.putExtra("coachPrice",coachPrice);
		mIntent.putExtra("bID",Bid);
		startActivityForResult(mIntent, 101);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code; for 201 the returned intent must
		// carry extras, or getExtras() is null and the next line throws.
		switch (resultCode) {
			case 201:
				boolean isChoose = data.getExtras().getBoolean("choose coach");
				if (isChoose) {
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a spinner adapter over the given strings, using the platform's simple spinner item
	 * and drop-down layouts.
	 */
	private ArrayAdapter<String> getArrayAdapter(String[] arr) {
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		return mAdapter;
	}

	/**
	 * Sends a GET with the order ID, order type and session ID; every outcome ends by stopping the
	 * refresh indicator and dismissing the popup.
	 */
	public void getCoachPriceList(String orderID, String orderType) {
		Map<String, String> mHashMap = new MyHashMap();
		mHashMap.put("sp.OrderID", orderID);
		mHashMap.put("sp.orderType", orderType);
		mHashMap.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_COACH_PRICE_LIST, mHashMap, "get", this, new MyVolley.MyVolleyCallBack() {
			@Override
			public void successCallBack(String result, int position) {

				try {
					JSONObject obj = new JSONObject(result);
					// An "error" value of 0 means success, and the entries are then read from
					// data.list.
					if (obj.getInt("error") == 0) {
						JSONArray array = obj.getJSONObject("data").getJSONArray("list");
						mCoachEntities.clear();
						// The array is parsed twice, so mCoachEntities and mMyList hold separate
						// entity objects built from the same JSON.
						mCoachEntities.addAll(AnalyzeJson.getCoachPriceList(array));
						mMyList.clear();
						mMyList.addAll(AnalyzeJson.getCoachPriceList(array));
						setMyListAdapter();

					} else {
						String failMsg = "";
						// Falls back to a generic load-failure message when "errorMsg" is missing
						// or empty, and shows the server's text otherwise.
						if ("".equals(obj.optString("errorMsg", ""))) {
							failMsg = "数据加载失败";
						} else {
							failMsg = obj.getString("errorMsg");
						}
						Toast.makeText(getApplicationContext(), failMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
				}finally{
					listMy.onRefreshComplete();
					disMissPopupWindow();
				}

			}

			@Override
			public void failCallBack(String result) {
				// The failure path repeats the same cleanup as the finally block, showing the text
				// it was given.
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
				listMy.onRefreshComplete();
				disMissPopupWindow();
			}
		}, true);
	}

	/**
	 * Renders one row per entry of the outer mMyList; rows read the list at bind time and again at
	 * click time.
	 */
	public class MyListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private CacheCallback cacheCallback;

		public MyListAdapter(Context mContext) {
			mInflater = LayoutInflater.from(mContext);
			// One ImageCache instance is shared by every row image this adapter binds.
			cacheCallback = new ImageCache();
		}

		@Override
		public int getCount() {
			return mMyList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on each call and convertView is ignored, so every row starts
			// with all five star images visible; the rating code below depends on this because it
			// only hides images and never shows them again.
			ViewHolder mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_coach_price, null);
			mHolder.layoutCoachPriceItem = (RelativeLayout) convertView.findViewById(R.id.layout_coach_price_item);
			// Every clickable part of the row opens the same detail screen with the same four
			// values for this position.
			mHolder.layoutCoachPriceItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.tv_for_rating = (TextView) convertView.findViewById(R.id.tv_for_rating);

			mHolder.tvForClick = (TextView) convertView.findViewById(R.id.tv_for_click);
			mHolder.tvForClick.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.img_community_imageview = (AsyncImageView) convertView.findViewById(R.id.img_community_imageview);
			mHolder.img_community_imageview.set(120, 72);
			mHolder.img_community_imageview.setDefaultImageResource(R.drawable.default_head);
			mHolder.img_community_imageview.setCacheCallback(cacheCallback);
			// The image address is Config.Headimage_URL followed by the entity's image value.
			mHolder.img_community_imageview.setPath(Config.Headimage_URL + mMyList.get(position).getImage());

			// Rounds the avatar with radius 25 only when a bitmap is already available while the
			// row is being bound.
			if (mHolder.img_community_imageview.getBitmap() != null) {
				Log.i("log", "圆边" + position);
				BitmapDrawable mBitmapDrawable = new BitmapDrawable(Util.toRoundCorner(mHolder.img_community_imageview.getBitmap(), 25));
				mHolder.img_community_imageview.setImageDrawable(mBitmapDrawable);
			}

			mHolder.img_community_imageview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tvName.setText(mMyList.get(position).getViewName());
			mHolder.tvName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.tvPriceTitle = (TextView) convertView.findViewById(R.id.tv_price_title);
			mHolder.tvPriceTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			// The price is shown with a leading ￥ sign.
			mHolder.tvPrice.setText("￥" + mMyList.get(position).getPrice());
			mHolder.tvPrice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.imgLevel1 = (ImageView) convertView.findViewById(R.id.img_level1);
			mHolder.imgLevel1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.imgLevel2 = (ImageView) convertView.findViewById(R.id.img_level2);
			mHolder.imgLevel2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.imgLevel3 = (ImageView) convertView.findViewById(R.id.img_level3);
			mHolder.imgLevel3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.imgLevel4 = (ImageView) convertView.findViewById(R.id.img_level4);
			mHolder.imgLevel4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			mHolder.imgLevel5 = (ImageView) convertView.findViewById(R.id.img_level5);
			mHolder.imgLevel5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startIntentResult(CoachDetailActivity.class,mMyList.get(position).getID(),mMyList.get(position).getViewName(),mMyList.get(position).getPrice(),mMyList.get(position).getbID());
				}
			});

			// getLevel() must hold a number, or parseFloat throws. Each band rounds to the nearest
			// star: 3.7 falls into (3.5, 4.5] and gives "4星" with imgLevel5 hidden; exactly 1.5
			// gives "1星"; 0.5 or below hides all five images. Above 4.5, and NaN (every comparison
			// false), reach the final branch and show "5星" with all images visible.
			float rate = Float.parseFloat(mMyList.get(position).getLevel());
			if (rate <= 4.5 && rate > 3.5) {
				mHolder.tv_for_rating.setText("4星");
				mHolder.imgLevel5.setVisibility(View.GONE);
			} else if (rate <= 3.5 && rate > 2.5) {
				mHolder.tv_for_rating.setText("3星");
				mHolder.imgLevel5.setVisibility(View.GONE);
				mHolder.imgLevel4.setVisibility(View.GONE);
			} else if (rate <= 2.5 && rate > 1.5) {
				mHolder.tv_for_rating.setText("2星");
				mHolder.imgLevel5.setVisibility(View.GONE);
				mHolder.imgLevel4.setVisibility(View.GONE);
				mHolder.imgLevel3.setVisibility(View.GONE);
			} else if (rate <= 1.5 && rate > 0.5) {
				mHolder.tv_for_rating.setText("1星");
				mHolder.imgLevel5.setVisibility(View.GONE);
				mHolder.imgLevel4.setVisibility(View.GONE);
				mHolder.imgLevel3.setVisibility(View.GONE);
				mHolder.imgLevel2.setVisibility(View.GONE);
			} else if(rate <= 0.5){
				mHolder.tv_for_rating.setText("0星");
				mHolder.imgLevel5.setVisibility(View.GONE);
				mHolder.imgLevel4.setVisibility(View.GONE);
				mHolder.imgLevel3.setVisibility(View.GONE);
				mHolder.imgLevel2.setVisibility(View.GONE);
				mHolder.imgLevel1.setVisibility(View.GONE);
			}else{
				mHolder.tv_for_rating.setText("5星");
			}

			return convertView;
		}
	}

	/**
	 * Holds the views found in one inflated row; getView fills a new holder for each row it binds.
	 */
	public final class ViewHolder {
		public RelativeLayout layoutCoachPriceItem;
		public TextView tvName;
		public TextView tvPriceTitle;
		public TextView tvPrice;
		public TextView tvForClick;
		public TextView tv_for_rating;
		public ImageView imgLevel1;
		public ImageView imgLevel2;
		public ImageView imgLevel3;
		public ImageView imgLevel4;
		public ImageView imgLevel5;
		public AsyncImageView img_community_imageview;
	}

	/**
	 * Opens the detail screen with only the coach ID and no request code, so no result comes back
	 * to this screen.
	 */
	private void startIntent(String id) {
		Intent mIntent = new Intent(this, CoachDetailActivity.class);
		mIntent.putExtra("coachID", id);
		startActivity(mIntent);
	}
	/**
	 * Each pull re-requests the same order with type "1"; the callbacks end the pull state when
	 * the response or failure arrives.
	 */
	class MyRefreshListener implements PullToRefreshBase.OnRefreshListener {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			getCoachPriceList(mUserPreference.getOrderID(), "1");
		}
	}
}
