/*
 * Shows a web page under a toolbar with a back arrow. initData reads the "title" and "url" extras
 * that start writes into an intent, sets the title on the action bar and loads the url into the
 * BaseWebView from the layout.
 */
package com.wl.zhihu.column.main.base

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import com.wl.zhihu.column.R
import com.wl.zhihu.column.main.column.BaseWebView

class CommonWebView : BaseActivity() {
    override fun initData(bundle: Bundle?) {
        var toolBar: Toolbar = findViewById(R.id.include_toolBar)
        setSupportActionBar(toolBar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Either extra is null when the intent lacks it; the title is then set to null.
        val toolTitle = intent?.getStringExtra("title")
        val commonUrl = intent?.getStringExtra("url")
        toolBar = findViewById(R.id.include_toolBar)
        actionBar?.title = toolTitle
        val commonWebView: BaseWebView = findViewById<BaseWebView>(R.id.commonWebView)
        commonWebView.loadUrl(commonUrl)
    }

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common_web_view
    }

    companion object {
        /**
         * This only puts the two extras under the keys initData reads; a null intent is skipped,
         * and the caller starts the activity.
         */
        fun start(intent: Intent?, title: String?, url: String?) {
            intent?.putExtra("title", title)
            intent?.putExtra("url", url)
        }
    }
}
