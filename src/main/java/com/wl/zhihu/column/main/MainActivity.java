/*
 * Main screen that switches between fragments in the fl_root container from a three-item bottom
 * navigation bar. Fragments are hidden and shown rather than replaced, and each is tagged by class
 * name. The bar moves vertically from two sources: Integer events on the "scroll_oberver_key"
 * EventBus channel, and the AppBarLayout offset passed to onDependentViewChanged. initView must
 * find the bar before initData builds the tabs and shows the first fragment.
 */
package com.wl.zhihu.column.main;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.collection.CollectionListFragment;
import com.wl.zhihu.column.main.column.ColumnTabFragment;
import com.wl.zhihu.column.main.hot.HotFragment;
import com.wl.zhihu.column.main.listener.CoordinatorListener;
import com.wl.zhihu.column.main.setting.SettingFragment;

import app.events.EventBus;
import app.events.Listener;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;

public class MainActivity extends BaseActivity
		implements me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener,
		CoordinatorListener {
	private PageNavigationView bottomNavigation;

	/**
	 * Indexed by tab position in onSelected. Four fragments are created, and the three tabs map to
	 * indices 0 to 2.
	 */
	private List<Fragment> fragments = new ArrayList<>();


	/**
	 * The fragment now visible; switchFragment hides it before showing another.
	 */
	private Fragment currentFragment;
	/**
	 * Moves the bar by the negative of each Integer value received; null and non-Integer events
	 * are ignored. Example: a value of 48 sets translationY to -48.
	 */
	private Listener scrollListener = new Listener() {
		@Override
		public void onEvent(Object obj) {
			if (obj != null) {
				if (obj instanceof Integer) {
					int y = Integer.valueOf(obj.toString());
					bottomNavigation.setTranslationY(-y);
				}
			}
		}
	};

	/*
	新建BottomNavigation
	 */
	private void initBottomTabs() {
		PageNavigationView.CustomBuilder builder = bottomNavigation.custom();

		BaseTabItem columnTab = createTabItem(R.drawable.ic_stars_normal,
			R.drawable.ic_stars_selected, "专栏");
		builder.addItem(columnTab);

		BaseTabItem hotTab = createTabItem(R.drawable.ic_hot_normal,
			R.drawable.ic_hot_selected, "热门");
		builder.addItem(hotTab);


		BaseTabItem collectionTab = createTabItem(R.drawable.ic_heart_normal,
			R.drawable.ic_heart_selected, "收藏");
		builder.addItem(collectionTab);


		// Registers this activity for the tab callbacks onSelected and onRepeat.
		builder.build().addTabItemSelectedListener(this);
	}

	/*
	实例化4个Fragment
	 */
	private void createFragments() {
		// Order must match the tab order in initBottomTabs, since tab index selects from this
		// list.
		Fragment columnFragment = Fragment.instantiate(this,
			ColumnTabFragment.class.getName());
		fragments.add(columnFragment);

		Fragment hotFragment = Fragment.instantiate(this,
			HotFragment.class.getName());
		fragments.add(hotFragment);


		Fragment collectionFragment = Fragment.instantiate(this,
			CollectionListFragment.class.getName());
		fragments.add(collectionFragment);



		Fragment settingFragment = Fragment.instantiate(this,
			SettingFragment.class.getName());
		fragments.add(settingFragment);
	}

	private BaseTabItem createTabItem(int normalIcon, int selectedIcon,
									  String text) {
		NormalItemView itemView = new NormalItemView(this);
		itemView.initialize(normalIcon, selectedIcon, text);
		itemView.setTextDefaultColor(Color.GRAY);
		itemView.setTextCheckedColor(ContextCompat.getColor(this,
			R.color.colorSecondary));



		// Reads the theme's tabItemBackground attribute; if it is unset, resId is 0.
		int[] attrs = new int[] {
			R.attr.tabItemBackground};

		TypedArray array = obtainStyledAttributes(attrs);
		int resId = array.getResourceId(0, 0);
		// Recycled right after reading, because the TypedArray must not be used once released.
		array.recycle();
		itemView.setBackgroundResource(resId);
		return itemView;
	}

	/**
	 * Hides the current fragment, then shows the target. If a fragment with the target's
	 * class-name tag already exists in the manager, that one is shown. Example: the first call
	 * adds the column fragment. Selecting tab 1 hides it and adds the hot fragment. Returning to
	 * tab 0 finds the column fragment by tag and shows it again, with its state kept.
	 */
	private void switchFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null) {
			ft.hide(currentFragment);
		}
		// Looks up by the same class-name tag that ft.add uses; a fragment found there wins over the
		// argument.
		Fragment tagged = getSupportFragmentManager().findFragmentByTag(fragment.getClass()
			.getName());
		this.currentFragment = tagged == null ? fragment : tagged;

		if (!currentFragment.isAdded()) {
			ft.add(R.id.fl_root, currentFragment,
				currentFragment.getClass().getName());
		} else {
			ft.show(currentFragment);
		}


		// All of the hide, add and show steps take effect together in this one commit.
		ft.commit();
	}

	/**
	 * Reselecting the current tab does nothing.
	 */
	@Override
	public void onRepeat(int position) {}

	/**
	 * 当底部导航栏显示时，监听滚动距离，并处理底部导航联动
	 */
	@Override
	public void onDependentViewChanged(CoordinatorLayout parent,
									   View child,
									   View dependency) {
		//获取appbar偏移信息
		AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams())
			.getBehavior();
		// AppBarLayout reports 0 when fully shown and a negative offset as it scrolls up. Negating
		// it slides the bar down by the same amount: an offset of -100 gives translationY 100.
		int offsetY = behavior.getTopAndBottomOffset();
		bottomNavigation.setTranslationY(-offsetY);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Registered before the tabs exist and unregistered in onDestroy.
		EventBus.getInstance("scroll_oberver_key")
			.register(scrollListener);

		initBottomTabs();
		createFragments();
		// Shows the first tab's fragment without waiting for a selection callback.
		switchFragment(fragments.get(0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance("scroll_oberver_key").unregister(scrollListener);
	}

	@Override
	public void onSelected(int index, int old) {
		switchFragment(fragments.get(index));
	}

	@Override
	protected void initView() {
		bottomNavigation = findView(R.id.bottom_nav_bar);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}
}
