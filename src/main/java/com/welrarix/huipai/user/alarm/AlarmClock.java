package com.welrarix.huipai.user.alarm;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.welrarix.huipai.user.BaseActivity;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.fragment.AlarmFragment;
import com.welrarix.huipai.user.widget.IndicatorTabBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Reminder list: a tab bar over one AlarmFragment page per tab (all reminders, medication, shelf
 * life). Opened by the MEDICAL_ALARM action, and by the notification of a silenced alarm with its
 * "alarm_id", which selects the page of that alarm's kind.
 */
public class AlarmClock extends BaseActivity {

	/** AlarmFragment "type" of each page: 0 all, 2 isMedical=1 (medication), 1 isMedical=0. */
	private static final int[] PAGE_TYPES = { 0, 2, 1 };

	private static final int[] PAGE_TITLES = { R.string.alarm_tab_all, R.string.alarm_tab_medical,
			R.string.product_shelf_life_title };

	IndicatorTabBar tabBar;

	ViewPager viewPager;

	private AlarmPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_clock);
		initCustomTitle();
		setTitle(getString(R.string.alarm_all));

		List fragments = new ArrayList();
		List titles = new ArrayList();
		for (int i = 0; i < PAGE_TYPES.length; i++) {
			AlarmFragment fragment = new AlarmFragment();
			Bundle args = new Bundle();
			args.putInt("type", PAGE_TYPES[i]);
			fragment.setArguments(args);
			fragments.add(fragment);
			titles.add(getString(PAGE_TITLES[i]));
		}

		tabBar = (IndicatorTabBar) findViewById(R.id.indicate_tabbar);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pagerAdapter = new AlarmPagerAdapter(this, getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		tabBar.setTabCount(fragments.size());
		tabBar.setViewPager(viewPager);
		tabBar.setTitles(titles);

		int alarmId = getIntent().getIntExtra("alarm_id", -1);
		if (alarmId != -1) {
			Alarm alarm = AlarmStore.getAlarm(getContentResolver(), alarmId);
			if (alarm != null) {
				int page = alarm.alarmKind == 1 ? 1 : 2;
				// the tab bar follows through its page change listener
				viewPager.setCurrentItem(page);
			}
		}
	}
}
