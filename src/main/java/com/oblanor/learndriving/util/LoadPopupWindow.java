/*
 * Shows a centred popup with a spinning image and a text line, used as a loading indicator. The
 * rotation turns 12960 degrees over 50000 ms, which is 36 turns at about 0.72 turns per second.
 * When the rotation ends, the popup closes itself through disMiss.
 */
package com.oblanor.learndriving.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblanor.learndriving.R;

public class LoadPopupWindow extends PopupWindow{
	private ImageView img_loadimg;
	private Animation rotateAnimation;
	private TextView tv_content;
	
	public LoadPopupWindow(Activity context){
		super(context);
		LayoutInflater inflater  = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View  mMenuView  = inflater.inflate(R.layout.popupwindow_loading,null);
		
		// Both views come from popupwindow_loading; setText guards tv_content in case the layout
		// lacks it.
		img_loadimg = (ImageView)mMenuView.findViewById(R.id.img_loading);
		tv_content = (TextView)mMenuView.findViewById(R.id.tv_loading);
		
		// 旋转结束时自动关闭弹窗
		rotateAnimation = new RotateAnimation(0, 12960, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// The linear interpolator keeps the spin at a constant speed, with no easing at the start
		// or end.
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(50000);
		rotateAnimation.setAnimationListener(new MyAnimationListener());
		
		
		img_loadimg.startAnimation(rotateAnimation);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT); 
        // With outside touch turned off, taps outside the popup do not close it.
        this.setOutsideTouchable(false);
        this.setBackgroundDrawable(new ColorDrawable());  
        this.update();
        
	}
	
	public void  setText(String text){
    	if(tv_content != null){
    		tv_content.setText(text);
    	}
    }
    /**
     * Restarting the animation here resets the 50-second timer on each show.
     */
    public void show(View view){
    	this.showAtLocation(view, Gravity.CENTER, 0, 0);
    	start();
    }
    /**
     * Clears the animation first, then closes the window.
     */
    public void disMiss(){
    	stop();
    	this.dismiss();
    }
    public void start(){
    	img_loadimg.startAnimation(rotateAnimation);
    }
    public void stop(){
    	img_loadimg.clearAnimation();
    }
    public void dismiss(){
    	super.dismiss();
    }
    class MyAnimationListener implements AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Runs after the full 50 s, so a load that never calls disMiss still ends.
			disMiss();
		}
    	
    }
}
