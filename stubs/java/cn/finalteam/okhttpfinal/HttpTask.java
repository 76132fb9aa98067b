// Stand-in for OkHttpFinal 2.0.7 (not served): one request sent with OkHttp's enqueue. The body is
// read and parsed on OkHttp's thread; the callbacks run on the main looper unless the task was
// cancelled through HttpTaskHandler.removeTask.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class HttpTask implements Callback {
    private static final String TAG = "OkHttpFinal";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String key;
    private final BaseHttpRequestCallback<Object> callback;
    private volatile boolean cancelled;
    private volatile Call call;

    @SuppressWarnings("unchecked")
    HttpTask(String key, BaseHttpRequestCallback<?> callback) {
        this.key = key;
        this.callback = (BaseHttpRequestCallback<Object>) callback;
    }

    void start(final Request request) {
        notifyStart();
        if (OkHttpFinal.getInstance().isDebug()) {
            Log.d(TAG, request.method() + " " + request.url());
        }
        HttpTaskHandler.getInstance().addTask(key, this);
        call = OkHttpFinal.getInstance().getOkHttpClient().newCall(request);
        if (cancelled) {
            call.cancel();
        }
        call.enqueue(this);
    }

    /** A request that cannot be sent fails like a network error. */
    void fail(final String msg) {
        notifyStart();
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, msg);
            }
        });
    }

    void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(BaseHttpRequestCallback.ERROR_RESPONSE_UNKNOWN, msg);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        final String body;
        try (ResponseBody responseBody = response.body()) {
            body = responseBody != null ? responseBody.string() : "";
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        final int code = response.code();
        final Headers headers = response.headers();
        if (OkHttpFinal.getInstance().isDebug()) {
            Log.d(TAG, code + " " + response.request().url() + "\n" + body);
        }
        if (!response.isSuccessful()) {
            final String message = response.message().isEmpty() ? "HTTP " + code : response.message();
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(body, headers);
                    callback.onFailure(code, message);
                }
            });
            return;
        }
        Object parsed = null;
        String parseError = null;
        try {
            parsed = callback.parse(body);
            if (parsed == null) {
                parseError = "empty response body";
            }
        } catch (Exception e) {
            parseError = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        final Object result = parsed;
        final String error = parseError;
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(body, headers);
                if (error != null) {
                    callback.onFailure(BaseHttpRequestCallback.ERROR_RESPONSE_DATA_PARSE_EXCEPTION, error);
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** Runs the outcome and then onFinish on the main thread, unless the task was cancelled. */
    private void deliver(final Runnable outcome) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                HttpTaskHandler.getInstance().finishTask(key, HttpTask.this);
                if (cancelled) {
                    return;
                }
                outcome.run();
                callback.onFinish();
            }
        });
    }

    private void notifyStart() {
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            MAIN.post(start);
        }
    }
}
