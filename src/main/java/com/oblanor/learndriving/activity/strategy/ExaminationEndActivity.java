/*
 * Shows the end-of-exam result from the intent extras: the score (fenshu), the elapsed time in
 * milliseconds, and the PID and title of the category. A score of 90 or more picks the pass image
 * and the pass share page; any lower score picks the other image and page. The end and back
 * buttons close the screen. The retry button reopens PracticesActivity with the same PID and
 * title, and the share button builds a one-key share dialog.
 */
package com.oblanor.learndriving.activity.strategy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExaminationEndActivity extends BaseActivity {
	private ImageView image_examinationend;
	private TextView count_examinationend;
	private TextView time_examinationend;
	private Button end_examinationend;
	private Button age_examinationend;
	private int fenshu;
	private long time;
	private String PID = "";
	private String title = "";
	private RelativeLayout titleBarLayout;
	private TextView tvTitlebarTitle;
	private RelativeLayout btnBack;
	private RelativeLayout title_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examinationend);
		findviews();
		// init() must run after findviews(), because it writes into the views and the title bar
		// that findviews() looks up.
		init();
	}

	/**
	 * 初始化
	 */
	public void findviews() {
		image_examinationend = (ImageView) findViewById(R.id.image_examinationend);
		count_examinationend = (TextView) findViewById(R.id.count_examinationend);
		time_examinationend = (TextView) findViewById(R.id.time_examinationend);
		end_examinationend = (Button) findViewById(R.id.end_examinationend);
		age_examinationend = (Button) findViewById(R.id.age_examinationend);
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		btnBack = (RelativeLayout) titleBarLayout.findViewById(R.id.title_back);
		btnBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.argb(25, 0, 0, 0));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.argb(0, 0, 0, 0));
				}
				return false;
			}
		});
		btnBack.setOnClickListener(new MyOnclickListener());
		btnBack.setVisibility(View.VISIBLE);
		// title分享按钮
		title_share = (RelativeLayout) titleBarLayout.findViewById(R.id.title_share);
		title_share.setOnClickListener(new MyOnclickListener());
		title_share.setVisibility(View.VISIBLE);
	}

	/**
	 * 传值，分数和时间
	 */
	public void init() {
		// Missing time or score extras fall back to 0, which shows the fail image and a time of 1;
		// PID and title, however, need getExtras() to be non-null.
		time = getIntent().getLongExtra("time", 0);
		fenshu = getIntent().getIntExtra("fenshu", 0);
		PID = getIntent().getExtras().getString("PID");
		title = getIntent().getExtras().getString("title");
		// 90 is the pass threshold: a score of 90 counts as passed, 89 does not.
		if (fenshu>=90) {
			image_examinationend.setBackgroundResource(R.drawable.moni_pass);
			
		}else {
			image_examinationend.setBackgroundResource(R.drawable.moni_loser);		
		}
		count_examinationend.setText(fenshu + "");
		// 显示用时（分钟），不足一分钟显示1
		if (time > 60000) {
			time_examinationend.setText(time / 60 / 1000 + "");
		} else {
			time_examinationend.setText(1 + "");
		}
		count_examinationend.setText(fenshu + "");
		tvTitlebarTitle.setText(title);
		end_examinationend.setOnClickListener(new MyOnclickListener());
		age_examinationend.setOnClickListener(new MyOnclickListener());
	}
	/**
	 * Initializes ShareSDK, then fills an OnekeyShare with the title, the text, the comment, the
	 * site name and three identical links, and shows it. Each link carries the score, the raw
	 * elapsed milliseconds (not the minutes shown on screen) and today's date as query parameters.
	 */
	private void showShare() {
		//获取当前时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// title标题
		oks.setTitle(getString(R.string.share));
		// The same 90-point threshold as init() chooses the page, so the shared link agrees with
		// the pass or fail image on screen.
		if (fenshu>=90) {
			// titleUrl标题的网络链接
			oks.setTitleUrl("http://www.drivingshare.example/share/kaoshi/pass.html"+"?score="+fenshu+"&usetime="+time+"&sharetime="+df.format(new Date())); 
			
		}else {
			oks.setTitleUrl("http://www.drivingshare.example/share/kaoshi/loser.html"+"?score="+fenshu+"&usetime="+time+"&sharetime="+df.format(new Date()));
			
		}
		// text是分享文本
		oks.setText("欢迎来到示例学车"); 
		// url分享链接
		if (fenshu>=90) {
			oks.setUrl("http://www.drivingshare.example/share/kaoshi/pass.html"+"?score="+fenshu+"&usetime="+time+"&sharetime="+df.format(new Date())); 
			
		}else {
			oks.setUrl("http://www.drivingshare.example/share/kaoshi/loser.html"+"?score="+fenshu+"&usetime="+time+"&sharetime="+df.format(new Date())); 
			
		}
		// comment是我对这条分享的评论
		oks.setComment("输入内容");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		if (fenshu>=90) {
			oks.setSiteUrl("http://www.drivingshare.example/share/kaoshi/pass.html"+"?score="+fenshu+"&usetime="+time+"&sharetime="+df.format(new Date())); 
			
		}else {
			oks.setSiteUrl("http://www.drivingshare.example/share/kaoshi/loser.html"+"?score="+fenshu+"&usetime="+time+"&sharetime="+df.format(new Date())); 
			
		}
		// 启动分享GUI
		oks.show(this);
	}
	class MyOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 结束按钮
			case R.id.end_examinationend:
				finish();
				break;
			// 再来一次，重新开始
			case R.id.age_examinationend:
				// Retrying starts a new practice run for the same category and then finishes this
				// screen, so back from the new run does not return to this result.
				Intent intent = new Intent(ExaminationEndActivity.this,
						PracticesActivity.class);
				intent.putExtra("PID", PID);
				intent.putExtra("title", title);
				startActivity(intent);
				finish();
				break;
			case R.id.title_back:
				finish();
				break;
			case R.id.title_share:
				showShare();
				break;
			default:
				break;
			}
		}
	}
}
