/*
 * Shared helpers for Robolectric tests that talk to a local StubServer. start owns the single
 * server per sandbox and writes its addresses into the app's preferences, so it must run before
 * any activity builds requests. The other helpers drive the UI and then call waitUntil, which
 * alternates idling the main looper with short sleeps so that responses from background threads
 * get delivered. Sign-in goes through the app's own request classes, so the cookie and token it
 * leaves behind are the ones later screens read.
 */
package com.wl.zhihu.column;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.link.TokenStore;
import com.wl.zhihu.column.main.model.AuthRequest;
import com.wl.zhihu.column.main.model.user2.Token;
import com.wl.zhihu.column.main.net.ContextView;
import com.wl.zhihu.column.main.request.SignInApi;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The server stand-in (stubs/server) for tests and the start command: start() before the first
 * screen starts, then waitUntil(...) while OkHttp answers on its own threads.
 */
public final class TestServer {

    /** One per Robolectric sandbox (this class is loaded again in each). */
    private static StubServer server;

    private TestServer() {
    }

    /**
     * Starts the server (once), gives it fresh data and no sessions, and points the app's host
     * setting at it.
     */
    public static StubServer start() {
        try {
            if (server == null) {
                server = new StubServer(new File("stubs/server/data"), 0, 0);
            } else {
                server.reset();
            }
        } catch (IOException e) {
            // Rethrown unchecked so that callers such as @Before methods need no throws clause.
            throw new UncheckedIOException(e);
        }
        // commit writes synchronously, unlike apply, so the hosts are stored before the caller
        // builds an activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE).edit()
                .putString("api_host", server.api)
                .putString("web_host", server.web)
                .commit();
        return server;
    }

    /**
     * For tests of screens behind the login: signs in through the app's SignInApi (the session
     * cookie lands in the app's cookie jar) and stores the token as a login does. Accounts:
     * stubs/server/data/users.json.
     */
    public static void signIn(String account, String password) {
        final Context app = RuntimeEnvironment.getApplication();
        // Backed by the application context, so the sign-in does not depend on any activity being
        // alive.
        ContextView host = new ContextView() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public String getHttpTaskKey() {
                return "TestServer";
            }
        };
        new SignInApi(host).signIn(new BaseRequest.ResultCallback<Token>() {
            @Override
            protected void onResult(Token token) {
                // The base callback's handling still runs before the token is stored.
                super.onResult(token);
                TokenStore.saveToken(app, token);
            }
        }, AuthRequest.createPassword(app, account, password));
        // Sign-in is asynchronous, so this blocks until a stored token appears. A wrong password
        // therefore fails here after 30 s with the account named in the message.
        waitUntil("sign-in of " + account, () -> TokenStore.getToken(app) != null);
    }

    /** Scrolls the row into view and returns it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, so the holder exists only after the looper has
        // run that layout.
        waitUntil("row " + position + " on the screen", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the row into view and clicks it, as a user taps a list row. */
    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Scrolls the row into view and taps it as a finger does, for lists that watch touches. */
    public static void tapRow(RecyclerView list, int position) {
        View row = row(list, position);
        // The tap point is the row's centre. getX and getY are relative to the list, which is the
        // frame dispatchTouchEvent on the list expects.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart, far below the long-press timeout, so the pair counts as a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Makes the server fail the page asked for with the query part, scrolls to the list's footer,
     * waits for its retry text and, with the server answering again, taps it.
     */
    public static void failThenRetry(StubServer server, RecyclerView list, String path, String query) {
        JSONObject error = new JSONObject().fluentPut("path", path).fluentPut("query", query)
                .fluentPut("status", 500).fluentPut("code", 500).fluentPut("message", "服务器繁忙");
        // The error rule is added before scrolling, so the page load the scroll triggers is the
        // one that meets it.
        server.errors.add(error);
        // The footer is taken as the last adapter position, computed before any new page could
        // arrive.
        int footer = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(footer);
        waitUntil("the retry footer", () -> list.findViewHolderForAdapterPosition(footer) != null
                && "加载失败，请点我重试".equals(((TextView) list.findViewHolderForAdapterPosition(footer).itemView).getText().toString()));
        // The same JSONObject instance is removed before the tap, so the retried request gets a
        // normal answer.
        server.errors.remove(error);
        clickRow(list, footer);
    }

    /** Counts, from now on, each time the adapter's list is set anew, as each loaded page does. */
    public static AtomicInteger countNewData(RecyclerView.Adapter<?> adapter) {
        AtomicInteger count = new AtomicInteger();
        // Only onChanged is counted. notifyDataSetChanged reaches it, while range inserts,
        // removals and item changes go to other callbacks and are not counted.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count.incrementAndGet();
            }
        });
        return count;
    }

    /** Runs the main looper until the condition holds; fails after 30 s naming what it waited for. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline uses real time, not Robolectric's simulated clock, so 30 s means 30 s of
        // actual waiting.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // Idling before the check runs already queued callbacks, so a condition satisfied by
            // queued work passes without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 30 s for: " + what);
            }
            try {
                // The sleep gives background threads time to post their results to the main looper
                // before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
