package com.wl.zhihu.column.main.net;

import android.content.Context;

import app.log.Logger;

import com.raltalia.library.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    private Context context;
    
    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response originalResponse;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // 无网络：修改请求的缓存策略
            Request.Builder builder = request.newBuilder();
            builder.cacheControl(CacheControl.FORCE_CACHE);
            request = builder.build();
            Logger.debug("no network");
        }
        originalResponse = chain.proceed(request);
        // Availability is checked again after the response arrives, so if it changed in between,
        // the branch follows the later state.
        if (NetworkUtil.isNetworkAvailable(context)) {
            // 有网络：响应沿用请求的缓存策略
            String cacheControl = request.cacheControl().toString();
            Response.Builder builder = originalResponse.newBuilder();
            builder.header("Cache-Control", cacheControl);
            builder.removeHeader("Pragma"); // 清除 Pragma 头
            return builder.build();
        } else {
            // 无网络：响应只取缓存
            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
            // maxStale is 60 × 60 × 24 × 28 = 2,419,200 seconds, so cached responses up to 28 days
            // old are accepted offline.
            Response.Builder builder = originalResponse.newBuilder();
            builder.header("Cache-Control", "public, only-if-cached, max-stale= " + maxStale);
            builder.removeHeader("Pragma");
            return builder.build();
        }
    }
}
