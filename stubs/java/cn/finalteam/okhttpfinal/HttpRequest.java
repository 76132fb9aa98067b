// Stand-in for OkHttpFinal 2.0.7 (not served): static GET/POST/PUT entry points. GET puts the
// RequestParams parts into the URL query, POST and PUT send them as a form body. Requests are
// grouped under the key of the params' HttpCycleContext.
package cn.finalteam.okhttpfinal;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class HttpRequest {
    private static final String DEFAULT_TASK_KEY = "default_http_task_key";

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute("GET", url, params, callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute("POST", url, params, callback);
    }

    public static void put(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute("PUT", url, params, callback);
    }

    private static void execute(String method, String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        if (params == null) {
            params = new RequestParams(null);
        }
        if (callback == null) {
            callback = new BaseHttpRequestCallback<Object>();
        }
        String key = params.httpCycleContext != null ? params.httpCycleContext.getHttpTaskKey() : null;
        HttpTask task = new HttpTask(key != null ? key : DEFAULT_TASK_KEY, callback);

        HttpUrl httpUrl = url != null ? HttpUrl.parse(url) : null;
        if (httpUrl == null) {
            task.fail("invalid url: " + url);
            return;
        }
        Request.Builder builder = new Request.Builder().headers(params.headers.build());
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (String[] part : params.parts) {
                urlBuilder.addQueryParameter(part[0], part[1]);
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] part : params.parts) {
                form.add(part[0], part[1]);
            }
            builder.url(httpUrl).method(method, form.build());
        }
        task.start(builder.build());
    }
}
