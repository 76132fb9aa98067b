// Stand-in for PersistentCookieJar (not served): keeps cookies in the "CookiePersistence"
// SharedPreferences, each written with Cookie.toString and read back with Cookie.parse against
// a URL built from its domain and path.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            HttpUrl url = HttpUrl.parse(key.substring(0, Math.max(0, key.indexOf('|'))));
            Cookie cookie = url != null && value instanceof String ? Cookie.parse(url, (String) value) : null;
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Stores the Cookie.toString text, unlike the library, which stores a hex-encoded Java
            // serialization of each cookie; values the library wrote hold no '=', so Cookie.parse
            // gives null for them and loadAll drops them.
            editor.putString(key(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    /**
     * The cookie's URL (scheme, domain, path), then its name: "https://host/path|name". HttpUrl
     * escapes '|' in the path, so the first '|' ends the URL.
     */
    private static String key(Cookie cookie) {
        HttpUrl url = new HttpUrl.Builder()
                .scheme(cookie.secure() ? "https" : "http")
                .host(cookie.domain())
                .encodedPath(cookie.path())
                .build();
        return url + "|" + cookie.name();
    }
}
