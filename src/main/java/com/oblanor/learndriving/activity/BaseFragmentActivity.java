/*
 * Base for fragment-hosting activities: registers in MyApplication.list for its lifetime, hides
 * the title bar, creates a MyVolley, and reports pages to StatService by tv_title text when set,
 * otherwise per activity.
 */
package com.oblanor.learndriving.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.oblanor.learndriving.https.MyVolley;

public class BaseFragmentActivity extends FragmentActivity{
    public TextView tv_title;
    public MyVolley myVolley;//访问服务器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the support library's saved fragment state before super.onCreate reads it stops
        // old fragments from being restored, so after recreation subclasses must add their
        // fragments again.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        // Must precede setContentView, so subclasses set their layout after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyApplication.list.add(this);
        myVolley = new MyVolley();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if(tv_title!=null){
            Log.i("BaseFragmentActivity", "pageEnd:"+tv_title.getText().toString());
            StatService.onPageEnd(this,tv_title.getText().toString());//baidu tongji
        }else {
            StatService.onPause(this);//baidu tongji
        }
    }

    @Override
    protected void onDestroy() {
        MyApplication.list.remove(this);
        super.onDestroy();
    }

}
