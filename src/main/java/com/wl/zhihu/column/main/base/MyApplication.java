package com.wl.zhihu.column.main.base;

import android.app.Application;

import cn.finalteam.okhttpfinal.j;
import cn.finalteam.okhttpfinal.k;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.wl.zhihu.column.main.net.CacheInterceptor;

import e.a.a.d_2;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        e.a.a.b_2 config = d_2.ʼ();
        config.ʽ(false);
        config.ʼ(true);
        config.ʻ(1);
        // Application.onCreate runs before any activity is created, so the HTTP setup is done
        // before the first request.
        initOkHttp();
    }

    //okhttpfinal框架初始化
    private void initOkHttp() {

        //声明并且实例化cookiejar
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));

        //添加拦截器
        List<Object> interceptors = new ArrayList<>();
        CacheInterceptor cacheInterceptor = new CacheInterceptor(this);
        interceptors.add(cacheInterceptor);

        k.b_2 builder = new k.b_2();
        builder.ﹳ(7 * 1000);
        builder.ⁱ(new cn.finalteam.okhttpfinal.s.b_2());
        // SharedPrefsCookiePersistor stores cookies in SharedPreferences, so they survive a
        // process restart.
        builder.ᵔ(cookieJar);
        builder.ᵢ(false);
        j.ʽ().ʿ(builder.ᵎ());
    }
}
