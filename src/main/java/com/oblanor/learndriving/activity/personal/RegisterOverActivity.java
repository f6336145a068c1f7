/*
 * Finishes registration: it shows the new account's nickname and sex from the UserEntity passed in
 * the intent, lets the user pick a head picture from the camera or the gallery, crops it, shrinks
 * it, saves it to external storage and uploads it, then submits the profile and logs in. A picture
 * goes from the camera or gallery to the crop step (request 111), then to comp, whose handler on
 * the UI thread shows the image and starts an upload thread that calls uploadFile and
 * getImagePath. The image field is shared across these threads: empty before any upload, "1" while
 * one runs, the server's path after success, and empty again after a failure. The continue button
 * calls UpdateUserLogin, and only its success triggers accountUserLogin, which stores the returned
 * user and opens the next screen.
 */
package com.oblanor.learndriving.activity.personal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.activity.learning.SignActivity;
import com.oblanor.learndriving.activity.main.FooterMenu;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.dialog.ImageDialog;
import com.oblanor.learndriving.dialog.SexDialog;
import com.oblanor.learndriving.entity.UserEntity;
import com.oblanor.learndriving.factory.SharedPreferencesFactory;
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
 * Registered in init as the click listener for the continue button, the picture mark and the sex
 * label; onClick dispatches by view id.
 */
