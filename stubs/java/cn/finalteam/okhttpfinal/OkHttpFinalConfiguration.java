// Stand-in for OkHttpFinal 2.0.7 (not served): settings for the shared OkHttpClient
// (timeout in ms for connect/read/write, hostname verifier, cookie jar, interceptors, debug log).
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

public class OkHttpFinalConfiguration {
    final long timeout;
    final HostnameVerifier hostnameVerifier;
    final CookieJar cookieJar;
    final boolean debug;
    final List<Interceptor> interceptors;

    private OkHttpFinalConfiguration(Builder builder) {
        this.timeout = builder.timeout;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.cookieJar = builder.cookieJar;
        this.debug = builder.debug;
        this.interceptors = builder.interceptors;
    }

    public static class Builder {
        private long timeout = 30 * 1000;
        private HostnameVerifier hostnameVerifier;
        private CookieJar cookieJar = CookieJar.NO_COOKIES;
        private boolean debug;
        private List<Interceptor> interceptors = new ArrayList<>();

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder setCookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setInterceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
