/*
 * A WebView subclass that applies one fixed set of settings and clients in every constructor. Page
 * JavaScript can call previewImage through the object it registers as "android"; that call opens
 * PreviewPhotoActivity with the page's image list. Link taps go to UrlRouter together with the
 * column id stored by setColumnId, and that id is null until the setter runs. If the page requests
 * a new window, this same view is handed back, and geolocation requests ask the user through a
 * dialog.
 */
package com.wl.zhihu.column.main.column;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.wl.zhihu.column.main.link.UrlRouter;

import app.log.Logger;

import java.util.ArrayList;

public class BaseWebView extends WebView {
    private String columnId;

    public BaseWebView(Context context) {
        super(context);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        isInEditMode();

        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        // Local file URLs are blocked. With LOAD_NO_CACHE, pages are fetched from the network and
        // the HTTP cache is not used, although DOM storage and the app cache are still enabled
        // below.
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);

        configureStorage(settings);
        configureWindows(settings);

        setWebChromeClient(chromeClient);
        setWebViewClient(urlClient);
        addJavascriptInterface(this, "android");
    }

    private void configureWindows(WebSettings settings) {
        // Multiple-window support is turned off while scripts are still allowed to open windows;
        // if a new window is requested, onCreateWindow in chromeClient hands back this same view.
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void configureStorage(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // The app cache is stored under the application's own cache directory.
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
    }

    // Called from page JavaScript with the tapped image URL and a JSON array of all image URLs.
    @JavascriptInterface
    public void previewImage(String url, String jsonStr) {
        // WebView invokes bridge methods on its own background thread, not the UI thread, so this
        // method runs there.
        Logger.debug(url);
        Logger.debug(jsonStr);
        // A null or empty list does nothing. The index is the position of the last entry equal to
        // url, or 0 if url is not in the list. For example, url "b" with ["a","b","c"] gives
        // position 1 and a list of three.
        if (!TextUtils.isEmpty(jsonStr)) {
            ArrayList<String> images = new ArrayList<>();
            int index = 0;
            JSONArray array = JSON.parseArray(jsonStr);
            for (int i = 0; i < array.size(); i++) {
                if (url.equals(array.getString(i))) {
                    index = i;
                }
                images.add(array.getString(i));
            }
            Intent intent = new Intent(getContext(), PreviewPhotoActivity.class);
            intent.putStringArrayListExtra("imageList", images);
            intent.putExtra("position", index);
            getContext().startActivity(intent);
        }
    }

    /**
     * Both overloads hand the URL to UrlRouter along with the current columnId, which covers both
     * the newer request-based callback and the older String callback. Their return value tells
     * WebView whether to skip loading the URL itself (true) or load it normally (false).
     */
    private final WebViewClient urlClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return UrlRouter.Companion.openUrl(getContext(), request.getUrl().toString(), columnId);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return UrlRouter.Companion.openUrl(getContext(), url, columnId);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The transport is filled with this view and sent back, so the content of any "new
            // window" loads in place; returning true reports that a window was supplied.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(BaseWebView.this);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each way out of the dialog (OK, Cancel, or dismissing it) invokes the callback
            // exactly once, with allow set to true or false. Retain is false every time, so the
            // choice is not remembered and the next request prompts again.
            new AlertDialog.Builder(getContext())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }


        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);

        }
    };

    /**
     * This id is read on every routed navigation, so it should be set before the page loads.
     */
    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
