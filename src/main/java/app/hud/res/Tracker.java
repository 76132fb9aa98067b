package app.hud.res;

import java.util.HashMap;
import java.util.Map;

import app.log.Logger;

/**
 * Counts how often each key is opened. There is no backend; the counts are kept in memory and
 * logged.
 */
public final class Tracker {

    private static final Map<String, Integer> counts = new HashMap<>();

    public static synchronized void track(String key) {
        Integer count = counts.get(key);
        count = count == null ? 1 : count + 1;
        counts.put(key, count);
        Logger.debug("track " + key + ": " + count);
    }
}
