/*
 * Passes each event key to Logger.debug with a "track " prefix, so key "open" logs "track open".
 */
package app.hud.res;

import app.log.Logger;

/**
 * Usage counter. There is no backend, so each event is only logged.
 */
public final class Tracker {

    public static void track(String key) {
        Logger.debug("track " + key);
    }
}
