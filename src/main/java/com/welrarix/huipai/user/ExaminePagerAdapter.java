/*
 * Serves the fragment list built by ExamineActivity to the ViewPager in list order, with the page
 * count equal to the list size.
 */
package com.welrarix.huipai.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
* 视图页管理工具
*/

public class ExaminePagerAdapter extends FragmentPagerAdapter 
{
	private List fragments;
	final ExamineActivity activity;
	
	public ExaminePagerAdapter(ExamineActivity examineactivity, FragmentManager fm, List fragments) 
	{
		super(fm);
		
		activity = examineactivity;
		// The list is kept by reference, so pages come from the same list the activity filled.
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() 
	{
		return fragments.size();
	}
	
	@Override
	public Fragment getItem(int position) 
	{
		return (Fragment) fragments.get(position);
	}
}
