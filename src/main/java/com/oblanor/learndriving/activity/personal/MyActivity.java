/*
 * Shows an about page with the app's version name and a back control, and keeps itself in the
 * shared MyApplication.list from onCreate until onDestroy.
 */
package com.oblanor.learndriving.activity.personal;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.MyApplication;

public class MyActivity extends Activity {
	private TextView tv_my_version;
	private LinearLayout image_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		MyApplication.list.add(this);
		tv_my_version = (TextView)findViewById(R.id.tv_my_version);
		image_back = (LinearLayout)findViewById(R.id.image_back);
		String version = getVersion();
		tv_my_version.setText("版本号V"+version);
		image_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/** 
    * 获取版本号 
    * @return 当前应用的版本号 
    */  
   public String getVersion() {  
   	// Used when the package lookup throws, so the label then ends in V1.0.0.
   	String version="1.0.0";
       try {  
           PackageManager manager = this.getPackageManager();  
           PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);  
           version = info.versionName;
       } catch (Exception e) {  
           e.printStackTrace();  
           return version;
       }  
       return version;
   } 
   
   @Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate so the shared list does not keep finished instances.
		MyApplication.list.remove(this);  
	}
}
