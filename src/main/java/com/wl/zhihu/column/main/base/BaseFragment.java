package com.wl.zhihu.column.main.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import cn.finalteam.okhttpfinal.g;

import com.wl.zhihu.column.main.net.ContextView;

public abstract class BaseFragment extends Fragment implements ContextView {

    /**
     * Set only in ʻˈ; getContext returns null until it has run.
     */
    private Context activity;

    protected final String httpTaskKey = "HttpTaskKey_" + hashCode();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void ʻˈ(Context activity) {
        super.ʻˈ(activity);
        this.activity = activity;
    }

    @Override
    public View ʻי(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A layout id of 0 falls back to the superclass view.
        if(getLayoutId() != 0){
            view = inflater.inflate(getLayoutId(),container,false);
        } else {
            view = super.ʻי(inflater,container,savedInstanceState);
        }
        // Both run each time the view is created, so a recreated view is set up again with the
        // saved state.
        initView(view);
        initData(savedInstanceState);
        return view;
    }


    @Override
    public void ʻᐧ() {
        super.ʻᐧ();
        g.ʽ().ʾ(httpTaskKey);
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    public <T extends View> T findView(View view, int resId) {
        return (T) view.findViewById(resId);
    }

    protected void setSupportToolbar(Toolbar toolbar) {
        // The result of ˋ() is cast to AppCompatActivity; any other type throws
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) ˋ();
        activity.ˑˑ(toolbar);
        ActionBar ab = activity.ˆˆ();
        // ˆˆ() may return null, so it is checked before use.
        if (null != ab) {
            ab.ᵎ(false);
        }
    }

    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (final View v : views) {
            v.setOnClickListener(listener);
        }
    }

}
