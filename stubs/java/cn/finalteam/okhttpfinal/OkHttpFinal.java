// Stand-in for OkHttpFinal 2.0.7 (not served): holds the one OkHttpClient that HttpRequest uses,
// built from an OkHttpFinalConfiguration.
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static OkHttpFinal instance;

    private OkHttpClient client;
    private boolean debug;

    private OkHttpFinal() {
    }

    public static synchronized OkHttpFinal getInstance() {
        if (instance == null) {
            instance = new OkHttpFinal();
        }
        return instance;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.timeout, TimeUnit.MILLISECONDS)
                .cookieJar(configuration.cookieJar);
        if (configuration.hostnameVerifier != null) {
            builder.hostnameVerifier(configuration.hostnameVerifier);
        }
        if (configuration.interceptors != null) {
            for (Interceptor interceptor : configuration.interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        client = builder.build();
        debug = configuration.debug;
    }

    /** Requests sent before init() use the default configuration. */
    synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            init(new OkHttpFinalConfiguration.Builder().build());
        }
        return client;
    }

    synchronized boolean isDebug() {
        return debug;
    }
}
