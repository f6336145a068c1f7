package com.oblanor.learndriving.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown shown as mm:ss (the exam clock). initTime sets the seconds, reStart starts counting
 * down from them, and the listener is told once when it reaches 00:00. It stops when taken off
 * the screen, so a closed exam gets no callback.
 */
public class Anticlockwise extends TextView {
	private long mTotalSeconds;
	private long mSeconds;
	private long mStartTime;
	private boolean mRunning;
	private OnTimeCompleteListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	// Each second is counted from the start, so a late tick does not make the clock slow.
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			long passed = (SystemClock.uptimeMillis() - mStartTime) / 1000;
			mSeconds = Math.max(0, mTotalSeconds - passed);
			showTime();
			if (mSeconds <= 0) {
				mRunning = false;
				if (mListener != null) {
					mListener.onTimeComplete();
				}
			} else {
				mHandler.postAtTime(this, mStartTime + (passed + 1) * 1000);
			}
		}
	};

	public interface OnTimeCompleteListener {
		void onTimeComplete();
	}

	public Anticlockwise(Context context) {
		super(context);
	}

	public Anticlockwise(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置倒计时的秒数 */
	public void initTime(long seconds) {
		mTotalSeconds = seconds;
		mSeconds = seconds;
		showTime();
	}

	/** 从设置的秒数重新开始倒计时 */
	public void reStart() {
		mHandler.removeCallbacks(mTick);
		mSeconds = mTotalSeconds;
		showTime();
		mRunning = true;
		mStartTime = SystemClock.uptimeMillis();
		mHandler.postAtTime(mTick, mStartTime + 1000);
	}

	public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
		mListener = listener;
	}

	private void showTime() {
		setText(String.format("%02d:%02d", mSeconds / 60, mSeconds % 60));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}
}
