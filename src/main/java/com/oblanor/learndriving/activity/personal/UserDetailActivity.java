/*
 * Shows the signed-in user's profile and lets them replace their avatar. Each onResume fetches the
 * user record from the server; updateUserInfo then fills in the stage, coach, phone, nickname and
 * avatar, and enables the stage row. Taps on the rows open other screens, with the coach row
 * needing state 19 or higher and the stage row needing 25 or higher. An avatar change runs as a
 * chain: the dialog starts the camera or gallery, onActivityResult sends the picked image to a
 * crop into a new MediaStore entry, and comp shrinks and saves it on a worker thread. comp's
 * handler shows the image and starts uploadFile, whose response goes to getImagePath; getImagePath
 * stores the server path in image and the preferences and then calls UpdateUserLogin.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.coach.CoachDetailActivity;
import com.oblanor.learndriving.activity.learning.LearningActivity;
import com.oblanor.learndriving.activity.learning.ScheduleActivity;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.ImageDialog;
import com.oblanor.learndriving.dialog.Yes_Dialog;
import com.oblanor.learndriving.entity.CoachEntity;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.model.ImageItem;
import com.oblanor.learndriving.util.AnalyzeJson;
import com.oblanor.learndriving.util.ImageTools;
import com.oblanor.learndriving.util.Util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.w3c.dom.DOMException;

/**
 * One onClick handles the back button, every profile row and the head row, told apart by view id.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layoutTitleLayout;
	private RelativeLayout btnBack;
	private TextView tvTitle;
	private RelativeLayout layout_stage,layout_phone,layout_coach,layout_head,layout_register_name;
	private LinearLayout layout_detail_xinxi;
	private TextView tvPhone, tvStage,tvCoach,tv_detail_nickname;
	/**
	 * Replaced by each successful getUserInfo response before updateUserInfo reads it.
	 */
	private UserEntity mUserEntity = new UserEntity();
	private CoachEntity mCoachEntity = new CoachEntity();
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	/**
	 * Null until the first successful user fetch, so the phone row does nothing until then.
	 */
	private String Mobile;
	private RelativeLayout layoutRegisterInfo;
	private CacheCallback cacheCallback;
	private AsyncImageView imgHead;
	/**
	 * Holds the avatar path the server returned from the upload, which UpdateUserLogin sends as
	 * ur.PhotoFile; the comp handler sets it to "1" first, and getImagePath overwrites that on a
	 * successful upload.
	 */
	private String image="";

	/**
	 * 图片封装类
	 */
	private ImageItem newlyAddedImageItem;
	/**
	 * 展示图片image
	 */
	private ImageView image_mark,image_pic;
	/**
	 * 用Uri保存文件地址
	 */
	private Uri uri;
	/**
	 * 犹豫拍照和相册都会调用onActivityResult，用个整型来区分一下，好知道是从哪里回来的
	 */
	private final int GET_IMAGE_VIA_CAMERA = 123;

	/**
	 * Request code for the gallery pick; the crop step uses the literal 111 as its request code.
	 */
	private final int IMAGE_CODE = 0;
	private paizhaoClickListener paizhaoclickListener;
	private xiangceClickListener xiangececlickListener;
	private ImageDialog imageviewdialog;
	/**
	 * MediaStore entry made by cropImageUri as the crop's output; case 111 in onActivityResult
	 * reads the cropped image from here.
	 */
	private Uri photoUris;
	/**
	 * MediaStore entry made for the camera to write its photo into; the camera result branch crops
	 * from it.
	 */
	private Uri photoUri;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_detail);
		cacheCallback = new ImageCache();
		mLearnDrivingPreferences = new LearnDrivingPreferences(getApplicationContext());
		// Read once here; the same preference object supplies the user id, session id and stored
		// image path later on.
		mUserPreference=mLearnDrivingPreferences.getUserPreference();
		layout_stage=(RelativeLayout) findViewById(R.id.layout_stage);
		layout_phone=(RelativeLayout) findViewById(R.id.layout_phone);
		layoutTitleLayout = (RelativeLayout)findViewById(R.id.title_bar);
		layout_head=(RelativeLayout) findViewById(R.id.layout_head);
		layout_coach=(RelativeLayout) findViewById(R.id.layout_coach);
		tvTitle = (TextView) layoutTitleLayout.findViewById(R.id.title);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("个人信息");
		btnBack = (RelativeLayout)layoutTitleLayout.findViewById(R.id.title_back);
		// Gives pressed feedback only; returning false lets the click still reach onClick.
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Alpha 25 out of 255 is about a 10% black overlay while the finger is down.
					v.setBackgroundColor(Color.argb(25, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				return false;
			}
		});
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		//基本资料
		layout_detail_xinxi = (LinearLayout) findViewById(R.id.layout_detail_xinxi);
		//身份信息
		layoutRegisterInfo = (RelativeLayout) findViewById(R.id.layout_register_info);
		//修改昵称
		layout_register_name=(RelativeLayout) findViewById(R.id.layout_register_name);
		// layout_stage is not registered here; updateUserInfo registers it, so taps on the stage
		// row are ignored until user data has loaded.
		layout_phone.setOnClickListener(this);
		layout_coach.setOnClickListener(this);
		layoutRegisterInfo.setOnClickListener(this);
		layout_register_name.setOnClickListener(this);
		imgHead = (AsyncImageView) findViewById(R.id.img_head);
		layout_head.setOnClickListener(this);
		tvStage = (TextView) findViewById(R.id.tv_stage);
		tvCoach = (TextView) findViewById(R.id.tv_coach);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tv_detail_nickname=(TextView)findViewById(R.id.tv_detail_nickname);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		// The dialog gets the camera and gallery listeners, and each of them dismisses it after
		// starting its activity.
		case R.id.layout_head:
			paizhaoclickListener = new paizhaoClickListener();
			xiangececlickListener = new xiangceClickListener();
			imageviewdialog = new ImageDialog(UserDetailActivity.this, R.style.MyDialog_backEnable2,
					paizhaoclickListener, xiangececlickListener);
			imageviewdialog.show();
			break;
		case R.id.layout_register_name:
			if (tv_detail_nickname.getText().toString()!=null) {
				intent=new Intent(UserDetailActivity.this,NicknameActivity.class);
				intent.putExtra("nick", tv_detail_nickname.getText().toString());
				startActivity(intent);
			}
			break;
		case R.id.layout_stage:
			// Uses the static price, coach id and name held by LearningActivity, not data from
			// this screen; below 25 only a notice dialog is shown.
			if(mUserPreference.getState() >= 25){
				startIntentWithCachIDPrice(ScheduleActivity.class, LearningActivity.price, LearningActivity.mCoachID,LearningActivity.name);
			}else{
				yes_Dialog = new Yes_Dialog(UserDetailActivity.this, R.style.MyDialog_backEnable2,null,
						"温馨提示", "您还未开始学车，请选择教练付款后再点击查看");
				yes_Dialog.show();

			}

			break;
		case R.id.layout_register_info:
			startIntent(UserRegisteredInfoActivity.class);
			break;
		case R.id.layout_coach:
			// The coach id must be non-null and must not be the text "null" or "0", and the state
			// must be at least 19; otherwise a notice dialog is shown.
			if(LearningActivity.mCoachID!=null && !LearningActivity.mCoachID.equals("null") && !LearningActivity.mCoachID.equals("0")&&mUserPreference.getState() >= 19){
				startCoachFullInfoIntent(CoachDetailActivity.class, LearningActivity.mCoachID,true,LearningActivity.price, LearningActivity.viewname);
			}
			else{
				yes_Dialog = new Yes_Dialog(UserDetailActivity.this, R.style.MyDialog_backEnable2,null,
						"温馨提示", "您还未选择教练，暂时查看不到您的教练");
				yes_Dialog.show();
			}

			break;
		case R.id.layout_phone:
			if(Mobile !=null){
				intent=new Intent(UserDetailActivity.this,PhoneActivity.class);
				intent.putExtra("phone", Mobile);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetched on every resume, so changes made in NicknameActivity or PhoneActivity show up
		// on return; "1" is sent as sp.Token.
		getUserInfo(mUserPreference.getID(), "1");
	}
	/**
	 * Runs inside the success callback's try block, so a state that is not a number makes parseInt
	 * throw, and that catch shows the failure toast.
	 */
	private void updateUserInfo(UserEntity mUserEntity) {
		layout_stage.setOnClickListener(this);
		if (Integer.parseInt(mUserEntity.getState()) == 0) {
			layout_detail_xinxi.setVisibility(View.GONE);
		}
		tvStage.setText(itemTypeChangeToName(Integer.parseInt(mUserEntity.getState())));
		// Uses the coach name cached in LearningActivity when it is present and the state is at
		// least 19. With no cached name it fetches the coach from the server for state 19 and
		// above. Below 19 it shows the placeholder text.
		if(LearningActivity.viewname!= null && !LearningActivity.viewname.equals("")&&Integer.parseInt(mUserEntity.getState()) >= 19){
			tvCoach.setText(LearningActivity.viewname);
		}else{
			if(Integer.parseInt(mUserEntity.getState()) >= 19 ){
				getCoachFullInfo(LearningActivity.mCoachID);
			}else{
				tvCoach.setText("还未选择教练");
			}
		}
		Mobile =mUserEntity.getMobile();
		tvPhone.setText(Mobile);
		tv_detail_nickname.setText(mUserEntity.getNickName());
		imgHead.setDefaultImageResource(R.drawable.head_male);
		imgHead.setCacheCallback(cacheCallback);
		// The avatar path comes from the stored preference, which getImagePath updates after an
		// upload, not from the fetched user entity.
		imgHead.setPath(Config.IMAGE_URL + mUserPreference.getImage());
		// getBitmap can be null while the image is still loading; in that case no rounding is
		// applied on this pass.
		if(imgHead.getBitmap()!=null){
			BitmapDrawable bbb = new BitmapDrawable(Util.toRoundCorner(imgHead.getBitmap(), 25));
			imgHead.setImageDrawable(bbb);
		}



	}

	/**
	 * Every screen opened this way gets the extra type = "1".
	 */
	private void startIntent(Class<?> cls) {
		Intent intent = new Intent(UserDetailActivity.this, cls);
		intent.putExtra("type", "1");
		startActivity(intent);
	}

	/**
	 * Sends a GET with user id, token and session id; a successful response replaces mUserEntity
	 * and redraws the screen.
	 */
	public void getUserInfo(String id, String type) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.UsersID", id);
		params.put("sp.Token", type);
		params.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_USER_INFO, params, "get", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String result, int isNet) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// error 0 means success; any other value shows errorMsg, or a default text
					// when errorMsg is missing or empty.
					if ( jsonObject.getInt("error") == 0) {
						JSONObject dataObject = jsonObject.getJSONObject("data");
						mUserEntity = AnalyzeJson.getUserInfo(dataObject);
						updateUserInfo(mUserEntity);
					} else {
						String errorMsg = "";
						// optString with default "" treats a missing key and an empty message the
						// same way.
						if ("".equals(jsonObject.optString("errorMsg", ""))) {
							errorMsg = "数据加载失败";
						} else {
							errorMsg = jsonObject.getString("errorMsg");
						}
						Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failCallBack(String volleyError ) {
				Toast.makeText(getApplicationContext(), volleyError, Toast.LENGTH_SHORT).show();
			}
		}, true);
	}

	/**
	 * Fetches one coach record by id and writes its display name into the coach row.
	 */
	public void getCoachFullInfo(String UserID) {
		Map<String, String> params = new MyHashMap();
		params.put("sp.UsersID", UserID);
		params.put("sid", mUserPreference.getSessionID());
		new MyVolley().sendRequest(Config.GET_COACH_INFO, params, "get", this, new MyVolley.MyVolleyCallBack() {

			@Override
			public void successCallBack(String result, int isNet) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getString gives "null" for a JSON null, so this check keeps getJSONObject
					// from throwing; a non-success response leaves the coach text unchanged.
					if (jsonObject.getInt("error") == 0 && !jsonObject.getString("data").equals("null")) {
						JSONObject dataObject = jsonObject.getJSONObject("data");
						mCoachEntity = AnalyzeJson.getCoachFullInfo(dataObject);
						tvCoach.setText(mCoachEntity.getViewName());
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(UserDetailActivity.this, "请求发送失败，请检查获取是否通畅",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failCallBack(String volleyError ) {
				Toast.makeText(UserDetailActivity.this, volleyError, Toast.LENGTH_SHORT).show();
			}
		}, true);
	}

	/**
	 * Maps a numeric progress state to its label; any unlisted value, 0 included, keeps the
	 * default. For example, 39 gives "科目二" and 7 gives "未报名".
	 */
	private String itemTypeChangeToName(int type) {
		String strResult = "未报名";
		switch (type) {
		case 5:
			strResult = "已报名";
			break;
		case 9:
			strResult = "竞价结束";
			break;
		case 19:
			strResult = "未缴费";
			break;
		case 25:
			strResult = "科目一";
			break;
		case 39:
			strResult = "科目二";
			break;
		case 45:
			strResult = "科目三";
			break;
		case 49:
			strResult = "科目四";
			break;
		case 55:
			strResult = "领证";
			break;
		case 59:
			strResult = "已领证";
			break;
		case 64:
			strResult = "报名费";
			break;
		default:
			break;
		}
		return strResult;
	}

	/**
	 * When bIsBuy is true the extra learning = "learning" is added; the only call here passes
	 * true.
	 */
	private void startCoachFullInfoIntent(Class<?> cls, String UserID, boolean bIsBuy,String coachPrice, String viewname) {
		Intent intent = new Intent(UserDetailActivity.this, cls);
		intent.putExtra("coachID", UserID);
		intent.putExtra("coachPrice", coachPrice);
		intent.putExtra("paid", bIsBuy);
		intent.putExtra("viewname", viewname);
		if (bIsBuy) {
			intent.putExtra("learning", "learning");
		}
		startActivity(intent);
	}


	// 上传图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ContentResolver resolver = getContentResolver();
		/**
		 * 拍照的请求标志
		 */
		if (requestCode == GET_IMAGE_VIA_CAMERA && resultCode == RESULT_OK) {
			// Copies photoUri into uri only when uri has not been set yet.
			if (uri == null) {
				if (photoUri != null) {
					uri = photoUri;
				}
			}
			// Crops the photo at photoUri to 400x400, square aspect, with request code 111.
			cropImageUri(photoUri, 400, 400, 111);

		}

		if (data != null) {
			switch (requestCode) {
			case IMAGE_CODE:
				/**
				 * 从相册中取图片
				 */
				try {
					Uri originalUri = data.getData();

					// The gallery's content Uri goes to the same 400x400 crop as a camera photo.
					cropImageUri(originalUri, 400, 400, 111);

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "图片资源获取失败,请重新选择", Toast.LENGTH_SHORT).show();
				}
				break;
			// The cropped image is read from photoUris, the crop output entry, and the returned
			// Intent is not used.
			case 111:

				try {
					data.getData();

					if (photoUris != null) {

						comp(resolver, photoUris);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "图片资源获取失败,请重新选择", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * 调用相机拍照实践
	 */
	class paizhaoClickListener implements View.OnClickListener {
		/**
		 * Starts the camera with a fresh MediaStore entry as the output target, so the full-size
		 * photo lands in photoUri.
		 */
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String filename = dateFormat.format(new Date());
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);

			// Inserts a row titled with the current time down to the second; its content Uri
			// becomes the place the camera writes to.
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			/**
			 * 因为两种方式都要相应onActivityResult (int requestCode, int resultCode,
			 * Intent data)， 所以我们在这里创建requestCode
			 */
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

			startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
			imageviewdialog.dismiss();
		}
	}

	/**
	 * 找图片的Activity方式实现
	 */
	class xiangceClickListener implements View.OnClickListener {

		/**
		 * Opens any app that can return an image; the result arrives in onActivityResult under
		 * IMAGE_CODE.
		 */
		@Override
		public void onClick(View v) {
			/**
			 * 这种方式调用的是当前安卓系统中可以处理图片的所有的应用
			 */

			Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
			/**
			 * type = image/*说明处理所有的图片，多个类型用逗号隔开
			 */
			getAlbum.setType("image/*");

			getAlbum.putExtra("return-data", true);

			startActivityForResult(getAlbum, IMAGE_CODE);
			imageviewdialog.dismiss();

		}
	}
	/**
	 * Each call inserts a new MediaStore entry and stores it in photoUris, replacing any earlier
	 * one. return-data false makes the crop app write to that entry instead of returning a bitmap
	 * in the Intent.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", false);

		ContentValues values = new ContentValues();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String filename = dateFormat.format(new Date());
		values.put(MediaStore.Images.Media.TITLE, filename);

		photoUris = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUris);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}
	/**
	 * A blocking multipart POST, called from a worker thread started by comp. It returns "1" only
	 * when the status is 200. A null file, a malformed URL or an IOException gives "0".
	 */
	public String uploadFile(File file, String fileName) {
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识
																				// 随机生成字符串
		String PREFIX = "--";

		String LINE_END = "\r\n";

		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		// The same fileName is sent as both sp.FileName and sp.SmallName in the query string.
		String RequestURL = Config.IMAGE_URL + "/upload//uploadAction!uploadUserHeadFile?" + "sp.FileName=" + fileName
				+ "&sp.SaveType=0" + "&sp.SmallName=" + fileName;

		try {
			URL url = new URL(RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(60 * 1000);
			conn.setConnectTimeout(60 * 1000);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

			if (file != null) {
				/**
				 * 当文件不为空时执行上传
				 */
				OutputStream outputSteam = conn.getOutputStream();
				DataOutputStream dos = new DataOutputStream(outputSteam);
				StringBuffer sb = new StringBuffer();
				// The body is built as "--" + boundary + CRLF, the two part headers, a blank line,
				// the raw file bytes, CRLF, then "--" + boundary + "--" + CRLF.
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */

				sb.append(
						"Content-Disposition: form-data; name=\"uploaduserheadfile\"; filename=\"" + fileName + "\""
								+ LINE_END);
				sb.append("Content-Type: multipart/form-data; charset=utf-8" + LINE_END);
				sb.append(LINE_END);
				dos.write(sb.toString().getBytes());
				// 上传文件
				InputStream is = new FileInputStream(file);
				final int SIZE = 1024;
				int len = 0;
				byte[] bytes = new byte[SIZE];
				// Copies the file in 1024-byte chunks; len can be shorter than the buffer on the
				// last read.
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
				}
				is.close();
				dos.write(LINE_END.getBytes());
				// The trailing "--" after the boundary marks the end of the multipart body.
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
				dos.write(end_data);
				dos.flush();
				/**
				 * 获取响应码 200=成功 当响应成功，获取响应的流
				 */
				InputStream inputStream = conn.getInputStream();
				BufferedReader brBufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
				String lineString = null;
				StringBuilder sBuilder = new StringBuilder();
				while ((lineString = brBufferedReader.readLine() )!= null) {
					sBuilder.append(lineString);
				}
				String str = sBuilder.toString();
				inputStream.close();

				// The response body is parsed and stored by getImagePath before the status code is
				// checked.
				getImagePath(str);
				int res = conn.getResponseCode();
				if (res == 200) {
					conn.disconnect();
					return "1";
				}
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "0";
	}
	/**
	 * Runs on the upload thread. On error 0 it saves the returned path and pushes it to the
	 * profile via UpdateUserLogin. A server error message is shown through uploadFailed. Text that
	 * is not JSON is only logged.
	 */
	public void getImagePath(String str) {
		try {
			String strMsg = "图片上传失败";
			JSONObject jData = new JSONObject(str);
			if (jData.getInt("error") == 0) {
				image=jData.getString("data");
				mUserPreference.setImage(image);
				UpdateUserLogin(mUserPreference.getID());
			} else {
				if (!"".equals(jData.optString("errorMsg", ""))) {
					strMsg = jData.getString("errorMsg");
				}
				uploadFailed(strMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** The upload runs on a worker thread, so its failure is shown on the UI thread. */
	private void uploadFailed(final String strMsg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Decodes the cropped image off the UI thread, shrinks it, and saves it as a JPEG under
	 * LearnCar/PostImage on external storage. It then hands "fullPath;fileName" to the handler,
	 * which shows the bitmap and starts the upload thread.
	 */
	public void comp(final ContentResolver resolver,final Uri uri) {
		// 压缩图片
		new Thread(new Runnable() {
					private Bitmap bitmap;
					// A field initializer, so the Handler is built on the thread that calls comp
					// (the main thread, from onActivityResult), and handleMessage runs there.
					Handler handler = new Handler() {

						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// obj has the form ".../LearnCar/PostImage/1234.jpg;1234.jpg": the
							// part before ";" is the file to send and the part after it is the
							// upload name.
							final String path = msg.obj.toString();
							if (bitmap != null) {
								image = "1";
								imgHead.setImageBitmap(bitmap);
								final ImageItem addImage = new ImageItem();
								addImage.setResultPath(path);
								imgHead.setTag(addImage);
								newlyAddedImageItem = addImage;

							}
							// 开启线程上传文件
							Thread thread = new Thread(new Runnable() {
								public void run() {
									try {
										// Upload runs on its own thread; a "0" result shows the
										// generic failure toast.
										if ("0".equals(uploadFile(new File(path.split(";")[0]), path.split(";")[1]))) {
											uploadFailed("图片上传失败");
										}
									} catch (DOMException e) {
										e.printStackTrace();
									}
								}
							});
							thread.start();
						};
					};

					// 压缩图片分辨率
					@Override
					public void run() {
						try {
							BitmapFactory.Options newOpts = new BitmapFactory.Options();
							// 开始读入图片，此时把options.inJustDecodeBounds
							// 设回true了
							newOpts.inJustDecodeBounds = true;
							// With inJustDecodeBounds true, the decode returns no bitmap and only
							// fills outWidth and outHeight; the stream is opened again for the
							// real decode.
							bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri), null, newOpts);
							newOpts.inJustDecodeBounds = false;
							int w = newOpts.outWidth;
							int h = newOpts.outHeight;
							float hh = 800f;// 这里设置高度为800f
							float ww = 500f;// 这里设置宽度为500f
							// 缩放比。取宽、高两个方向上较大的缩放比
							int be;
							// Example: 2000x3000 gives 2000/500=4 and 3000/800=3 after truncation,
							// so be=4. A 400x400 crop gives 0 and 0, so the height branch sets
							// be=0.
							if ((int) (w / ww) > (int) (h / hh)) {// 宽度方向缩放比更大时按宽度缩放
								be = (int) (newOpts.outWidth / ww);
							} else {// 否则按高度缩放
								be = (int) (newOpts.outHeight / hh);
							}
							// Images smaller than 500 wide and 800 high give 0, which is raised to
							// 1 so the image decodes at full size.
							if (be <= 0)
								be = 1;// be=1表示不缩放
							newOpts.inSampleSize = be;// 设置缩放比例
							// 重新读入图片，注意此时已经把options.inJustDecodeBounds 再次设为false了
							newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
							newOpts.inPurgeable = true;
							newOpts.inInputShareable = true;
							bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri), null, newOpts);
							String filename2 = System.currentTimeMillis() + "";
							// The file is named with the current millisecond time; the message
							// below adds ".jpg" to that same name.
							ImageTools.savePhotoToSDCard(bitmap,
									Environment.getExternalStorageDirectory().getAbsolutePath() + "/LearnCar/PostImage/",
									filename2);
							Message mssage = new Message();
							mssage.obj = Environment.getExternalStorageDirectory().getAbsolutePath()
									+ "/LearnCar/PostImage/" + filename2 + ".jpg;" + filename2 + ".jpg";
							handler.sendMessage(mssage);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
	}

	/**
	 * Posts the profile update to Config.UPDATE_PHONE with reqType 3, the uploaded photo path in
	 * image, and the nickname shown on screen; it is reached from getImagePath on the upload
	 * thread.
	 */
	public void UpdateUserLogin(String UserID) {
		Map<String, String> params = new MyHashMap();
		params.put("ur.UserID", UserID);
		params.put("ur.SignName", "siga");
		params.put("ur.reqType", "3");
		params.put("ur.PhotoFile", image);
		params.put("ur.NickName", tv_detail_nickname.getText().toString());
		new MyVolley().sendRequest(Config.UPDATE_PHONE, params, "post", this, new MyVolley.MyVolleyCallBack() {
			@Override
			public void successCallBack(String result, int isNet) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getInt("error") == 0) {
						Toast.makeText(UserDetailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

					} else {
						String errorMsg = "";
						if ("".equals(jsonObject.optString("errorMsg", ""))) {
							errorMsg = "数据加载失败";
						} else {
							errorMsg = jsonObject.getString("errorMsg");
						}
						Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failCallBack(String volleyError ) {
				Toast.makeText(getApplicationContext(), volleyError, Toast.LENGTH_SHORT).show();

			}
		}, true);
	}
	/**
	 * Passes the coach name, price and coach id as extras name, price and coachID.
	 */
	private void startIntentWithCachIDPrice(Class<?> cls, String price, String UserID, String viewname) {
		Intent intent = new Intent(UserDetailActivity.this, cls);
		intent.putExtra("name", viewname);
		intent.putExtra("price", price);
		intent.putExtra("coachID", UserID);
		startActivity(intent);
	}

	/**
	 * Reused for both notice dialogs; each gated tap replaces it with a new instance.
	 */
	private Yes_Dialog yes_Dialog ;
}
