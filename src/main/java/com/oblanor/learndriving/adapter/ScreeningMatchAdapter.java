/*
 * Fills one row per match label from the shared list; the tick follows each label's own isSelect
 * flag, so changing the selection means updating the labels and then refreshing the adapter.
 */
package com.oblanor.learndriving.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.model.MatchLabel;

import java.util.List;

/**
 * 筛选列表：每行一个比赛标签，选中的标签显示对勾。
 */
public class ScreeningMatchAdapter extends ListBaseAdapter<MatchLabel> {

	private LayoutInflater inflater;

	public ScreeningMatchAdapter(List<MatchLabel> list, Context context) {
		super(list);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views cached in a ViewHolder tag only when no recycled row is
		// given.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popupwindow_screening_match, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_screening_match_name);
			holder.imgSelect = (ImageView) convertView.findViewById(R.id.img_screening_match_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MatchLabel label = list.get(position);
		holder.tvName.setText(label.getMatchLabelName());
		// Set on every bind, so a recycled row does not keep a previous tick.
		holder.imgSelect.setVisibility(label.isSelect() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		ImageView imgSelect;
	}
}
