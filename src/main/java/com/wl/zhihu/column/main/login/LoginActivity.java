/*
 * Builds the login screen: a titled toolbar with up navigation, account and password fields, and a
 * button that hands both strings to AccountManager.login together with this activity.
 */
package com.wl.zhihu.column.main.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.link.AccountManager;

/**
 * Password login. AccountManager finishes this page once the sign-in succeeds.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Kept as fields so the click listener reads their text when the button is pressed, not at
     * setup.
     */
    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("登录");
        setSupportToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        accountInput = findView(R.id.loginUserNameAndMobile);
        passwordInput = findView(R.id.loginPassword);
        Button loginButton = findView(R.id.loginBtn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings are passed as typed, untrimmed and possibly empty.
                AccountManager.getInstance().login(LoginActivity.this,
                        accountInput.getText().toString(), passwordInput.getText().toString());
            }
        });
    }

    /**
     * Nothing to load; the screen starts with empty fields.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
