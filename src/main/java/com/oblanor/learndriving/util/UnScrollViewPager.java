/*
 * Both touch hooks check noScroll before delegating to ViewPager. When noScroll is set, the pager
 * neither intercepts drags from its pages nor consumes touches itself, so swipes stay with the
 * child views. It starts false, so the pager behaves like a plain ViewPager.
 */
package com.oblanor.learndriving.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (setNoScroll(true)); pages then change only by
 * setCurrentItem.
 */
public class UnScrollViewPager extends ViewPager {

	private boolean noScroll = false;

	public UnScrollViewPager(Context context) {
		super(context);
	}

	public UnScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		if (noScroll) {
			return false;
		}
		return super.onTouchEvent(arg0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (noScroll) {
			return false;
		}
		return super.onInterceptTouchEvent(arg0);
	}
}
