/*
 * Base adapter backed by a list: counts, items and positional ids come straight from it, so
 * callers change the list and then notify the adapter.
 */
package com.oblanor.learndriving.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表的适配器：行数、每行的数据和 id 取自 list，子类只写 getView。
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

	protected final List<T> list;

	public ListBaseAdapter(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
