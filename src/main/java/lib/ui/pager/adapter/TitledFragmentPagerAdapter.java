/*
 * Feeds a pager from two parallel lists owned by the caller: the fragment at index i is page i,
 * and the title at index i labels it.
 */
package lib.ui.pager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments with a title each, paired by position. Uses the FragmentManager-only
 * constructor, so the pages still get setUserVisibleHint calls.
 */
public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept as passed, not copied, and getCount follows fragments alone. titles must
     * hold at least as many entries, or getPageTitle throws IndexOutOfBoundsException.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
