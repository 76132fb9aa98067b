/*
 * Hosts ColumnTabFragment in the container view, placed there during initData. initView and the
 * coordinator callback do nothing.
 */
package com.wl.zhihu.column.main.column;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.listener.CoordinatorListener;

public class ColumnIndexActivity extends BaseActivity implements CoordinatorListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_index;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showColumnFragment();
    }

    private void showColumnFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container and adds a new instance, and
        // commit applies the change asynchronously.
        transaction.replace(R.id.container, Fragment.instantiate(this, ColumnTabFragment.class.getName()));
        transaction.commit();
    }

    @Override
    public void onDependentViewChanged(CoordinatorLayout  parent, View child, View dependency) {

    }

    @Override
    protected void initView() {

    }
}
