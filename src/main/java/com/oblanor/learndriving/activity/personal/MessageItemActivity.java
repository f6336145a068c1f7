/*
 * Displays one message in full: the title bar shows its title and two text views show its time and
 * content, all read in findview from the Serializable extra that the launching intent carries
 * under the key "Message".
 */
package com.oblanor.learndriving.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.entity.Message;

public class MessageItemActivity extends BaseActivity {
	private RelativeLayout titleBarLayout;
	// 标题
	private TextView tvTitlebarTitle;

	// 返回
	private RelativeLayout btnBack;
	

	private TextView MessageItem_time;
	private TextView MessageItem_content;

	
	private Message message;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_messageitem);

		findview();
	}

	public void findview() {
		
		
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);

		tvTitlebarTitle = (TextView) titleBarLayout.findViewById(R.id.title);
		tvTitlebarTitle.setVisibility(View.VISIBLE);
		// 返回按键
		btnBack = (RelativeLayout) titleBarLayout
				.findViewById(R.id.title_back);

		// Same press feedback as the other title bars: about 10% black while held, cleared on
		// release, and false is returned so the click still finishes the activity.
		btnBack.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.argb(0x19, 0x00, 0x00, 0x00));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundColor(Color.argb(0x00, 0x00, 0x00, 0x00));
				}
				return false;
			}
		});

		btnBack.setVisibility(View.VISIBLE);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		MessageItem_time = (TextView)findViewById(R.id.MessageItem_time);
		MessageItem_content = (TextView)findViewById(R.id.MessageItem_content);
		
		Intent intent = getIntent();
		
		// The caller must put a Message under this key; the value is used below without a null
		// check, so a missing extra fails at getMsgTitle.
		message= (Message) intent.getSerializableExtra("Message");
		tvTitlebarTitle.setText(message.getMsgTitle());
		MessageItem_time.setText(message.getMsgTime());
		MessageItem_content.setText(message.getMsgCont());
		
	}
}
