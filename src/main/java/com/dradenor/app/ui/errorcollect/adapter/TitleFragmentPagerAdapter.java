package com.dradenor.app.ui.errorcollect.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集页面主adapter
 */
public class TitleFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * titles是一个String array
     */
    public String[] titles;
    /**
     * 定义一个存Fragment的list
     */
    public List<Fragment> mFragmentList = null;

    /**
     * 带String array参数的构造函数
     * 传进所有tab的title和fragment
     *
     * @param fm        fragment manager
     * @param fragments fragment list
     * @param titles    titles array
     */
    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragmentList = fragments;
        this.titles = titles;
    }

    /**
     * 不带String array参数的构造函数
     *
     * @param fm        fragment manager
     * @param fragments fragment list
     */
    public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragmentList = fragments;
    }

    /**
     * 返回fragment的个数
     */
    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * 获得每个的fragment
     *
     * @param position position
     */
    @Override
    public Fragment getItem(int position) {
        // Positions past the end of the list fall back to the first fragment, so an empty list
        // throws here.
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return mFragmentList.get(0);
        }
    }

    /**
     * 返回每页的title
     *
     * @param position position
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is non-empty it needs an entry for every position below getCount(), or the
        // lookup throws. The constructor without titles leaves it null, so every page title is
        // null.
        if (titles != null && titles.length > 0) {
            return titles[position];
        } else {
            return null;
        }
    }
}
