/*
 * Serves pager pages from a fragment list fixed at construction; the page count and each position
 * map straight onto that list.
 */
package com.welrarix.huipai.user.alarm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

final class AlarmPagerAdapter extends FragmentPagerAdapter {
    
    
    private List fragments;
    final AlarmClock clock;
    
    public AlarmPagerAdapter(AlarmClock clock,FragmentManager fm, List fragments) {
        super(fm);        
        this.clock = clock;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int arg0) {
        // The list is raw, so each entry is cast; a non-Fragment element fails here.
        return (Fragment) fragments.get(arg0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
