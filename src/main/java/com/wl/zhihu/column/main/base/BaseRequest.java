/*
 * Base for API request classes. The constructor stores the host in a static field and reads the
 * base URL from preferences. get, post and put append an action to that URL and send it through
 * HttpRequest with a ResultCallback. The host, progress dialog, refresh layout and loading layout
 * are static, so every instance and callback shares them; finishLoading hides all indicators at
 * once. ResultCallback moves the loading layout between states and toasts network errors. It also
 * checks each response body for an error object, and error code 40352 opens SafeAuthActivity.
 */
package com.wl.zhihu.column.main.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.raltalia.library.util.NetworkUtil;
import com.raltalia.library.util.ToastUtil;
import com.raltalia.library.widget.SimpleLoadingLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.SafeAuthActivity;
import com.wl.zhihu.column.main.link.PreferenceUtil;
import com.wl.zhihu.column.main.net.ContextView;
import com.wl.zhihu.column.main.model.ErrorResponse;

import app.hud.SimpleHud;
import com.apkfuns.logutils.LogUtils;

import okhttp3.Headers;

public class BaseRequest {

    /**
     * Static, so callbacks from earlier requests use whichever host was passed to the most recent
     * constructor.
     */
    protected static ContextView host;
    private static ProgressDialog progressDialog;
    protected String baseUrl;
    private static SwipeRefreshLayout refreshLayout;
    private static SimpleLoadingLayout loadingLayout;

    public BaseRequest(ContextView host) {
        BaseRequest.host = host;
        // The base URL is read once per instance; a later preference change affects only requests
        // created afterwards.
        baseUrl = PreferenceUtil.getApiHost(host.getContext());
    }

    public void setRefreshLayout(SwipeRefreshLayout layout){
        // Stored statically, so hideLoading stops this refresh indicator when any request
        // finishes, not only this one.
        refreshLayout = layout;
    }

    public void showLoading(){
        showLoading("加载中…");
    }

    public void showLoading(String message){
        SimpleHud.show(host.getContext(), message, false);
    }

    public void showProgressDialog(){
        // Kept statically so hideLoading can dismiss it; one still showing is dismissed first, as
        // its reference is replaced.
        if(null != progressDialog){
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(host.getContext(),"","加载中…");
    }

    private static void hideLoading(){
        SimpleHud.dismiss();
        if(null != loadingLayout){
            // State 0 is set here, and onStart and onFailure change the state only when it is not
            // already 0.
            loadingLayout.setViewState(0);
        }
        if(null != refreshLayout){
            refreshLayout.setRefreshing(false);
        }
        if(null != progressDialog){
            progressDialog.dismiss();
        }
    }

    private static void finishLoading(){
        hideLoading();
    }

    protected void get(ResultCallback callback, String action, RequestParams params){
        // Plain concatenation adds no separator, so either baseUrl must end with "/" or the action
        // must start with one.
        HttpRequest.get(baseUrl.concat(action), params, callback);
    }

    protected void post(ResultCallback callback, String action, RequestParams params){
        HttpRequest.post(baseUrl.concat(action), params, callback);
    }

    protected void put(ResultCallback callback, String action, RequestParams params){
        HttpRequest.put(baseUrl.concat(action), params, callback);
    }

    public static class ResultCallback<T> extends BaseHttpRequestCallback<T> {

        @Override
        public void onFailure(int errorCode, String msg) {
            LogUtils.e(msg);
            if(null!=host){
                if(null != loadingLayout){
                    if(loadingLayout.getViewState() != 0){
                        loadingLayout.setViewState(1);
                    }
                }

                // Offline, only the no-network toast is shown and the error code is ignored.
                // Online, only codes 1003 and 1002 produce a toast.
                if(!NetworkUtil.isNetworkAvailable(host.getContext())){
                    ToastUtil.show(host.getContext(), host.getContext().getString(R.string.string_no_wifi));
                }else{
                    if(errorCode == 1003){
                        ToastUtil.show(host.getContext(), host.getContext().getString(R.string.string_time_out));
                    }

                    if(errorCode == 1002){
                        ToastUtil.show(host.getContext(), host.getContext().getString(R.string.string_server_abnormal));
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Indicators are hidden when the request finishes, whether it succeeded or failed.
            finishLoading();
        }

        @Override
        public void onResponse(String response, Headers headers) {
            super.onResponse(response, headers);
            if (!TextUtils.isEmpty(response)){
                try {
                    // Every non-empty body is also parsed as an ErrorResponse after
                    // super.onResponse has run. A body that does not fit that type throws, and the
                    // exception is only logged.
                    ErrorResponse errorResponse = JSON.parseObject(response, ErrorResponse.class);
                    if(errorResponse.getError()!=null){
                        ToastUtil.show(host.getContext(), errorResponse.getError().getMessage());
                        // Besides the toast, code 40352 starts SafeAuthActivity with the error's
                        // redirect as the "url" extra.
                        if(errorResponse.getError().code==40352){
                            Intent intent = new Intent(host.getContext(), SafeAuthActivity.class);
                            intent.putExtra("url", errorResponse.getError().redirect);
                            host.getContext().startActivity(intent);
                        }
                    }
                }catch (Exception e){
                    LogUtils.i(e.getMessage());

                }
            }
        }

        @Override
        public void onStart() {
            if(null != loadingLayout){
                if(loadingLayout.getViewState() != 0){
                    // Like onFailure, this changes the layout only when its state is not 0.
                    loadingLayout.setViewState(3);
                }
            }
        }

        @Override
        protected void onSuccess(T t) {
            // Success is routed to onResult; its default only hides the indicators, so overrides
            // replace that unless they call super.
            onResult(t);
        }

        protected void onResult(T result) {
            finishLoading();
        }
    }
}
