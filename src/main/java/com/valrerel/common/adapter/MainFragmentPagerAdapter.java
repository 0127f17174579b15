/*
 * Pages through a fixed list of fragments. The second constructor also loads page titles once from
 * a string array resource, and getPageTitle reads them by page position.
 */
package com.valrerel.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 一组 Fragment 的分页；给了标题数组时，页标题取自数组
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    private String[] titles;

    public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public MainFragmentPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments, int titlesArrayRes) {
        this(fm, fragments);
        // The array needs at least as many entries as there are fragments, because getPageTitle
        // indexes it directly by position.
        titles = context.getResources().getStringArray(titlesArrayRes);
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
        // Without a titles array, every page title is null.
        return titles == null ? null : titles[position];
    }
}
