/*
 * Hands BaseFragment the activity_setting layout resource. Both the view hook and the data hook
 * are empty, so no listeners are set and no data is loaded.
 */
package com.wl.zhihu.column.main.setting;

import android.os.Bundle;
import android.view.View;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseFragment;

/**
 * Settings page of MainActivity. Like SettingActivity it only shows its layout.
 */
public class SettingFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
