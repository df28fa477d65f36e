/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry in list order, through the
 * FragmentManager given at construction.
 */
package com.telsalin.sdk.krCustomerService.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;


    public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;

    }

    @Override
    public Fragment getItem(int i) {
        // Returns null when the list is null or empty; getCount reads the size directly and so
        // needs a non-null list.
        if (list != null && list.size() > 0) {

            return list.get(i);
        }
        return null;


    }


    @Override
    public int getCount() {
        return list.size();
    }

}
