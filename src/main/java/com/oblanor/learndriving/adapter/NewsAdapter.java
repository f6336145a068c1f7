/*
 * Feeds a list of News items to a list view, inflating an item_information_headlines row only when
 * no recycled row is offered and otherwise reusing the row through the ViewHolder kept in its tag.
 * Each bind fills the title, source, time and introduction and loads Config.BASE_URL plus the
 * photo file name into an AsyncImageView through one ImageCache shared by all rows. It also shows
 * or hides the label and colours the title by the item's read state in shared preferences.
 */
package com.oblanor.learndriving.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.angel.devil.image.CacheCallback;
import com.angel.devil.view.AsyncImageView;
import com.oblanor.learndriving.R;
import com.oblanor.learndriving.cache.ImageCache;
import com.oblanor.learndriving.constant.Config;
import com.oblanor.learndriving.model.News;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private List<News> list = new ArrayList<News>();
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Created once in the constructor and handed to every row's image view, so all rows share one
	 * cache callback.
	 */
	private CacheCallback cacheCallback;

	public NewsAdapter(Context context, List<News> list) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		// Keeps the caller's list itself, not a copy, replacing the empty ArrayList from the field
		// initializer; a null list makes getCount throw.
		this.list = list;
		cacheCallback = new ImageCache();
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
		// The id is the position, so it shifts whenever items are inserted or removed ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		News newsItem = list.get(position);
		ViewHolder viewHolder = null;
		// Child views are looked up only for a newly inflated row and cached in the holder; a
		// recycled row reuses the holder from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.item_information_headlines, null);
			viewHolder.img_information_headlines_item_pic = (AsyncImageView) convertView
					.findViewById(R.id.img_information_headlines_item_pic);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			viewHolder.tv_information_headlines_item_title = (TextView) convertView
					.findViewById(R.id.tv_information_headlines_item_title);
			viewHolder.tv_information_headlines_item_net = (TextView) convertView
					.findViewById(R.id.tv_information_headlines_item_net);
			viewHolder.tv_information_headlines_item_time = (TextView) convertView
					.findViewById(R.id.tv_information_headlines_item_time);
			viewHolder.tv_Label = (TextView) convertView
					.findViewById(R.id.tv_news_item_label);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is written on every bind, because a recycled row still shows the previous
		// item's values.
		viewHolder.tv_information_headlines_item_title.setText(newsItem
				.getTitle());
		viewHolder.tv_information_headlines_item_net.setText(newsItem
				.getSource());
		viewHolder.tv_information_headlines_item_time.setText(newsItem
				.getCreateTime());
		viewHolder.tv_content.setText(newsItem.getIntroduction());
		viewHolder.img_information_headlines_item_pic.set(newsItem.width,
				newsItem.height);
		viewHolder.img_information_headlines_item_pic
				.setDefaultImageResource(R.drawable.default_head);
		viewHolder.img_information_headlines_item_pic
				.setCacheCallback(cacheCallback);
		viewHolder.img_information_headlines_item_pic.setPath(Config.BASE_URL
				+ newsItem.getPhotoFileName());
		// A null label is not equal to the empty string, so it takes the visible branch with null
		// text; only an empty label hides the view.
		if (!"".equals(newsItem.getLabel())) {
			viewHolder.tv_Label.setText(newsItem.getLabel());
			viewHolder.tv_Label.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_Label.setVisibility(View.GONE);
		}

		// Read news items are stored in preference files grouped by id
		String ccc = context.getSharedPreferences(
				"NewsShare" + (newsItem.getNewsId() % 2000), 0).getString(
				newsItem.getNewsId() + "", "");
		// The file is the one NewsDetailActivity writes: id 4500 is read from file NewsShare500
		// under key "4500". Any non-empty stored value marks the item as read and greys the title.
		// Black is set explicitly so a recycled row does not stay grey.
		if (!"".equals(ccc)) {
			// The lookup above uses Java's remainder, so a negative id such as -5 reads file
			// NewsShare-5.
			viewHolder.tv_information_headlines_item_title
					.setTextColor(Color.GRAY);
		} else {
			viewHolder.tv_information_headlines_item_title
					.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	/**
	 * Holds the six row views found at inflation so later binds skip the lookups.
	 */
	class ViewHolder {
		AsyncImageView img_information_headlines_item_pic;
		TextView tv_information_headlines_item_title;
		TextView tv_information_headlines_item_net;
		TextView tv_information_headlines_item_time;
		TextView tv_Label;
		TextView tv_content;
	}
}
