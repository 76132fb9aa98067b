/*
 * Fetches the signed-in user's profile with a single GET that carries only the host's default
 * parameters, and passes the parsed Self to the callback. The path names no user, so the answer
 * depends wholly on the session.
 */
package com.wl.zhihu.column.main.request;

import cn.finalteam.okhttpfinal.RequestParams;

import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.model.user2.Self;
import com.wl.zhihu.column.main.net.ContextView;

/**
 * The signed-in user, who is known to the server by the cookie set at sign-in.
 */
public class UserApi extends BaseRequest {

    public UserApi(ContextView host) {
        super(host);
    }

    /**
     * GET /people/self
     */
    public void getSelf(ResultCallback<Self> callback) {
        get(callback, "/people/self", new RequestParams(host));
    }
}
