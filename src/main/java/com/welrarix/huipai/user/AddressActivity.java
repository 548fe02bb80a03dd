package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.dao.CityDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker (action ...ADDRESS, for result): province, then city, then district, read from
 * the city database (db_city, table city_list). For the four municipalities the districts follow
 * the province directly. Each step slides the list out and the next level in; picking a
 * district (or an entry with nothing below it) returns result code 17 with addrInfo=true and the
 * extras province, city (null for a municipality) and area.
 */
public class AddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** result code the callers (ModifyUserInfoActivity, ExamineApplyActivity) wait for */
	static final int RESULT_ADDRESS = 17;

	LayoutInflater inflater;
	private ListView listView;
	private View progressView;
	private TextView pathText;
	private final List<String> entries = new ArrayList<String>();
	private AddressAdapter adapter;
	private CityDatabase cityDatabase;

	/** 0 province, 1 city, 2 district */
	private int level;
	private String province;
	private String city;
	private String area;

	/**
	 * The list has slid out: clear it and slide it in for the next level, which onSearch fills.
	 */
	static void showNextLevel(AddressActivity activity) {
		activity.entries.clear();
		activity.adapter.notifyDataSetChanged();
		Animation in = AnimationUtils.loadAnimation(activity, R.anim.push_right_in);
		in.setAnimationListener(new AddressPanelSwapListener(activity, activity.progressView,
				activity.listView, activity.listView));
		activity.listView.startAnimation(in);
	}

	private static boolean isMunicipality(String province) {
		return "北京".equals(province) || "天津".equals(province) || "上海".equals(province)
				|| "重庆".equals(province);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_activity);
		initCustomTitle();
		inflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.address_list);
		progressView = findViewById(R.id.address_progress);
		pathText = (TextView) findViewById(R.id.address_path);
		adapter = new AddressAdapter(this, entries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		progressView.setVisibility(View.GONE);
		cityDatabase = new CityDatabase(this);
		cityDatabase.open();
		onSearch();
	}

	/**
	 * Reads the entries of the current level into the list; a level without entries ends the
	 * choice.
	 */
	public void onSearch() {
		List result;
		try {
			if (level == 0) {
				result = cityDatabase.queryCities("address1", null, null);
			} else if (level == 1) {
				result = cityDatabase.queryCities(province, "address2", null);
			} else {
				result = cityDatabase.queryCities(province, city, "address3");
			}
		} catch (Exception e) {
			result = new ArrayList();
		}
		entries.clear();
		for (Object entry : result) {
			if (entry != null && String.valueOf(entry).length() > 0) {
				entries.add(String.valueOf(entry));
			}
		}
		adapter.notifyDataSetChanged();
		listView.setEnabled(true);
		showPath();
		if (entries.isEmpty() && level > 0) {
			finishWithResult();
		}
	}

	private void showPath() {
		StringBuilder path = new StringBuilder();
		if (province != null) {
			path.append(province);
		}
		if (city != null) {
			path.append(' ').append(city);
		}
		pathText.setText(path.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String picked = entries.get(position);
		if (level == 0) {
			province = picked;
			city = null;
			area = null;
			// a municipality lists its districts right away
			level = isMunicipality(province) ? 2 : 1;
		} else if (level == 1) {
			city = picked;
			area = null;
			level = 2;
		} else {
			area = picked;
			finishWithResult();
			return;
		}
		Animation out = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		out.setAnimationListener(new AddressAnimationListener(this, listView, listView, progressView));
		listView.startAnimation(out);
	}

	private void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("addrInfo", province != null);
		data.putExtra("province", province);
		data.putExtra("city", city);
		data.putExtra("area", area);
		setResult(RESULT_ADDRESS, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// back goes up one level before it leaves
		if (level > 0) {
			if (level == 2 && !isMunicipality(province)) {
				level = 1;
				city = null;
			} else {
				level = 0;
				province = null;
				city = null;
			}
			onSearch();
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		cityDatabase.close();
		super.onDestroy();
	}
}