public class RegisterOverActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout titleBarLayout;
	private TextView tvTitlebarTitle, tv_detail_sex, tv_prompt;
	private LearnDrivingPreferences mLearnDrivingPreferences;
	private LearnDrivingPreferences.UserPreference mUserPreference;
	private EditText tv_detail_nickname;
	private ImageView  image_mark; // 点击修改头像
	/**
	 * Value of the "type" intent extra; in accountUserLogin a null value or "1" opens
	 * SignActivity, and any other value opens FooterMenu.
	 */
	private String type;
	/**
	 * Replaced in init by the intent's serialized extra, and replaced again by the user parsed
	 * from the login response.
	 */
	private UserEntity mUserEntity = new UserEntity();
	private Button btnContinue;
	private AsyncImageView img_head;
	private paizhaoClickListener paizhaoclickListener; // 获取camera监听
	private ImageDialog imageviewdialog; // 选择相册或拍照
	private xiangceClickListener xiangececlickListener; // 获取相册监听
	/**
	 * Request code for the camera capture; onActivityResult acts on it only together with
	 * RESULT_OK.
	 */
	private final int GET_IMAGE_VIA_CAMERA = 123;
	/**
	 * Must stay equal to the literal 0 passed by the gallery listener, because onActivityResult
	 * matches the gallery result by this value.
	 */
	private final int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
	/**
	 * photoUri receives the full camera picture and photoUris the cropped output; each is a
	 * MediaStore row inserted before the matching activity is started.
	 */
	private Uri photoUri,photoUris, uri; // 图片
	private LearnDrivingPreferences.LoginedPreference mLoginedPreference; 
	// 拍照
		class paizhaoClickListener implements android.view.View.OnClickListener {

			// 照相获取图片
			public void onClick(View v) {
				// An empty MediaStore image row titled with the current time
				// (year_month_day_hour_minute_second) is inserted first and passed as
				// EXTRA_OUTPUT, so the camera writes the full picture there; photoUri is kept so
				// onActivityResult can find it.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				SimpleDateFormat timeStampFormat = new SimpleDateFormat(
						"yyyy_MM_dd_HH_mm_ss");

				String filename = timeStampFormat.format(new Date());

				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, filename);

				photoUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

				startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
				// The chooser dialog is closed right after the camera starts; it was built in
				// onClick for image_mark, so imageviewdialog is set by the time this runs.
				imageviewdialog.dismiss();
			}

		}

		// 从相册里面取相片
		class xiangceClickListener implements android.view.View.OnClickListener {

			public void onClick(View v) {
				// Asks for any app that can supply image content; the result comes back with
				// request code 0, which onActivityResult handles as IMAGE_CODE and sends on to
				// cropping.
				Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
				getAlbum.setType("image/*");
				getAlbum.putExtra("return-data", true);
				startActivityForResult(getAlbum, 0);
				imageviewdialog.dismiss();
			}
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_over);
		init();
	}
	private void init() {
		DriveLoginActivity.xiaochu=true;
		mLearnDrivingPreferences = new LearnDrivingPreferences(
				getApplicationContext());
		mUserPreference = mLearnDrivingPreferences.getUserPreference();
		mLoginedPreference = mLearnDrivingPreferences.getLoginedPreference();
		mLoginedPreference.setLoginbl("0");
		titleBarLayout=(RelativeLayout)findViewById(R.id.title_bar);
		tv_prompt=(TextView)findViewById(R.id.tv_prompt);
		image_mark=(ImageView)findViewById(R.id.image_mark);
		tv_detail_nickname = (EditText) findViewById(R.id.tv_detail_nickname);
		tv_detail_sex = (TextView) findViewById(R.id.tv_detail_sex);
		img_head=(AsyncImageView)findViewById(R.id.img_head);
		tvTitlebarTitle=(TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		tvTitlebarTitle.setText("注册成功");
		btnContinue=(Button)findViewById(R.id.btn_continue);
		btnContinue.setOnClickListener(this);
		image_mark.setOnClickListener(this);
		tv_detail_sex.setOnClickListener(this);
		// Requires a UserEntity extra named "mUserEntity" with a non-null sex; sex "1" shows 男 and
		// any other value shows 女, the inverse of how UpdateUserLogin maps the label back to "1"
		// or "0".
		mUserEntity = (UserEntity) getIntent().getSerializableExtra(
				"mUserEntity");
		type = getIntent().getStringExtra("type");
		tv_detail_nickname .setText(mUserEntity.getNickName());
		if(mUserEntity.getSex().equals("1")){
			tv_detail_sex.setText("男");
		}else{
			tv_detail_sex.setText("女");
		}
		
	}

	/**
	 * 启动一个Activity
	 * 
	 * @param cls
	 *            activity类型　如在此类中启动ＰｕＢｕａｃｔｉｖｉｔｙ：cls=PuBuActivity.class
	 */
	private void startIntent(Class<?> cls) {
		Intent intent = new Intent(RegisterOverActivity.this, cls);
		startActivity(intent);
	}

	private String image="";
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.btn_continue: 
			// While image is "1", an upload thread is still running and the server path is not
			// known yet, so submitting would send "1" as the photo; the nickname then needs at
			// least two characters, so "ab" passes and "a" does not.
			if(image.equals("1")){
				Toast.makeText(RegisterOverActivity.this,"头像上传中",Toast.LENGTH_SHORT).show();
				return;
			}
			if(tv_detail_nickname.getText().toString().length()<2){
				Toast.makeText(RegisterOverActivity.this,"昵称过短",Toast.LENGTH_SHORT).show();
				return;
			}
			// The profile is sent under the stored user ID; the login happens only from that
			// request's success callback.
			UpdateUserLogin(mUserPreference.getID());
			break;
		case R.id.image_mark:
			 // New listeners and a new chooser dialog are built on every tap, so each dialog is
			 // dismissed by its own listeners.
			 paizhaoclickListener = new paizhaoClickListener();
			xiangececlickListener = new xiangceClickListener();
			imageviewdialog = new ImageDialog(RegisterOverActivity.this,
					R.style.MyDialog_backEnable2, paizhaoclickListener,
					xiangececlickListener);
			imageviewdialog.show();
			
			  break; 
		case R.id.tv_detail_sex:

			// The sex dialog is built once and reused; its first callback writes 女 and the second
			// writes 男 into the label that UpdateUserLogin later reads.
			if (mSelectSexDialog == null) {
				mSelectSexDialog = new SexDialog(RegisterOverActivity.this,
						R.style.MyDialog_backEnable2, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								mSelectSexDialog.dismiss();
								// 女
								tv_detail_sex.setText("女");
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								mSelectSexDialog.dismiss();
								// 男
								tv_detail_sex.setText("男");

							}
						});
			}
			mSelectSexDialog.show();
			break; 
		default:
			break;
		}
	}
	private SexDialog mSelectSexDialog;
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			}
		}
	};
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
	        super.onActivityResult(requestCode, resultCode, data);
	        ContentResolver resolver = getContentResolver();
	        /**
	         * 因为两种方式都用到了startActivityForResult方法，
	         * 这个方法执行完后都会执行onActivityResult方法，
	         * 所以为了区别到底选择了哪个方式获取图片要进行判断，
	         * 这里的requestCode跟startActivityForResult里面第二个参数对应
	         */

	        if (requestCode == GET_IMAGE_VIA_CAMERA && resultCode == RESULT_OK) { // 拍照
	        	
	            if (uri == null && photoUri!=null) {
	                //存放至本地路径
	                uri = photoUri;
	            }
	            // With EXTRA_OUTPUT set, the camera's result intent may be null, so this branch
	            // runs before the data check and uses photoUri; the picture goes to a 400 by 400
	            // crop that returns as request 111.
	            cropImageUri(photoUri, 400, 400, 111);
	        }
	        // Gallery and crop results need the returned intent; a result that carries no intent
	        // is ignored here.
	        if (data != null) {
	            switch (requestCode) {
	              case IMAGE_CODE: // 相册

	                try {
	                    Uri originalUri = data.getData(); //获得图片的uri
	                    // Gallery picks are cropped the same way as camera pictures, so both paths
	                    // end in the request 111 case.
	                    cropImageUri(originalUri, 400, 400, 111);

	                } catch (Exception e) {
	                    e.printStackTrace();
	                    Toast.makeText(getApplicationContext(),
	                                   "图片资源获取失败,请重新选择", Toast.LENGTH_SHORT).show();
	                }
	                break;
	              case 111: // 截取
	                
	                try {
	                    data.getData();

	                     // The crop wrote its output into photoUris, created in cropImageUri, so
	                     // comp decodes and uploads that row rather than anything in the returned
	                     // intent.
	                     if(photoUris!=null)            
	                     this.comp(resolver,photoUris);
	                     
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    Toast.makeText(getApplicationContext(),
	                                   "图片资源获取失败,请重新选择", Toast.LENGTH_SHORT).show();
	                }
	                break;
	            }
	        }
	    }
	 
	    private void cropImageUri(Uri uri, int outputX, int outputY,
	                              int requestCode) {
	        // Asks for a square crop (aspect 1:1) of outputX by outputY pixels, written to a new
	        // MediaStore row rather than returned inline (return-data false); photoUris is
	        // replaced on every call, so only the latest crop is read back.
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        intent.setDataAndType(uri, "image/*");
	        intent.putExtra("crop", "true");
	        intent.putExtra("outputX", outputX);
	        intent.putExtra("outputY", outputY);
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        intent.putExtra("return-data", false);
	        ContentValues values = new ContentValues(); 
	        SimpleDateFormat timeStampFormat = new SimpleDateFormat
	        	    ("yyyy_MM_dd_HH_mm_ss");
	 	String filename = timeStampFormat.format(new Date());
	 values.put(MediaStore.Images.Media.TITLE, filename); 
	 		photoUris = getContentResolver().insert(
	 		    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT,photoUris);
	        intent.putExtra("noFaceDetection", true); // no face detection
	        startActivityForResult(intent, requestCode);
	    }

	public String uploadFile(File file, String fileName) {
		// The random boundary separates the multipart parts and must match the boundary declared
		// in the Content-Type header below.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		// The same fileName is sent both as query parameters and as the part's filename.
		String RequestURL = Config.IMAGE_URL
				+ "/upload//uploadAction!uploadUserHeadFile?sp.FileName="
				+ fileName + "&sp.SaveType=0" + "&sp.SmallName=" + fileName;
		try {
			URL url = new URL(RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Both timeouts are 60000 ms, one minute each for connecting and for reading.
			conn.setReadTimeout(60000);
			conn.setConnectTimeout(60000);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", "utf-8"); // 设置编码
			conn.setRequestProperty("connection", "keep-alive");

			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);
			// A null file sends nothing and falls through to return "0", which the caller treats
			// as a failed upload.
			if (file != null) {
				/**
				 * 当文件不为空，把文件包装并且上传
				 */
				OutputStream outputSteam = conn.getOutputStream();
				DataOutputStream dos = new DataOutputStream(outputSteam);
				// The body is built as "--" plus the boundary and CRLF, the Content-Disposition
				// and Content-Type lines, an empty line, the raw file bytes in 1024-byte chunks,
				// then CRLF and "--" plus the boundary plus "--" and CRLF to close it.
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * 这里重点注意： name里面的值为服务器端需要key 只有这个key
				 * 才可以得到对应的文件 filename是文件的名字，包含后缀名的 比如:abc.png
				 */

				sb.append("Content-Disposition: form-data; name=\"uploaduserheadfile\"; filename=\""
						+ fileName + "\"" + LINE_END);
				sb.append("Content-Type: multipart/form-data; charset=utf-8"
						+ LINE_END);
				sb.append(LINE_END);
				dos.write(sb.toString().getBytes());
				InputStream is = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
				}
				is.close();
				dos.write(LINE_END.getBytes());
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
						.getBytes();
				dos.write(end_data);
				dos.flush();
				/**
				 * 获取响应码 200=成功 当响应成功，获取响应的流
				 */
				InputStream inputStream = conn.getInputStream();
				String brBufferedReader = null;
				// The response body is read before the status code; for error statuses
				// HttpURLConnection.getInputStream throws IOException, which lands in the catch
				// and returns "0".
				BufferedReader reader=new BufferedReader(new InputStreamReader(
						conn.getInputStream(),"utf-8"));
				StringBuilder sBuilder =new StringBuilder();
				String lineString=null;
				while ((lineString = reader.readLine()) != null) {
					sBuilder.append(lineString);
				}
				  brBufferedReader = sBuilder.toString();
				
				inputStream.close();
				// The body is parsed on this worker thread, which sets image to the server path or
				// resets it through uploadFailed.
				getImagePath(brBufferedReader);
				int res = conn.getResponseCode();
				// Only status 200 counts as success; any other status disconnects and returns "0",
				// so the caller reports a failure.
				if (res == 200) {
					conn.disconnect();
					return "1";
				} else {
					conn.disconnect();
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();

		}
		return "0";
	}
	public void getImagePath(String str){
		try {
			String failMsg = "图片上传失败";
			// Expects a JSON object with an integer "error"; 0 means success, and "data" then
			// holds the stored picture path that UpdateUserLogin later sends as ur.PhotoFile.
			JSONObject jsonObject = new JSONObject(str);
			/* 请求数据成功，提取返回的数据 */
			if (jsonObject.getInt("error") == 0) { // 0成功
				image=jsonObject.getString("data");
			} else { // 失败数据
				// A non-empty errorMsg replaces the default message; a missing or empty one keeps
				// the default.
				if (!"".equals(jsonObject.optString("errorMsg", ""))) {
					failMsg = jsonObject.getString("errorMsg");
				}
				uploadFailed(failMsg);
			}
		} catch (Exception e) {
			// A response that is not valid JSON is only logged, so image keeps whatever value it
			// had.
			e.printStackTrace();
		}
	}

	/** The upload runs on a worker thread: the head is no longer uploading, and the message shows on the UI thread. */
	private void uploadFailed(final String failMsg) {
		image = "";
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), failMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Decodes the cropped picture off the UI thread, shrinks it, saves it as a file and passes its
	 * path to a handler; the handler is created while the Runnable is constructed on the calling
	 * thread, so when comp is called from onActivityResult, handleMessage runs on the UI thread
	 * and may update img_head.
	 */
	public void comp(final ContentResolver resolver,final Uri uri) {
		new Thread(new Runnable() {
			private Bitmap bitmap;
			Handler handler=new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					final String path = msg.obj.toString();
					if(bitmap!=null){
						// image becomes "1" before the upload thread starts, which blocks the
						// continue button until getImagePath or uploadFailed changes it.
						image="1";
					 BitmapDrawable bbb= new BitmapDrawable(
							 Util.toRoundCorner(bitmap, 50));
					img_head.setImageDrawable(bbb);
					ImageItem imageItem=new ImageItem();
					imageItem.setResultPath(path);
					img_head.setTag(imageItem);
					newlyAddedImageItem=imageItem;
				}
					// Network calls cannot run on the UI thread, so the upload gets its own
					// thread; a "0" result resets image and shows a message.
					Thread thread=new Thread(new Runnable() {
				        	
				        	@Override
				        	public void run() {
				        		try {
				        			if ("0".equals(uploadFile(new File(path.split(";")[0]), path.split(";")[1]))) {
				        				uploadFailed("图片上传失败");
				        			}
				        		} catch (DOMException e) {
				        			e.printStackTrace();
				        		}
				        	}
				        });
				        thread.start();
				}
			};
			@Override
			public void run() {  
				try {
	            	 
	                BitmapFactory.Options newOpts = new BitmapFactory.Options();
	                // The first pass reads only the dimensions into newOpts, without decoding
	                // pixels.
	                newOpts.inJustDecodeBounds = true;//只读边,不读内容
	                bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri), null, newOpts);
	  
	                newOpts.inJustDecodeBounds = false;
	                int w = newOpts.outWidth;
	                int h = newOpts.outHeight;
	                float hh = 800f;//
	                float ww = 500f;//
	              
	                int be;
	                // The scale factor comes from whichever side exceeds its bound (500 wide, 800
	                // high) by more, using truncated integer ratios: 2000 by 1600 gives 4 against
	                // 2, so be is 4; the 400 by 400 crop gives 0 and 0, takes the height branch
	                // with 0, and is raised to 1 below.
	                if ((int) (w / ww) > (int) (h / hh)) {//按宽、高中缩放比例较大的一边缩放
	                    be = (int) (newOpts.outWidth / ww);
	                } else {
	                    be = (int) (newOpts.outHeight / hh);
	                }
	                if (be <= 0)
	                    be = 1;//be=1表示不缩放
	                newOpts.inSampleSize = be;//设置缩放比例
	                //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
	                newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;//该模式是默认的,可不设
	                newOpts.inPurgeable = true;// 同时设置才会有效
	                newOpts.inInputShareable = true;//当系统内存不够时候图片自动被回收
	                        
	                // The second pass opens a new stream from the resolver, because the bounds
	                // pass consumed the first one, and decodes with the computed sample size.
	                bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri), null, newOpts);
	               // The file name is the current time in milliseconds, and the message below
	               // assumes the file is saved with a .jpg suffix in the LearnCar/PostImage
	               // directory.
	               String path=System.currentTimeMillis() + "";
	                ImageTools.savePhotoToSDCard(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath()+"/LearnCar/PostImage/", path);
	                Message message=new Message();
	                message.obj=Environment.getExternalStorageDirectory().getAbsolutePath()+"/LearnCar/PostImage/" + path+ ".jpg"+";"+path+ ".jpg";
	                handler.sendMessage(message);
	               
	            } catch (Exception e) {  
	                e.printStackTrace();  
	            }  
			}
		}).start();
	}
	 private ImageItem newlyAddedImageItem;
	/**
	 * Sends the nickname, sex and picture path to Config.UPDATE_PHONE; on error 0 it logs in again
	 * through accountUserLogin with the name and password kept in shared preferences.
	 */
	public void UpdateUserLogin(String userID) {

		Map<String, String> params = new MyHashMap();

			params.put("ur.UserID", userID);
			params.put("ur.SignName", "siga");
			params.put("ur.reqType", "10");
			String sex ="";
			// The label 男 maps to "1" and anything else to "0", the inverse of the mapping in
			// init.
			if(tv_detail_sex.getText().toString().equals("男")){
				sex="1";
			}else{
				sex="0"; 
			}
			params.put("ur.Sex",sex);
			// image is empty when no picture was uploaded or the last upload failed; otherwise it
			// is the server path set by getImagePath.
			params.put("ur.PhotoFile",image);
			params.put("ur.NickName",tv_detail_nickname.getText().toString());

		new MyVolley().sendRequest(Config.UPDATE_PHONE, params,
				"post", this, new MyVolley.MyVolleyCallBack() {

					@Override
					public void successCallBack(String json, int cacheOrNew) {
						try {
							String failMsg = "数据加载失败";
							JSONObject jsonObject = new JSONObject(json);

							if (jsonObject.getInt("error") == 0) {
								// 0成功
								String name=SharedPreferencesFactory.getSharedPreferences(RegisterOverActivity.this).getString("name", "");
								String pass=SharedPreferencesFactory.getSharedPreferences(RegisterOverActivity.this).getString("pass", "");
								accountUserLogin(name,pass,"1");
							}  else {
								// A missing or empty errorMsg falls back to the default message;
								// the toast duration 0 equals Toast.LENGTH_SHORT.
								if ("".equals(jsonObject.optString("errorMsg", ""))) {
									failMsg = "数据加载失败";
								} else {
									failMsg = jsonObject.getString("errorMsg");
								}
								Toast.makeText(
										RegisterOverActivity.this.getApplicationContext(),
										failMsg, 0).show();
								
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(
									RegisterOverActivity.this.getApplicationContext(),
									"请求发送失败，请检查获取是否通畅", 0).show();
							
						} 

					}

					@Override
					public void failCallBack(String result) {
						Toast.makeText(
								RegisterOverActivity.this.getApplicationContext(),
								result, 0).show();
					}

				}, true);

	}
	/**
	 * Logs in with the MD5 of the password; on error 0 it keeps the raw data object in shared
	 * preferences under userInfoJson, copies the parsed user into mUserPreference, opens the next
	 * screen and finishes this activity.
	 */
	public void accountUserLogin(String userName,String passWord,String registerType) {
		
			Map<String, String> params = new MyHashMap();
			params.put("ul.UserName",userName);
			params.put("ul.Password", Util.MD5(passWord));//密码md5加密
			params.put("ul.RegisterType", registerType);
			params.put("platform", "0");
			new MyVolley().sendRequest(Config.USER_LOGIN, params, "post", this, new MyVolley.MyVolleyCallBack() {

				@Override
				public void successCallBack(String json, int cacheOrNew) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.getInt("error") == 0) {
							JSONObject object = jsonObject.getJSONObject("data");
							SharedPreferencesFactory.getSharedPreferences(
									RegisterOverActivity.this).edit().putString("userInfoJson", jsonObject.getJSONObject("data").toString()).commit();
							mUserEntity = AnalyzeJson.getUserInfo(object);
							saveLoginedUserInfo(mUserEntity);
							// A null type or "1" opens SignActivity; any other value opens
							// FooterMenu.
							if(type!=null){
								if(type.equals("1")){
									Intent intent=new Intent(RegisterOverActivity.this,SignActivity.class);
									startActivity(intent);
								}else{
									Intent intent = new Intent(RegisterOverActivity.this,FooterMenu.class);
									startActivity(intent);
								}
								
							}else{
						    		Intent intent = new Intent(RegisterOverActivity.this, SignActivity.class);
									
									startActivity(intent);
							}
							
							finish();
							Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
						} else {
							String failMsg = "";
							if (!"".equals(jsonObject.optString("errorMsg", ""))) {
								failMsg = jsonObject.getString("errorMsg");
							}
							Toast.makeText(getApplicationContext(), "用户名或密码错误，请重试", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "请求发送失败，请检查获取是否通畅", Toast.LENGTH_SHORT).show();
					}finally{
						// The popup is dismissed whether the response parsed or an exception was
						// thrown.
						disMissPopupWindow();
					}
				}

				@Override
				public void failCallBack(String result) {
					disMissPopupWindow();
					Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
				}

			}, false);
		}
/**
 * 保存已登录用户核心数据，共享与本地持久存储
 */
   private void saveLoginedUserInfo(UserEntity userEntity) {
		mUserPreference.setID(userEntity.getID());
		mUserPreference.setSessionID(userEntity.getSessionID());
		mUserPreference.setName(userEntity.getName());
		mUserPreference.setnickName(userEntity.getNickName());
		mUserPreference.setImage(userEntity.getImage());
		// Config.BASE_URL is a shared static, so any later code that reads it sees the server path
		// from this login.
		Config.BASE_URL = userEntity.getServpath();
		// A stored state of 15 is kept; otherwise the parsed state replaces it, and a non-numeric
		// state throws NumberFormatException, which is caught in accountUserLogin's success
		// callback.
		if(mUserPreference.getState()!=15){
			mUserPreference.setState(Integer.parseInt(userEntity.getState()));
			}
		// The phone field is set only when the account name passes Util.isMobileNO; otherwise the
		// previous phone value stays.
		if (Util.isMobileNO(userEntity.getName())) {
			mUserPreference.setPhone(userEntity.getName());
		}
	}
}
