/*
 * Keeps login state in one shared instance, where a stored token marks the user as logged in.
 * Password login saves a new token, fetches the user's profile and announces the result on event
 * buses. checkLogin either runs a callback at once or opens the login screen and keeps the
 * callback until a login succeeds, after which it runs once.
 */
package com.wl.zhihu.column.main.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.events.EventBus;

import com.raltalia.library.util.ToastUtil;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.base.BaseRequest.ResultCallback;
import com.wl.zhihu.column.main.login.LoginActivity;
import com.wl.zhihu.column.main.model.AuthRequest;
import com.wl.zhihu.column.main.model.user2.Self;
import com.wl.zhihu.column.main.model.user2.Token;
import com.wl.zhihu.column.main.net.ContextView;
import com.wl.zhihu.column.main.request.SignInApi;
import com.wl.zhihu.column.main.request.UserApi;

public class AccountManager {

    public interface LoginCallback {
        void onLoginSuccess();
    }
    
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static AccountManager instance = new AccountManager();
    public static AccountManager getInstance() {
        return instance;
    }
    
    
    /**
     * Set by checkLogin and cleared once it has run, so a later login does not call it again.
     */
    private LoginCallback loginCallback;

    private AccountManager() {
    }


    /**
     * The context from contextView must be a BaseActivity, because on success it is cast and its
     * page is finished.
     */
    public void login(ContextView contextView, String account, String password) {
        final Context context = contextView.getContext();

        AuthRequest request = AuthRequest.createPassword(context, account, password);
        SignInApi api = new SignInApi(contextView);
        api.showLoading("登录中");
        api.signIn(new ResultCallback<Token>() {
            @Override
            protected void onResult(Token result) {
                super.onResult(result);

                ToastUtil.show(context, "登录成功");
                // Saving first means isLoggedIn already returns true when "login_success"
                // listeners and the pending callback run.
                TokenStore.saveToken(context, result);

                fetchSelf(contextView);

                // Listeners receive null; only the event itself carries meaning.
                EventBus.getInstance("login_success").post(null);

                BaseActivity activity = (BaseActivity) context;
                activity.finishPage();

                if (loginCallback != null) {
                    loginCallback.onLoginSuccess();
                    loginCallback = null;
                }
            }
        }, request);
    }

    public void fetchSelf(ContextView context) {
        new UserApi(context).getSelf(new ResultCallback<Self>() {
            @Override
            protected void onResult(Self result) {
                super.onResult(result);

                // The fetched profile is posted on the "self_token" bus.
                EventBus.getInstance("self_token").post(result);

            }
        });
    }

    /**
     * Returns this for chaining. A second call made before login completes replaces the waiting
     * callback.
     */
    public AccountManager checkLogin(Context context, LoginCallback callback) {
        loginCallback = callback;
        
        if (isLoggedIn(context)) {
            loginCallback.onLoginSuccess();
            loginCallback = null;
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        
        return this;
    }

    public boolean isLoggedIn(Context context) {
        // Logged in means a stored token that is neither null nor empty.
        return !TextUtils.isEmpty(TokenStore.getToken(context));
    }
    
}
