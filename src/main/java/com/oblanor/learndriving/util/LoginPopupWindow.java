/*
 * Shows a centred popup for login progress with a spinning image and a text line from
 * popupwindow_login. It spins 12960 degrees, or 36 turns, in 50000 ms at a steady rate. When the
 * spin finishes, the listener calls disMiss, so the popup closes within 50 s even if it is never
 * dismissed by hand.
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

public class LoginPopupWindow extends PopupWindow{
	private ImageView img_loadimg;
	private Animation rotateAnimation;
	private TextView tv_content;
	
	public LoginPopupWindow(Activity context){
		super(context);
		LayoutInflater inflater  = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View  mMenuView  = inflater.inflate(R.layout.popupwindow_login,null);
		
		// The ids are the same as in the loading layout; setText does nothing if tv_content was
		// not found.
		img_loadimg = (ImageView)mMenuView.findViewById(R.id.img_loading);
		tv_content = (TextView)mMenuView.findViewById(R.id.tv_loading);
		
		// 旋转结束时自动关闭弹窗
		rotateAnimation = new RotateAnimation(0, 12960, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(50000);
		rotateAnimation.setAnimationListener(new MyAnimationListener());
		
		
		img_loadimg.startAnimation(rotateAnimation);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT); 
        // Taps outside the popup leave it open.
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
     * Each call restarts the spin, so the automatic close comes 50 s after the latest show.
     */
    public void show(View view){
    	this.showAtLocation(view, Gravity.CENTER, 0, 0);
    	start();
    }
    /**
     * Stops the spin before closing the window.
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
			// Closes the popup once the full rotation has played out.
			disMiss();
		}
    	
    }
}
