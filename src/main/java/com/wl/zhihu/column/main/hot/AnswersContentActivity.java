/*
 * Hosts one answer page: a toolbar with an up arrow, and an AnswersContentItemFragment placed in
 * answersContentContainer for the answer id taken from the intent.
 */
package com.wl.zhihu.column.main.hot;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.column.fragment.AnswersContentItemFragment;

/**
 * Shows the answer whose id comes in the "id" extra, through AnswersContentItemFragment.
 */
public class AnswersContentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answers_content;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findView(R.id.toolbar);
        setSupportToolbar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when the extra is missing; the value is handed to the fragment either way.
        String answerId = getIntent().getStringExtra("id");
        // replace leaves at most one fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.answersContentContainer, new AnswersContentItemFragment(answerId))
                .commit();
    }
}
