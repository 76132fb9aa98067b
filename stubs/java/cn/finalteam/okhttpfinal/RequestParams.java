// Stand-in for OkHttpFinal 2.0.7 (not served): parameters and headers of one request. HttpRequest
// puts the parts into the URL query for GET and into a form body for POST/PUT.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class RequestParams {
    final HttpCycleContext httpCycleContext;
    final List<String[]> parts = new ArrayList<>();
    final Headers.Builder headers = new Headers.Builder();

    public RequestParams(HttpCycleContext httpCycleContext) {
        this.httpCycleContext = httpCycleContext;
    }

    /** A null key or value is skipped. */
    public void addFormDataPart(String key, String value) {
        if (key != null && value != null) {
            parts.add(new String[]{key, value});
        }
    }

    public void addFormDataPart(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, long value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, boolean value) {
        addFormDataPart(key, String.valueOf(value));
    }

    /** A null name or value is skipped. */
    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.add(name, value);
        }
    }
}
