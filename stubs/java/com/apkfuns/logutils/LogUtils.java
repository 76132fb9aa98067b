// Stand-in for the apkfuns LogUtils logger (not served): static log calls over android.util.Log,
// governed by the shared LogConfig.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {
    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void e(Object object) {
        CONFIG.print(Log.ERROR, format(object));
    }

    public static void i(Object object) {
        CONFIG.print(Log.INFO, format(object));
    }

    public static void v(Object object) {
        CONFIG.print(Log.VERBOSE, format(object));
    }

    /**
     * This stub prints objects with String.valueOf or Arrays.deepToString, while apkfuns LogUtils
     * formats collections, maps and bundles through its own parsers.
     */
    private static String format(Object object) {
        if (object != null && object.getClass().isArray()) {
            String text = Arrays.deepToString(new Object[]{object});
            return text.substring(1, text.length() - 1);
        }
        return String.valueOf(object);
    }
}
