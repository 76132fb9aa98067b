package com.wl.zhihu.column.main.link;

import android.content.Context;

/**
 * Every value lives in the private "zhifouConfig" preferences file.
 */
public class PreferenceUtil {

    public static int getDonateCount(Context context) {
        return context.getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE)
                .getInt("enter_donate_count", 0);
    }

    public static boolean isFirstIn(Context context) {
        return context.getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE)
                .getBoolean("first_in", true);
    }

    public static void incrementDonateCount(Context context) {
        int count = getDonateCount(context) + 1;
        context.getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE).edit()
                .putInt("enter_donate_count", count)
                .apply();
    }

    /**
     * Base URL of the API; the "api_host" setting points it elsewhere (the start command and the
     * tests point it at the server stand-in).
     */
    public static String getApiHost(Context context) {
        return context.getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE)
                .getString("api_host", "https://api.zhihu.com");
    }

    /**
     * Base URL of the web pages the app builds (article, answer, search, video); setting "web_host".
     */
    public static String getWebHost(Context context) {
        return context.getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE)
                .getString("web_host", "https://www.zhihu.com");
    }

    public static void setFirstIn(Context context, boolean first) {
        context.getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE).edit()
                .putBoolean("first_in", first)
                .apply();
    }
}
