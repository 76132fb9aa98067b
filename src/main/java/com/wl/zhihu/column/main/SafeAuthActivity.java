/*
 * Shows a web page from the "url" extra under a toolbar titled "安全验证" with a close icon. It passes
 * pause, resume and destroy on to the web view.
 */
package com.wl.zhihu.column.main;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.column.BaseWebView;

public class SafeAuthActivity extends BaseActivity {
    private BaseWebView webView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        // A missing or empty URL leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = this.findView(R.id.toolbar);
        setSupportToolbar(toolbar);
        // Set through the support action bar, which exists only after setSupportToolbar.
        getSupportActionBar().setTitle("安全验证");
        toolbar.setNavigationIcon(R.drawable.ic_close);

        webView = findView(R.id.web_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_auth;
    }
}
