/*
 * Handles the delete button of one list row: it records the row position as the list view's
 * clickedPosition and asks CityRepository whether that row's name and code are stored. When they
 * are, it sends message 2 to the list view's handler, and in every case it refreshes the list.
 */
package com.welrarix.huipai.user.widget;

import android.view.View;

import com.welrarix.huipai.user.bean.RecordBean;
import com.welrarix.huipai.user.dao.CityRepository;

final class DeleteClickListener implements View.OnClickListener {
	final CompaniesInformAdapter adapter;
	final int position;

	DeleteClickListener(CompaniesInformAdapter aThis, int position2) {
		adapter=aThis;
		position=position2;
	}

	@Override
	public void onClick(View v) {

		adapter.listView.clickedPosition = position;
		boolean cityStored =CityRepository.getInstance(adapter.listView.context).isCityStored(((RecordBean) adapter.listView.items.get(position)).getName(), ((RecordBean) adapter.listView.items.get(position)).getCode());
		if (cityStored) {
			adapter.listView.handler.sendEmptyMessage(2);
		}
		adapter.listView.refreshList();
	}
}
