/*
 * Saves and reads the sign-in access token under key "token"; apply updates the in-memory
 * preferences at once and writes to disk later, so a getToken right after saveToken already sees
 * the new value.
 */
package com.wl.zhihu.column.main.link;

import android.content.Context;

import com.wl.zhihu.column.main.model.user2.Token;

/**
 * Keeps the access token in the private "zhifouConfig" preferences file, like PreferenceUtil.
 */
public class TokenStore {

    public static void saveToken(Context context, Token token) {
        context.getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE).edit()
                .putString("token", token.accessToken)
                .apply();
    }

    /**
     * Null when no token has been saved.
     */
    public static String getToken(Context context) {
        return context.getSharedPreferences("zhifouConfig", Context.MODE_PRIVATE)
                .getString("token", null);
    }
}
