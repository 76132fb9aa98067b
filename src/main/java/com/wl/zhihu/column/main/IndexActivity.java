/*
 * Home screen with three tabs in a ViewPager under a sliding tab strip, plus search and avatar
 * buttons. If an account is logged in, AccountManager fetches the current user. The activity
 * listens on the "self_token" EventBus channel, storing any Self it receives and loading that
 * user's avatar. The listener is registered in initData and unregistered in onDestroy. Tapping the
 * avatar opens MySelfActivity with the stored user, and tapping search opens SearchListActivity.
 */
package com.wl.zhihu.column.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.raltalia.library.util.DialogUtils;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.wl.zhihu.column.main.column.SearchListActivity;
import com.wl.zhihu.column.main.link.AccountManager;
import com.wl.zhihu.column.main.link.PreferenceUtil;
import com.wl.zhihu.column.main.model.user2.Self;
import com.wl.zhihu.column.main.my.MySelfActivity;

import app.events.EventBus;
import app.events.Listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.ui.pager.adapter.TitledFragmentPagerAdapter;

public class IndexActivity extends BaseActivity implements View.OnClickListener {



	private ViewPager viewPager;
	private ImageView avatarView;

	private SlidingTabLayout tabLayout;
	/**
	 * Titles pair with fragments by index, so this order must match the order of adds in
	 * createFragments.
	 */
	private List<String> tabTitles = Arrays.asList("关注", "推荐", "热榜");
	private List<Fragment> fragments = new ArrayList<>();
	private Self currentUser;

	private void setupViewPager() {
		TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments,
			tabTitles);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setViewPager(viewPager);
	}

	private void createFragments() {
		// Created through the fragment manager's FragmentFactory from class names, in the same
		// order as tabTitles.
		Fragment followFragment = getSupportFragmentManager().getFragmentFactory().instantiate(
			getClassLoader(), FollowFragment.class.getName());
		fragments.add(followFragment);


		Fragment recommendFragment = getSupportFragmentManager().getFragmentFactory()
			.instantiate(getClassLoader(), RecommendFragment.class.getName());
		fragments.add(recommendFragment);


		Fragment hotFragment = getSupportFragmentManager().getFragmentFactory()
			.instantiate(getClassLoader(), HotFragment.class.getName());
		fragments.add(hotFragment);
	}

	private void showNoticeDialog() {
		// Shows the notice once per install. The flag is cleared before the dialog appears, so it
		// will not return even if the dialog is dismissed without the button.
		if (!PreferenceUtil.isFirstIn(this)) {
			return;
		}
		PreferenceUtil.setFirstIn(this, false);

		androidx.appcompat.app.AlertDialog.Builder builder = DialogUtils
			.createDialog(this, "注意", true, this.getString(R.string.warning_content));
		builder.setPositiveButton("了解", null);
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_avatar:
				Intent selfIntent = new Intent(this, MySelfActivity.class);
				// currentUser stays null until a Self arrives on the "self_token" channel; until
				// then the extra is null.
				selfIntent.putExtra("info", currentUser);
				startActivity(selfIntent);
				break;
			case R.id.iv_search:
				Intent intent = new Intent(this, SearchListActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance("self_token").unregister(selfListener);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Fragments must exist before setupViewPager builds the adapter over the list.
		createFragments();

		showNoticeDialog();
		setupViewPager();
		// Opens on index 1, the recommend tab. An offscreen limit equal to the tab count (3) keeps
		// every page alive once created.
		viewPager.setCurrentItem(1);
		viewPager.setOffscreenPageLimit(tabTitles.size());


		if (AccountManager.getInstance().isLoggedIn(this)) {
			AccountManager.getInstance().fetchSelf(this);
		}


		// Paired with the unregister in onDestroy, so the listener does not outlive the activity.
		EventBus.getInstance("self_token").register(selfListener);
	}

	@Override
	protected void initView() {
		avatarView = findViewById(R.id.iv_avatar);
		viewPager = findViewById(R.id.viewPager);
		tabLayout = findViewById(R.id.tabLayout);

		setOnClickListeners(this, findViewById(R.id.iv_search),
			avatarView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_index;
	}

	private class TabPagerAdapter extends TitledFragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fm,
							   List<Fragment> fragments,
							   List<String> titles) {
			super(fm, fragments, titles);
		}
	}

	/**
	 * Ignores any event that is not a Self. For a user, it swaps every "_s" in the avatar URL for
	 * "_b", then loads the image with a cross-fade and an optional circle crop into the avatar
	 * view.
	 */
	private Listener selfListener = new Listener() {
		@Override
		public void onEvent(Object obj) {
			if (obj instanceof Self) {
				currentUser = (Self) obj;

				RequestBuilder<Drawable> builder = Glide
					.with(IndexActivity.this)
					.load(currentUser.avatar_url
						.replace("_s", "_b"));

				builder.transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade());
				builder.apply(new RequestOptions().optionalCircleCrop()).into(avatarView);
			}
		}
	};

}
