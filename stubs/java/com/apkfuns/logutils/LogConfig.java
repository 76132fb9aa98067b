// Stand-in for the apkfuns LogUtils config (not served): switches logging on or off, boxes
// messages in borders, and sets the lowest level printed (1 verbose .. 5 error).
package com.apkfuns.logutils;

import android.util.Log;

public class LogConfig {
    private static final String TAG = "LogUtils";

    private boolean allowLog = true;
    private boolean showBorders = true;
    private int level = 1;

    LogConfig() {
    }

    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    public LogConfig configShowBorders(boolean showBorders) {
        this.showBorders = showBorders;
        return this;
    }

    public LogConfig configLevel(int level) {
        this.level = level;
        return this;
    }

    /** priority is an android.util.Log priority; its level here is one less (VERBOSE 2 -> 1). */
    void print(int priority, String message) {
        if (!allowLog || priority - 1 < level) {
            return;
        }
        if (showBorders) {
            StringBuilder boxed = new StringBuilder("╔════════════════════════════════════════\n");
            for (String line : message.split("\n", -1)) {
                boxed.append("║ ").append(line).append('\n');
            }
            message = boxed.append("╚════════════════════════════════════════").toString();
        }
        Log.println(priority, TAG, message);
    }
}
