/*
 * Sends one password sign-in request built from an AuthRequest. Its grant type, credentials,
 * client id, timestamp, source and signature are copied into form fields, and the parsed Token is
 * delivered to the callback.
 */
package com.wl.zhihu.column.main.request;

import cn.finalteam.okhttpfinal.RequestParams;

import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.model.AuthRequest;
import com.wl.zhihu.column.main.model.user2.Token;
import com.wl.zhihu.column.main.net.ContextView;

/**
 * Password sign-in. The server answers with a Token and sets the session cookie.
 */
public class SignInApi extends BaseRequest {

    public SignInApi(ContextView host) {
        super(host);
    }

    /**
     * POST /sign_in with the fields of the AuthRequest as a form.
     */
    public void signIn(ResultCallback<Token> callback, AuthRequest request) {
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("grant_type", request.getGrantType());
        params.addFormDataPart("username", request.getUsername());
        params.addFormDataPart("password", request.getPassword());
        params.addFormDataPart("client_id", request.getClientId());
        params.addFormDataPart("timestamp", request.getTimestamp());
        params.addFormDataPart("source", request.getSource());
        params.addFormDataPart("signature", request.getSignature());
        // Every field is read once, while the request is built, so the AuthRequest must be
        // complete beforehand. The timestamp and signature are sent as they are and are not
        // recomputed here.
        post(callback, "/sign_in", params);
    }
}
