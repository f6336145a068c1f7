package com.oblanor.learndriving.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Map;

/**
 * ViewPager 的 Fragment 适配器：第 position 页是 fragments 中键为 position 的 Fragment。
 * 调用方换掉 fragments 中的 Fragment 后 notifyDataSetChanged，新 Fragment 会替换旧页面。
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

	private Map<Integer, Fragment> fragments;

	public FragmentViewPagerAdapter(FragmentManager fm, Map<Integer, Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/** 每个 Fragment 实例一个 id，换成新实例后不会沿用 FragmentManager 中的旧页面 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(fragments.get(position));
	}

	/** 已不在 fragments 中的旧页面在 notifyDataSetChanged 时移除 */
	@Override
	public int getItemPosition(Object object) {
		for (Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
			if (entry.getValue() == object) {
				return entry.getKey();
			}
		}
		return POSITION_NONE;
	}
}
