/*
 * Supplies a ViewPager's pages from a list of fragments, where page i is fragments.get(i).
 */
package com.zenrolia.android.worker.func.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager: one fragment per page, in list order.
 */
public class MyPingJiaAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public MyPingJiaAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the pager shows nothing instead of failing.
		return fragments == null ? 0 : fragments.size();
	}
}
