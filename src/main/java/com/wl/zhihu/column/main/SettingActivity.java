/*
 * Activity that only inflates activity_setting; initData and initView do nothing.
 */
package com.wl.zhihu.column.main;

import android.os.Bundle;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;

public class SettingActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected void initView() {


	}
}
