package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of followed companies with their latest notice. A long press marks one row
 * (setSelectedItem), which then shows its delete action; DeleteClickListener removes that
 * company's stored notices and posts what 2, which drops the row.
 */
public class CompaniesInformListView extends ListView {
	final Context context;
	CompaniesInformAdapter adapter;
	List items = new ArrayList();
	/** Row showing its delete action, -1 for none. */
	int deletePosition = -1;
	/** Row whose delete action was tapped. */
	int clickedPosition = -1;
	final Handler handler;

	public CompaniesInformListView(Context context) {
		super(context);
		this.context = context;
		this.handler = new DeleteHandler(this);
		init();
	}

	public CompaniesInformListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.handler = new DeleteHandler(this);
		init();
	}

	private void init() {
		adapter = new CompaniesInformAdapter(this);
	}

	/** Shows the given list (kept by reference). */
	public final void setData(List list) {
		this.items = list == null ? new ArrayList() : list;
		if (getAdapter() == null) {
			setAdapter(adapter);
		}
		refreshList();
	}

	/** Marks the row that shows its delete action; -1 clears the mark. */
	public final void setSelectedItem(int position) {
		this.deletePosition = position;
		refreshList();
	}

	final void refreshList() {
		adapter.notifyDataSetChanged();
	}

	/** what 2: the company at clickedPosition was deleted from the database. */
	private static final class DeleteHandler extends Handler {
		final CompaniesInformListView listView;

		DeleteHandler(CompaniesInformListView listView) {
			super(Looper.getMainLooper());
			this.listView = listView;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2 && listView.clickedPosition >= 0 && listView.clickedPosition < listView.items.size()) {
				listView.items.remove(listView.clickedPosition);
				listView.deletePosition = -1;
				listView.refreshList();
			}
		}
	}
}
