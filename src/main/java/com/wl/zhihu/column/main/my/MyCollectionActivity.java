/*
 * MyCollectionActivity shows two collection lists under tabs: the user's own collections and a
 * second list from CollectionListFragment. initData first creates both fragments in tab order and
 * then builds a pager adapter over them, which TabLayout turns into tabs. initView finds the
 * views, sets how many pages stay loaded off screen, and makes the back icon close the page.
 */
package com.wl.zhihu.column.main.my;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.collection.CollectionListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.ui.pager.adapter.TitledFragmentPagerAdapter;

public class MyCollectionActivity extends BaseActivity {
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * The titles pair with the fragments by index: title 0 goes with MyCollectionFragment and title
   * 1 with CollectionListFragment.
   */
  private List<String> titles = Arrays.asList("我的收藏", "热门收藏");
  private List<Fragment> fragments = new ArrayList();

  /**
   * Adds nothing to TitledFragmentPagerAdapter; it only passes the fragment and title lists on.
   */
  private class MyCollectionPagerAdapter extends TitledFragmentPagerAdapter {
    public MyCollectionPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
      super(fm, fragments, titles);
    }
  }

  private void setupViewPager() {
    MyCollectionPagerAdapter adapter = new MyCollectionPagerAdapter(getSupportFragmentManager(), fragments, titles);
    viewPager.setAdapter(adapter);
    // TabLayout builds one tab for each pager page and labels it with that page's title from the
    // adapter.
    tabLayout.setupWithViewPager(viewPager);
  }

  private void initFragments() {
    fragments.add(Fragment.instantiate(this, MyCollectionFragment.class.getName()));
    fragments.add(Fragment.instantiate(this, CollectionListFragment.class.getName()));
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // The fragments list has to be filled before the adapter is created on the next line.
    initFragments();
    setupViewPager();
  }

  @Override
  protected void initView() {
    tabLayout = findView(R.id.tab_layout);
    viewPager = findView(R.id.container);
    // Keeps this many pages alive on each side of the current one.
    viewPager.setOffscreenPageLimit(fragments.size());
    findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finishPage();
      }
    });
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_my_collection;
  }
}
