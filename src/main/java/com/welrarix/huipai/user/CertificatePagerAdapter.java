/*
 * Supplies the certificate screen's pager with fragments from the list passed in at construction.
 * The page count and each page come straight from that list.
 */
package com.welrarix.huipai.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

final class CertificatePagerAdapter extends FragmentPagerAdapter {

	private List fragments;
	final CertificateActivity activity;

    public CertificatePagerAdapter(CertificateActivity certificateactivity, FragmentManager fragmentmanager, List list) {
    	super(fragmentmanager);
    	activity = certificateactivity;
    	fragments = list;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        // The list is raw, so each element is cast. A non-Fragment element throws
        // ClassCastException here.
        return (Fragment)fragments.get(i);
    }
}
