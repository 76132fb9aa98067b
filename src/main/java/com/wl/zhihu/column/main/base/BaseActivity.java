/*
 * Base for the app's activities. onCreate sets the layout when its id is non-zero, then calls
 * initView and initData in that order. It then records the activity in the shared activities list
 * and applies the immersive status bar unless a subclass opts out. onDestroy reverses the list
 * entry and cancels HTTP tasks filed under this instance's key. Through ContextView, request
 * classes get the context and that key.
 */
package com.wl.zhihu.column.main.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.wl.zhihu.column.main.net.ContextView;
import com.wl.zhihu.column.main.link.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements ContextView {

    //当前已创建且未销毁的 Activity
    public static List<Activity> activities = new ArrayList<>();

    /**
     * hashCode gives each instance its own key; the same string is handed out by getHttpTaskKey
     * and passed to removeTask in onDestroy.
     */
    protected final String httpTaskKey = "HttpTaskKey_" + hashCode();

    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initData(Bundle savedInstanceState);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 means the subclass sets its own content view.
        if (getLayoutId() != 0)
            setContentView(getLayoutId());
        // initView runs before initData so data loading can use the views it has looked up.
        initView();
        initData(savedInstanceState);
        activities.add(this);
        if (useImmersiveStatusBar()){
            StatusBarHelper.setImmersive(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the entry keeps the static list from holding a destroyed activity.
        activities.remove(this);
        HttpTaskHandler.getInstance().removeTask(httpTaskKey);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button behaves like the back key; the event is still passed to
        // super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    public void setSupportToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void finishPage() {
        finish();
    }

    public <T extends View> T findView(int resId) {
        return findViewById(resId);
    }

    protected void setTransparentStatusBar() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android 5.0 设置沉浸式状态栏
            getWindow().setStatusBarColor(Color.TRANSPARENT);//设置状态栏颜色
        }
    }

    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (final View v : views) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Subclasses return false to skip StatusBarHelper.setImmersive in onCreate.
     */
    protected boolean useImmersiveStatusBar() {
        return true;
    }
}
