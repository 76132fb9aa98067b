/*
 * Loads the URL from the "url" extra into a BaseWebView. On a new intent it reloads from the new
 * URL, and it forwards pause, resume and destroy to the web view.
 */
package com.wl.zhihu.column.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.column.BaseWebView;

public class PlayVideoActivity extends BaseActivity {
	private String videoUrl;
	private BaseWebView webView;



	private void loadVideoUrl() {
		Intent intent = getIntent();
		videoUrl = intent.getStringExtra("url");
		webView.loadUrl(videoUrl);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the web view with the activity, since it is not used after this point.
		webView.destroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Stored first so that getIntent in loadVideoUrl returns the new intent's URL.
		setIntent(intent);
		// Clears child views of the web view before the new URL is loaded.
		webView.removeAllViews();
		loadVideoUrl();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the page with the activity; onResume resumes it.
		webView.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setStatusBarColor(ContextCompat.getColor(this, R.color.textColor));
		loadVideoUrl();
	}

	@Override
	protected void initView() {
		webView = findViewById(R.id.web_view);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_play_video;
	}
}
