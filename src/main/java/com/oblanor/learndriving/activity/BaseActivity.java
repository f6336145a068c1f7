/*
 * Base for plain activities: each instance is in the shared MyApplication.list from onCreate until
 * onDestroy, hides the title bar and gets its own MyVolley for server calls. A loading popup is
 * built on first request and shown only while the activity is resumed. Resume and pause go to
 * MobclickAgent and to StatService, per page when a subclass has set tv_title.
 */
package com.oblanor.learndriving.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.LoadPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {
    public LoadPopupWindow popupWindow;
    public TextView tv_title;
    /**
     * Set true in onResume and false in onPause, so a show request made while paused is dropped.
     */
    private boolean isShow = true;
    private boolean onResumeShowPopup = false;
    public MyVolley myVolley;//访问服务器
    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    private static final int CWJ_HEAP_SIZE = 6 * 1024 * 1024 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.list.add(this);
        // Must run before setContentView, so subclasses set their layout only after calling
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        myVolley = new MyVolley();
    }

    /**
     * 显示菊花
     */
    public void showPopupWindow(View parentView) {
        if (popupWindow == null) {
            popupWindow = new LoadPopupWindow(this);
        }
        if (isShow)
            popupWindow.show(parentView);
    }
    /**
     * 显示菊花,自定义文字
     */
    public void showPopupWindow(View parentView,String text) {
        if (popupWindow == null) {
            popupWindow = new LoadPopupWindow(this);
        }
        popupWindow.setText(text);
        if (isShow)
            popupWindow.show(parentView);
    }

    /**
     * 隐藏菊花
     */
    public void disMissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isShow = true;
        // When a subclass has set tv_title, its text names the page; onPause reads the text again,
        // so changing the title while resumed makes the start and end names differ.
        if(tv_title!=null){
            Log.i("BaseFragmentActivity", "pageStart:"+tv_title.getText().toString());
            StatService.onPageStart(this,tv_title.getText().toString());//baidu tongji
        }else {
            StatService.onResume(this);//baidu tongji
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isShow = false;
        if(tv_title!=null){
            Log.i("BaseFragmentActivity", "pageEnd:"+tv_title.getText().toString());
            StatService.onPageEnd(this,tv_title.getText().toString());//baidu tongji
        }else {
            StatService.onPause(this);//baidu tongji
        }
    }


    @Override
    protected void onDestroy() {
        // Dismiss before the activity is destroyed and unregistered so the popup does not outlive
        // its window.
        disMissPopupWindow();
        MyApplication.list.remove(this);
        super.onDestroy();
    }
}
