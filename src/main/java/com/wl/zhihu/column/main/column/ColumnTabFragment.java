/*
 * Shows a row of tabs fetched from the server above a ViewPager with one list page per tab, and
 * forwards the pager's scroll events to the hosting activity. initView attaches a
 * ScrollObserverAppBarLayout behavior to the pager and registers this fragment as its listener.
 * onScrolled then passes each event on to the CoordinatorListener captured in onAttach. initData
 * creates the adapter and calls loadTabs; when the reply arrives, showTabs adds the tabs and
 * setupTabs gives the same list to the adapter. The adapter must exist before the reply lands,
 * because setupTabs uses it.
 */
package com.wl.zhihu.column.main.column;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.ColumnListFragment;
import com.wl.zhihu.column.main.base.BaseFragment;
import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.behavior.ScrollObserverAppBarLayout;
import com.wl.zhihu.column.main.listener.CoordinatorListener;
import com.wl.zhihu.column.main.model.ColumnListResponse;
import com.wl.zhihu.column.main.model.TabItem;
import com.wl.zhihu.column.main.request.ColumnApi;

import java.util.List;

public class ColumnTabFragment extends BaseFragment implements ScrollObserverAppBarLayout.OnScrollListener{
    private TabLayout tabLayout;
    private ViewPager viewPager;


    private TabsPagerAdapter tabsAdapter;

    private CoordinatorListener scrollListener;

    @Override
    protected void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.tab_view_pager);

        // The behavior is set through the pager's layout params, so the pager must sit directly in
        // a CoordinatorLayout or the cast fails. Once attached, the behavior reports back through
        // onScrolled.
        ScrollObserverAppBarLayout behavior = new ScrollObserverAppBarLayout();
        ((CoordinatorLayout.LayoutParams) viewPager.getLayoutParams()).setBehavior(behavior);
        behavior.setScrollListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tabsAdapter = new TabsPagerAdapter(getFragmentManager());
        viewPager.setAdapter(tabsAdapter);

        loadTabs();
    }

    private void loadTabs(){
        ColumnApi columnApi = new ColumnApi(this);

        columnApi.prepare();
        columnApi.loadColumnTabs(new BaseRequest.ResultCallback<ColumnListResponse>(){
            @Override
            protected void onResult(ColumnListResponse result) {
                super.onResult(result);
                showTabs(result);
            }
        });
    }

    private void showTabs(ColumnListResponse listResponse){
        // An empty list adds no tabs here, and the adapter then reports zero pages.
        if (!listResponse.getTablist().isEmpty()){
            for (TabItem item : listResponse.getTablist()){
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(item.getName());
                tabLayout.addTab(tab);
            }
        }

        setupTabs(listResponse.getTablist());
    }

    private void setupTabs(List<TabItem> tabItems){
        // setupWithViewPager rebuilds the tab row from the adapter's page titles, and it does so
        // again on notifyDataSetChanged. The tabs added in showTabs are therefore replaced by
        // titles taken from the same list.
        tabLayout.setupWithViewPager(viewPager);
        // 设置Tabs
        tabsAdapter.setTabs(tabItems);
        tabsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScrolled(CoordinatorLayout parent, View child, View dependency) {
        // The listener is null only if onAttach has not run; otherwise each event is forwarded
        // unchanged.
        if (scrollListener != null){
            scrollListener.onDependentViewChanged(parent, child, dependency);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement CoordinatorListener, or attaching fails with a
            // ClassCastException that names the context.
            scrollListener = (CoordinatorListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + "must implements OnScrollListener");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_column_tab_layout;
    }

    /**
     * Builds pages on demand from the tab list. Until setTabs runs, it reports zero pages and an
     * empty title.
     */
    private class TabsPagerAdapter extends FragmentPagerAdapter {

        private List<TabItem> tabs;

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs != null ? tabs.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs == null ? "" : tabs.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new ColumnListFragment with no arguments. Its category is set
            // directly from the TabItem at the same index, which decides the list it shows.
            ColumnListFragment columnListFragment = (ColumnListFragment) Fragment.instantiate(getContext(), ColumnListFragment.class.getName(), null);
            columnListFragment.setCategory(tabs.get(position));
            return columnListFragment;
        }

        public void setTabs(List<TabItem> tabs) {
            this.tabs = tabs;
        }
    }
}
