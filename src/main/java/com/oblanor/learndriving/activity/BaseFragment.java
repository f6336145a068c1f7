/*
 * Base for support fragments: a MyVolley is created once the host activity exists, a loading popup
 * is built on first use and shown only between onResume and onPause, and every resume and pause is
 * reported to MobclickAgent. needRefresh and the onFragmentSelect hooks let a host flag stale data
 * and signal selection; here the hooks do nothing.
 */
package com.oblanor.learndriving.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.oblanor.learndriving.https.MyVolley;
import com.oblanor.learndriving.util.LoadPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment{
    public LoadPopupWindow popupWindow;
    public boolean needRefresh=false;//数据改变了,需要刷新
    public TextView tv_title;
    private boolean isShow = true;
    private boolean onResumeShowPopup = false;
    public MyVolley myVolley;//访问服务器

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in onCreate, so myVolley is still null during onCreate and
        // onCreateView.
        myVolley = new MyVolley();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports under this same page name, so the page statistics do not tell
        // fragments apart.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(getActivity());
        isShow = true;
        if(tv_title!=null){
            Log.i("BaseFragment", tv_title.getText().toString());
        }
    }
    public void onFragmentSelect() {

    }
    public void onFragmentSelect(Object param) {

    }
    /**
     * Only stores the flag; nothing here reads it or reloads data.
     */
    public void onChange(boolean needRefresh) {
        this.needRefresh=needRefresh;
    }
    /**
     * 显示菊花
     */
    public void showPopupWindow(View parentView) {
        if (popupWindow == null && getActivity()!=null) {
            popupWindow = new LoadPopupWindow(getActivity());
        }
        if (isShow)
            popupWindow.show(parentView);
    }
    /**
     * 显示菊花,自定义文字
     */
    public void showPopupWindow(View parentView,String text) {
        if (popupWindow == null) {
            popupWindow = new LoadPopupWindow(getActivity());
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
    public void onPause() {
        super.onPause();
        isShow = false;
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        // Dismiss the popup before the fragment is destroyed so it is not left showing.
        disMissPopupWindow();
        super.onDestroy();
    }
}
