/*
 * Sends debug text to the Android log under one fixed tag; null logs as "null".
 */
package app.log;

import android.util.Log;

public final class Logger {

    private static final String TAG = "zhifou";

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
