/*
 * Base for the app's fragments. onAttach stores the context that getContext returns. onCreateView
 * inflates getLayoutId, or falls back to the default view when it is 0, then runs initView on that
 * view and then initData. onDestroyView cancels HTTP tasks registered under the per-instance key.
 * Visibility-hint changes are forwarded to the onVisibilityChanged hook.
 */
package com.wl.zhihu.column.main.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.wl.zhihu.column.main.net.ContextView;

public abstract class BaseFragment extends Fragment implements ContextView {

    /**
     * Set only in onAttach; getContext returns null until it has run.
     */
    private Context activity;

    /**
     * The key is unique per fragment instance via hashCode; requests that use getHttpTaskKey are
     * cancelled together in onDestroyView.
     */
    protected final String httpTaskKey = "HttpTaskKey_" + hashCode();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if(getLayoutId() != 0){
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            view = inflater.inflate(getLayoutId(),container,false);
        } else {
            view = super.onCreateView(inflater,container,savedInstanceState);
        }
        // initView receives the freshly created view before initData runs, so lookups through
        // findView(view, id) are ready for data code.
        initView(view);
        initData(savedInstanceState);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tasks are cancelled when the view is torn down, not when the fragment is destroyed, so a
        // fragment kept across view recreation loses its pending requests.
        HttpTaskHandler.getInstance().removeTask(httpTaskKey);
    }

    @Override
    public String getHttpTaskKey() {
        return httpTaskKey;
    }

    public <T extends View> T findView(View view, int resId) {
        return view.findViewById(resId);
    }

    protected void setSupportToolbar(Toolbar toolbar) {
        // The result of getActivity() is cast to AppCompatActivity; any other type throws
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar ab = activity.getSupportActionBar();
        // getSupportActionBar() may return null, so it is checked before use.
        if (null != ab) {
            // The toolbar is installed without an up arrow.
            ab.setDisplayHomeAsUpEnabled(false);
        }
    }

    protected void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (final View v : views) {
            v.setOnClickListener(listener);
        }
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every hint change reaches onVisibilityChanged, even one set before the view exists, so
        // overrides should check view state first.
        onVisibilityChanged(isVisibleToUser);
    }

    protected void onVisibilityChanged(boolean visible) {
    }

}
