/*
 * setMovieResource decodes a GIF stream into a Movie and closes the stream, and onMeasure sizes
 * the view to the movie. onDraw chooses the frame from the time elapsed since the first draw and
 * invalidates itself while the view is visible, which keeps the animation looping.
 */
package com.oblanor.learndriving.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF (a question picture from the assets) in a loop.
 */
public class MyGifView extends View {
	private Movie mMovie;
	private long mMovieStart;

	public MyGifView(Context context) {
		super(context);
	}

	public MyGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置要播放的GIF；流为null时不显示（图片缺失）
	 */
	public void setMovieResource(InputStream is) {
		mMovie = null;
		if (is != null) {
			mMovie = Movie.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A start of 0 makes the next onDraw restart the timing, so a new GIF begins at its first
		// frame.
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie != null && mMovie.width() > 0) {
			setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
					resolveSize(mMovie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		// A zero duration would make the modulo below divide by zero, so 1000 ms is used instead.
		// For example, 2500 ms after the start, a 1000 ms GIF shows its frame at 500 ms.
		int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
		mMovie.setTime((int) ((now - mMovieStart) % duration));
		mMovie.draw(canvas, 0, 0);
		if (getVisibility() == View.VISIBLE) {
			invalidate();
		}
	}
}
