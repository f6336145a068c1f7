/*
 * Shows one image from the path passed in the intent, loaded by AsyncImageView with ImageCache as
 * its cache callback, and saves it as a JPEG on request. Saving compresses the bitmap the view
 * already holds, so it works only once loading has finished.
 */
package com.oblanor.learndriving.activity.information;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.util.Util;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 查看大图：Bundle "path" 为图片地址；可保存到存储卡
 */
public class NewsImageActivity extends BaseActivity implements View.OnClickListener {
	private Button btnBack;
	private Button btnSave;
	private AsyncImageView imgPhoto;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newsimage);
		btnBack = (Button) findViewById(R.id.btn_newsImg_back);
		btnSave = (Button) findViewById(R.id.btn_newsImg_save);
		tv_title = (TextView) findViewById(R.id.tv_title);
		imgPhoto = (AsyncImageView) findViewById(R.id.tv_photoView1);
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		path = getIntent().getExtras().getString("path");
		imgPhoto.setCacheCallback(new ImageCache());
		imgPhoto.setPath(path);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newsImg_back:
			finish();
			break;
		case R.id.btn_newsImg_save:
			saveImage();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存图片到 存储卡/learndriving/images/
	 */
	private void saveImage() {
		Bitmap bitmap = imgPhoto.getBitmap();
		// The view has no bitmap yet, so nothing is written.
		if (bitmap == null) {
			Toast.makeText(getApplicationContext(), "图片还未加载完成", Toast.LENGTH_SHORT).show();
			return;
		}
		// The file name is the MD5 of the image path, so saving the same image twice overwrites
		// one file instead of making a copy.
		File file = new File(ImageCache.storagePath + "/learndriving/images/" + Util.MD5(path) + ".jpg");
		FileOutputStream out = null;
		try {
			// The result of mkdirs is ignored; if the folder still does not exist, the
			// FileOutputStream constructor throws and the failure toast is shown.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			// Quality 90 on the 0 to 100 JPEG scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			Toast.makeText(getApplicationContext(), "图片已保存到" + file.getPath(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
		} finally {
			// Closed in finally so the stream is released on both the success and the failure
			// path.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
