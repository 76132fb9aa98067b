/*
 * Builds the form fields of a password sign-in: createPassword fills the account, password, client
 * id, timestamp and package name, then signs them through HmacUtil. The getters expose each field
 * for the request, and with no setters the fields are assigned only inside createPassword.
 */
package com.wl.zhihu.column.main.model;

import android.content.Context;

import com.wl.zhihu.column.main.link.HmacUtil;

/**
 * Fields of a password sign-in, posted as a form by SignInApi.
 */
public class AuthRequest {

    /**
     * App-local client id and signing key; the server stand-in checks the signature with the same
     * key.
     */
    public static final String CLIENT_ID = "column-app";
    public static final String CLIENT_SECRET = "column-app-secret";

    private String grantType;
    private String username;
    private String password;
    private String clientId;
    /**
     * Seconds since the epoch.
     */
    private long timestamp;
    private String source;
    private String signature;

    /**
     * source is the app's package name. signature is the HMAC-SHA1 hex of
     * grant_type + client_id + source + timestamp, keyed with CLIENT_SECRET.
     */
    public static AuthRequest createPassword(Context context, String account, String password) {
        AuthRequest request = new AuthRequest();
        request.grantType = "password";
        request.username = account;
        request.password = password;
        request.clientId = CLIENT_ID;
        // Integer division drops the milliseconds, so 12,345,678 ms gives 12345.
        request.timestamp = System.currentTimeMillis() / 1000;
        request.source = context.getPackageName();
        // The parts are joined with no separators and the timestamp as decimal digits, so a
        // verifier must rebuild the same string in the same order; the account and password are
        // not part of the signed text.
        request.signature = HmacUtil.hmacSha1Hex(request.grantType + request.clientId + request.source + request.timestamp, CLIENT_SECRET);
        return request;
    }

    public String getGrantType() {
        return this.grantType;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }

    public String getClientId() {
        return this.clientId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getSource() {
        return this.source;
    }

    public String getSignature() {
        return this.signature;
    }
}
