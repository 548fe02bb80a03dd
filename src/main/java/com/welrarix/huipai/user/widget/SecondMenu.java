package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of a query result (ServiceActivity): a bar with the menu title and an arrow
 * opens and closes the list of entries (SecondMenuToggleListener). Item 0 is the title, so the
 * entries are numbered from 1, the numbers ServiceActivity.handleMenuItem takes; picking one
 * closes the list and reports its number.
 */
public class SecondMenu extends LinearLayout {
	ImageView arrowImage;
	boolean menuShown;
	private TextView titleText;
	private ListView listView;
	private final List<String> entries = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private OnPositionSelectedListener listener;

	public SecondMenu(Context context) {
		super(context);
		init(context);
	}

	public SecondMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		titleText = new TextView(context);
		bar.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		arrowImage = new ImageView(context);
		arrowImage.setImageResource(R.drawable.second_menu_down);
		bar.addView(arrowImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		bar.setOnClickListener(new SecondMenuToggleListener(this));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		listView = new ListView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// every entry at full height: the menu sits in the result's ScrollView, where a list shows one row
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, entries);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				arrowImage.setImageResource(R.drawable.second_menu_down);
				hideMenu();
				menuShown = false;
				if (listener != null) {
					listener.onPositionSelected(position + 1);
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Title of the menu and its entry texts.
	 */
	public void setMenuData(String title, List items) {
		titleText.setText(title == null ? "" : title);
		entries.clear();
		if (items != null) {
			for (Object item : items) {
				entries.add(String.valueOf(item));
			}
		}
	}

	/**
	 * Shows the data set last; the menu is hidden while it has no entries.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
		setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public void showMenu() {
		listView.setVisibility(View.VISIBLE);
	}

	public void hideMenu() {
		listView.setVisibility(View.GONE);
	}

	public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
		this.listener = listener;
	}
}
