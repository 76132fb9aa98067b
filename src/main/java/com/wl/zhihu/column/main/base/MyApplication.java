/*
 * Configures logging and the shared HTTP client when the process starts. LogUtils is set to log
 * without borders. initOkHttp then initialises the OkHttpFinal singleton with a cookie jar
 * persisted through SharedPreferences, the app's CacheInterceptor, a 7-second timeout, the
 * SkirtHttpsHostnameVerifier and debug off. Every HttpRequest call made by BaseRequest relies on
 * this initialisation having run first.
 */
package com.wl.zhihu.column.main.base;

import android.app.Application;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.finalteam.okhttpfinal.https.SkirtHttpsHostnameVerifier;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.wl.zhihu.column.main.net.CacheInterceptor;

import com.apkfuns.logutils.LogConfig;
import com.apkfuns.logutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LogConfig config = LogUtils.getLogConfig();
        config.configShowBorders(false);
        config.configAllowLog(true);
        config.configLevel(1);
        initOkHttp();
    }

    //okhttpfinal框架初始化
    private void initOkHttp() {

        //声明并且实例化cookiejar
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));

        //添加拦截器
        List<Interceptor> interceptors = new ArrayList<>();
        // The interceptor receives the Application instance as its context.
        interceptors.add(new CacheInterceptor(this));

        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        // The timeout is in milliseconds: 7 × 1000 = 7000 ms.
        builder.setTimeout(7 * 1000);
        builder.setHostnameVerifier(new SkirtHttpsHostnameVerifier());
        builder.setCookieJar(cookieJar);
        builder.setInterceptors(interceptors);
        builder.setDebug(false);
        // Application.onCreate runs before any activity, so the client is ready before the first
        // BaseRequest is sent.
        OkHttpFinal.getInstance().init(builder.build());
    }
}
