/*
 * Lets the user write a post with a title, a body and any number of picked images, and sends it to
 * the board passed in the intent. Each picked image is copied into the cache directory and
 * recorded in imageItems, and a thumbnail is inserted before the add button. publish checks the
 * text, builds the form fields and hands them with imageItems to HttpMultipartPost. On success the
 * screen returns RESULT_OK and closes.
 */
package com.oblanor.learndriving.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.db.LearnDrivingPreferences;
import com.oblanor.learndriving.https.HttpMultipartPost;
import com.oblanor.learndriving.https.MyHashMap;
import com.oblanor.learndriving.https.UploadImgCallBack;
import com.oblanor.learndriving.model.ImageItem;
import com.oblanor.learndriving.model.PostType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发帖：标题、内容和图片，发布到MatchActivity传来的版块（Bundle "postType"），
 * 发布成功后返回版块列表，列表在onResume里重新加载。
 */
public class PostActivity extends BaseActivity {
	/** 选图片的请求码 */
	public static final int PICK_IMAGE_REQUESTCODE = 2;

	/**
	 * Board to post to, read from the intent's extras; stays null when no extras were passed.
	 */
	private PostType postType;
	private LinearLayout img_back;
	private TextView tv_publish;
	private EditText edit_title;
	private EditText edit_content;
	private LinearLayout layout_images;
	private View img_add;
	/**
	 * Files to upload, in the order they were picked; the thumbnails in layout_images follow the
	 * same order.
	 */
	private List<ImageItem> imageItems = new ArrayList<ImageItem>();
	private LearnDrivingPreferences.UserPreference mUserPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_community_post);
		mUserPreference = new LearnDrivingPreferences(getApplicationContext()).getUserPreference();
		if (getIntent() != null && getIntent().getExtras() != null) {
			postType = (PostType) getIntent().getExtras().getSerializable("postType");
		}
		findviews();
		setListener();
	}

	public void findviews() {
		tv_title = (TextView) findViewById(R.id.tv_title_matchgo);
		img_back = (LinearLayout) findViewById(R.id.img_post_back);
		tv_publish = (TextView) findViewById(R.id.tv_publish);
		edit_title = (EditText) findViewById(R.id.edit_community_post_title);
		edit_content = (EditText) findViewById(R.id.edit_community_post_content);
		layout_images = (LinearLayout) findViewById(R.id.layout_community_images);
		img_add = findViewById(R.id.img_paizhao);
		if (postType != null) {
			// The board's name becomes the page title only when a board was passed.
			tv_title.setText(postType.getNewsTypeName());
		}
	}

	public void setListener() {
		MyClickListener listener = new MyClickListener();
		img_back.setOnClickListener(listener);
		tv_publish.setOnClickListener(listener);
		img_add.setOnClickListener(listener);
	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One listener serves the back, add-image and publish views, so the clicked view is
			// matched by its ID.
			if (v.getId() == img_back.getId()) {
				finish();
			} else if (v.getId() == img_add.getId()) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE_REQUESTCODE);
			} else if (v.getId() == tv_publish.getId()) {
				publish();
			}
		}
	}

	/** 标题和内容都不能为空，图片可选 */
	public void publish() {
		String title = edit_title.getText().toString().trim();
		String content = edit_content.getText().toString().trim();
		// Both fields were trimmed, so input made only of spaces counts as empty and no request is
		// sent.
		if ("".equals(title)) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("".equals(content)) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> map = new MyHashMap();
		// Concatenating with "" turns the board ID into the string value the map needs.
		map.put("sp.NewsTypeID", postType.getNewsTypeId() + "");
		map.put("sp.UsersID", mUserPreference.getID());
		map.put("sp.Title", title);
		map.put("sp.Content", content);
		map.put("sid", mUserPreference.getSessionID());
		// 失败时HttpMultipartPost自己提示，成功时回调
		new HttpMultipartPost(this, imageItems, Config.COMMUNITY_URL
				+ "information/informationAction!add_post", new UploadImgCallBack() {
			@Override
			public void callBack(String url) {
				Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
				// RESULT_OK is set before finish so the caller's onActivityResult sees a
				// successful post.
				setResult(RESULT_OK);
				finish();
			}
		}, map).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a URI, adds nothing.
		if (requestCode == PICK_IMAGE_REQUESTCODE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			addImage(data.getData());
		}
	}

	/**
	 * 把选中的图片复制到缓存目录（上传成功后HttpMultipartPost会删除它），
	 * 加进待上传列表，并在添加按钮前显示缩略图
	 */
	private void addImage(Uri uri) {
		// The name joins the current time in milliseconds with the list size, so two images picked
		// in the same millisecond still get different files; the extension is always .png whatever
		// the source format.
		File file = new File(getCacheDir(), "post_" + System.currentTimeMillis() + "_" + imageItems.size() + ".png");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			// Copies up to 8192 bytes per read until read returns 0 or -1.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			// On a read or write error the image is neither listed nor shown.
			return;
		}
		ImageItem item = new ImageItem();
		item.setResultPath(file.getPath());
		// Only the copy's path is recorded; the picked URI is not kept.
		imageItems.add(item);

		ImageView imageView = new ImageView(this);
		// Thumbnails are squares as wide as the add button's layout width, with a 10-pixel gap on
		// the right.
		int size = img_add.getLayoutParams().width;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.setMargins(0, 0, 10, 0);
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// decodeFile returns null for data it cannot decode; the file stays in the upload list and
		// only the thumbnail is left blank.
		Bitmap bm = BitmapFactory.decodeFile(file.getPath());
		if (bm != null) {
			imageView.setImageBitmap(bm);
		}
		// Inserting at the add button's current index puts each new thumbnail just before it, so
		// the button stays last and the thumbnails keep pick order.
		layout_images.addView(imageView, layout_images.indexOfChild(img_add));
	}
}
