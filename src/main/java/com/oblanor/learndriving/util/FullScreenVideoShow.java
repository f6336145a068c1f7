package com.oblanor.learndriving.util;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.oblanor.learndriving.R;
import com.oblanor.learndriving.activity.BaseActivity;
import com.oblanor.learndriving.constant.Config;

/**
 * Plays the video at the extra "url" full screen, with play/pause controls. A url without a
 * scheme is a path on the video server (Config.VIDEO_URL).
 */
public class FullScreenVideoShow extends BaseActivity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.full_screen_video_show);
		String url = getIntent().getStringExtra("url");
		if (url != null && !url.contains("://")) {
			url = Config.VIDEO_URL + url;
		}
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}
}
