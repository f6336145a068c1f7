/*
 * Feeds a list of CommentEntity items to a list view as item_personal_postlist rows, reusing
 * recycled rows through a ViewHolder kept in the row's tag. Each bind shows the commenter's name,
 * the write time with its last two characters cut, the content and a floor number. It then loads
 * the avatar from Config.IMAGE_URL through one shared ImageCache at the size held in WIDTH and
 * HEIGHT. If the image view holds a bitmap right after the path is set, that bitmap is swapped for
 * a rounded-corner copy. The layout params built in the constructor are used only by
 * addAsyncImageView.
 */
package com.oblanor.learndriving.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.entity.CommentEntity;
import com.oblanor.learndriving.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PostdetailAdapter extends BaseAdapter {
	private List<CommentEntity> list = new ArrayList<CommentEntity>();
	private LinearLayout.LayoutParams layoutParams;
	private Activity activity;
	private LayoutInflater layoutInflater;
	private CacheCallback cacheCallback;
	private DisplayMetrics dm;
	/**
	 * Avatar size passed to the image view on every bind; being public and mutable, a change takes
	 * effect from the next bind.
	 */
	public int WIDTH = 72;
	public int HEIGHT = 72;

	public PostdetailAdapter(Activity activity, List<CommentEntity> list) {
		this.activity = activity;
		this.layoutInflater = LayoutInflater.from(activity);
		cacheCallback = new ImageCache();
		this.list = list;
		dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division: a 1080-pixel screen gives width 270 and height 270 / 8 * 5 = 33 * 5 =
		// 165, about a 5:8 ratio after truncation.
		layoutParams = new LinearLayout.LayoutParams(dm.widthPixels / 4,
				dm.widthPixels / 4 / 8 * 5);
		layoutParams.setMargins(6, 0, 0, 0);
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
		CommentEntity post = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_personal_postlist, null);
			viewHolder.img_information_depth_item_pic = (AsyncImageView) convertView
					.findViewById(R.id.img_information_depth_item_pic);
			viewHolder.tv_information_depth_item_name = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_name);
			viewHolder.tv_information_depth_item_time = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_time);
			viewHolder.tv_information_depth_item_content = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_content);
			viewHolder.tv_information_depth_item_good = (TextView) convertView
					.findViewById(R.id.tv_information_depth_item_good);
			viewHolder.tv_position = (TextView) convertView
					.findViewById(R.id.tv_position);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_information_depth_item_name.setText(post.getNickName());

		// Drops the last two characters, so a 21-character time keeps its first 19; a
		// shorter-than-two value throws StringIndexOutOfBoundsException and a null one throws
		// NullPointerException.
		String time_Sec = post.getWriteTime().substring(0,
				post.getWriteTime().length() - 2);
		viewHolder.tv_information_depth_item_time.setText(time_Sec);
		viewHolder.tv_information_depth_item_content.setText(post.getContent());

		// Floors count from one: position 0 shows 1楼.
		viewHolder.tv_position.setText((position + 1) + "楼");

		viewHolder.img_information_depth_item_pic.set(WIDTH, HEIGHT);
		viewHolder.img_information_depth_item_pic
				.setDefaultImageResource(R.drawable.post_default_head);
		viewHolder.img_information_depth_item_pic
				.setCacheCallback(cacheCallback);
		viewHolder.img_information_depth_item_pic.setPath(Config.IMAGE_URL
				+ post.getPicture());
		// Rounding with radius 25 happens only when a bitmap is already present right after
		// setPath; otherwise the view is left as it is.
		if (viewHolder.img_information_depth_item_pic.getBitmap() != null) {
			// 添加圆角显示
			BitmapDrawable bbb = new BitmapDrawable(Util.toRoundCorner(
					viewHolder.img_information_depth_item_pic.getBitmap(), 25));
			viewHolder.img_information_depth_item_pic.setImageDrawable(bbb);

		}

		return convertView;
	}

	public void addAsyncImageView(LinearLayout layout, String path[]) {
		// Takes at most the first three entries, skipping empty ones, and loads each from
		// Config.IMAGE_URL with the shared layout params built in the constructor.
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
				asyncImageView.setPath(Config.IMAGE_URL + path[i]);
			}

		}
	}

	/**
	 * Caches the row's child views found once at inflation, so later binds skip the lookups.
	 */
	class ViewHolder {
		AsyncImageView img_information_depth_item_pic;
		/**
		 * 用户姓名
		 */
		TextView tv_information_depth_item_name;
		/**
		 * 发表时间
		 */
		TextView tv_information_depth_item_time;
		/**
		 * 用户内容
		 */
		TextView tv_information_depth_item_content;
		/**
		 * 点赞
		 */
		TextView tv_information_depth_item_good;
		TextView view_tj;
		/**
		 * 楼层
		 */
		TextView tv_position;
		LinearLayout layout_post_smallImg;
	}
}
