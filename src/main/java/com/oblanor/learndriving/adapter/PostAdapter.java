/*
 * Feeds a list of Post items to a list view as item_information_depth rows, reusing recycled rows
 * through a ViewHolder kept in the row's tag. Each bind writes the author, formatted time, title
 * and comment and like counts, and loads the main picture from Config.IMAGE_URL. It then clears
 * and refills the row's thumbnail strip from the post's semicolon-separated photo list. Thumbnail
 * size is worked out once in the constructor from the screen width, and one LayoutParams object is
 * shared by every thumbnail. Tapping a row starts PostDetailActivity for a result, with the post
 * passed as a serializable extra.
 */
package com.oblanor.learndriving.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.community.PostDetailActivity;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.model.Post;
import com.oblanor.learndriving.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends BaseAdapter {
	private List<Post> list = new ArrayList<Post>();
	private LinearLayout.LayoutParams layoutParams;
	private Activity activity;
	private LayoutInflater layoutInflater;
	private CacheCallback cacheCallback;
	/**
	 * Filled from the default display in the constructor; only its width is read, to size the
	 * thumbnails.
	 */
	private DisplayMetrics dm;
	private String name, info;

	public PostAdapter(Activity activity, List<Post> list) {
		this.activity = activity;
		this.layoutInflater = LayoutInflater.from(activity);
		cacheCallback = new ImageCache();
		dm = new DisplayMetrics();
		this.list = list;
		// Must run before the layout params below read widthPixels, which is still zero in a
		// freshly created DisplayMetrics.
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each thumbnail is a square a third of the screen wide less 24 pixels: a 1080-pixel
		// screen gives 360 - 24 = 336, plus a 10-pixel right margin. This single object is shared
		// by every thumbnail, so changing it resizes all of them.
		layoutParams = new LinearLayout.LayoutParams(dm.widthPixels / 3 - 24,
				dm.widthPixels / 3 - 24);
		layoutParams.setMargins(0, 0, 10, 0);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Post post = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_information_depth, null);
			viewHolder.layout_post_smallImg = (LinearLayout) convertView
					.findViewById(R.id.layout_post_smallImg);
			viewHolder.img_information_depth_item_pic = (AsyncImageView) convertView
					.findViewById(R.id.img_information_depth_item_pic);
			viewHolder.tv_information_depth_item_name = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_name);
			viewHolder.tv_information_depth_item_time = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_time);
			viewHolder.tv_information_depth_item_content = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_content);
			viewHolder.tv_information_depth_item_commentary = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_commentary);
			viewHolder.tv_information_depth_item_good = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_good);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_information_depth_item_name.setText(post.getNickName());
		viewHolder.tv_information_depth_item_time.setText(Util
				.postMakeTimeStr(post.getCreateTime()));
		// Concatenation turns a null title into the text null instead of throwing.
		viewHolder.tv_information_depth_item_content
				.setText("" + post.getTitle());
		// Concatenating with the empty string hands the counts to setText as text.
		viewHolder.tv_information_depth_item_commentary.setText(""
				+ post.getCommentCount());

		viewHolder.tv_information_depth_item_good.setText(""
				+ post.getZanCount());

		viewHolder.img_information_depth_item_pic.set(post.width, post.height);
		viewHolder.img_information_depth_item_pic
				.setDefaultImageResource(R.drawable.post_default_head);
		viewHolder.img_information_depth_item_pic
				.setCacheCallback(cacheCallback);
		viewHolder.img_information_depth_item_pic.setPath(Config.IMAGE_URL
				+ post.getPhotoFileName());
		// A recycled row still holds the previous post's thumbnails, so they are removed first;
		// without this the strip would grow on every rebind.
		viewHolder.layout_post_smallImg.removeAllViews();
		// getPhotoFile must be non-null. split drops trailing empty strings, and an empty list
		// yields one empty entry that the helper skips; for a_small.jpg;b.jpg;c_small.jpg only the
		// first and third become thumbnails.
		addSmallAsyncImageView(viewHolder.layout_post_smallImg,
				post.getPhotoFile().split(";"));
		// A new listener is set on each bind so a recycled row opens the post now bound to it,
		// captured through the final local.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, PostDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("post", post);
				intent.putExtras(bundle);
				// Request code 1 is the value the hosting activity receives in onActivityResult
				// when the detail screen returns.
				activity.startActivityForResult(intent, 1);
			}
		});
		return convertView;
	}

	/**
	 * Adds up to six thumbnails whose path contains "small".
	 * 
	 * @param layout
	 * @param path2
	 */
	public void addSmallAsyncImageView(LinearLayout layout, String path2[]) {
		// The cap limits how many entries are examined, not how many are added: with eight entries
		// where only the seventh and eighth contain small, nothing is added.
		int count = 6;
		if (path2.length <= count) {
			count = path2.length;
		}
		for (int i = 0; i < count; i++) {
			if (!"".equals(path2[i]) && path2[i].contains("small")) {
				AsyncImageView asyncImageView = new AsyncImageView(activity);
				asyncImageView.setCacheCallback(cacheCallback);
				asyncImageView
						.setDefaultImageResource(R.drawable.default_head);
				asyncImageView.setLayoutParams(layoutParams);
				asyncImageView.setFocusable(true);
				// FIT_XY stretches the image to the square box from the shared layout params,
				// ignoring its aspect ratio.
				asyncImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				asyncImageView.set(60, 60);
				layout.addView(asyncImageView);
				// The path is set last, after the view has its callback, default image and size
				// and is attached to the layout.
				asyncImageView.setPath(Config.IMAGE_URL + path2[i]);
			}
		}
	}

	/**
	 * Adds up to six images whose path does not contain "small".
	 * 
	 * @param layout
	 * @param path1
	 */
	public void addNonSmallAsyncImageView(LinearLayout layout, String path1[]) {
		// The same cap applies to entries examined; kept images load from Config.INFO_BASE_URL,
		// are not focusable and get no scale type here.
		int count = 6;
		if (path1.length <= count) {
			count = path1.length;
		}
		for (int i = 0; i < count; i++) {
			if (!"".equals(path1[i]) && !path1[i].contains("small")) {
				AsyncImageView asyncImageView = new AsyncImageView(activity);
				asyncImageView.setCacheCallback(cacheCallback);
				asyncImageView
						.setDefaultImageResource(R.drawable.default_head);
				asyncImageView.setLayoutParams(layoutParams);
				asyncImageView.setFocusable(false);
				asyncImageView.set(60, 60);
				layout.addView(asyncImageView);
				asyncImageView.setPath(Config.INFO_BASE_URL + path1[i]);
			}
		}
	}

	public void addAsyncImageView(LinearLayout layout, String path[]) {
		// Takes at most the first three entries and skips only empty ones, with no filter on
		// small; images load from Config.INFO_BASE_URL.
		int count = 3;
		if (path.length <= count) {
			count = path.length;
		}
		for (int i = 0; i < count; i++) {
			if (!"".equals(path[i])) {
				AsyncImageView asyncImageView = new AsyncImageView(activity);
				asyncImageView.setCacheCallback(cacheCallback);
				asyncImageView
						.setDefaultImageResource(R.drawable.default_head);
				asyncImageView.setLayoutParams(layoutParams);
				asyncImageView.setFocusable(false);
				asyncImageView.set(60, 60);
				layout.addView(asyncImageView);
				asyncImageView.setPath(Config.INFO_BASE_URL + path[i]);
			}

		}
	}

	/**
	 * Caches the row's views found at inflation; the thumbnail container is emptied and refilled
	 * on every bind.
	 */
	class ViewHolder {
		AsyncImageView img_information_depth_item_pic;
		/**
		 * 姓名
		 */
		TextView tv_information_depth_item_name;
		/**
		 * 时间
		 */
		TextView tv_information_depth_item_time;
		/**
		 * 内容
		 */
		TextView tv_information_depth_item_content;
		/**
		 * 评论
		 */
		TextView tv_information_depth_item_commentary;
		/**
		 * 赞
		 */
		TextView tv_information_depth_item_good;
		LinearLayout layout_post_smallImg;
	}
}
