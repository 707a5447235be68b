/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter. A null or empty
 * list gives zero pages, and getItem then returns null.
 */
package com.velnetor.normallib.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class WalletPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragmentList;

    public WalletPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        if (fragmentList != null && fragmentList.size() > 0) {
            return fragmentList.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentList != null && fragmentList.size() > 0) {
            // position indexes the list directly, so it relies on the pager asking only for
            // positions below getCount().
            return fragmentList.get(position);
        }
        return null;
    }
}
