/*
 * Shows a red list and a black list in one XListView, each with its own adapter, backing list and
 * page counter, with showingRed marking the one on screen. loadData and loadPage start
 * RedAndBackAmountTask or RedAndBackListTask on new threads, and onDataLoaded refreshes the
 * visible adapter and decides whether load-more stays on. Switching tabs fetches only when the
 * chosen list is still empty.
 */
package com.welrarix.huipai.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welrarix.huipai.user.widget.OnRefreshListener;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.welrarix.huipai.user.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class RedAndBackActivity extends Activity implements View.OnClickListener,
		OnRefreshListener {

	private View redButton;
	private View blackButton;
	XListView listView;

	RedBlackAdapter redAdapter;
	RedBlackAdapter blackAdapter;

	/**
	 * Compared with the list sizes in onDataLoaded: once a list holds at least its counter's
	 * value, load-more turns off.
	 */
	int redPage = 0, blackPage = 0;
	List redList = new ArrayList();
	List blackList = new ArrayList();
	boolean showingRed = true;
	ProgressAlertDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_black);
		listView = (XListView) findViewById(R.id.list_red);
		listView.setRefreshListener(RedAndBackActivity.this);
		listView.setLoadMoreEnabled(true);
		listView.setup();
		listView.setOnItemClickListener(new RedBlackItemClickListener(this));
		redAdapter = new RedBlackAdapter(this, this, redList);
		blackAdapter = new RedBlackAdapter(this, this, blackList);
		listView.setAdapter(redAdapter);
		findViewById(R.id.back).setOnClickListener(this);
		redButton = findViewById(R.id.red);
		redButton.setOnClickListener(this);
		findViewById(R.id.red).setSelected(true);
		blackButton = findViewById(R.id.black);
		blackButton.setOnClickListener(this);
		loadData();
		showLoadingDialog();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.red:
			// Tapping the tab already shown does nothing.
			if (!showingRed) {
				showingRed = true;
				// A list that already holds entries is shown as is, without another fetch or
				// loading dialog.
				if (redList.size() == 0) {
					showLoadingDialog();
					loadData();
				}
				listView.setAdapter(redAdapter);
				view.setSelected(true);
				blackButton.setSelected(false);
			}
			break;
		case R.id.black:
			if (showingRed) {
				showingRed = false;
				if (blackList.size() == 0) {
					showLoadingDialog();
					loadData();
				}
				view.setSelected(true);
				redButton.setSelected(false);
				listView.setAdapter(blackAdapter);
			}
			break;
		case R.id.back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Each call creates and shows a new dialog and stores it in loadingDialog.
	 */
	private void showLoadingDialog() {
		loadingDialog = new ProgressAlertDialog(this, getResources()
				.getString(R.string.data_is_processing));
		loadingDialog.setOnCancelListener(new RedBlackListCancelListener(this));
		loadingDialog.show();
	}

	private void loadData() {
		new Thread(new RedAndBackAmountTask(this)).start();
	}

	static void loadPage(RedAndBackActivity activity, int page) {
		new Thread(new RedAndBackListTask(activity, page)).start();
	}

	// 数据加载完成后刷新当前列表，并根据已加载数量控制能否继续加载
	static void onDataLoaded(RedAndBackActivity activity) {
		activity.listView.stopRefresh();
		if (activity.showingRed) {
			activity.redAdapter.notifyDataSetChanged();
			// The second check wins when both hold: with 5 entries and redPage 20 load-more stays
			// on, but with redPage 0 or 5 it turns off; 12 entries and redPage 20 leave the
			// current setting untouched.
			if (activity.redList.size() < 10) {
				activity.listView.setLoadMoreEnabled(true);
			}
			if (activity.redList.size() >= activity.redPage) {
				activity.listView.setLoadMoreEnabled(false);
			}
		} else {
			activity.blackAdapter.notifyDataSetChanged();
			if (activity.blackList.size() < 10) {
				activity.listView.setLoadMoreEnabled(true);
			}
			if (activity.blackList.size() >= activity.blackPage) {
				activity.listView.setLoadMoreEnabled(false);
			}
		}
	}

	Handler handler = new RedBlackListHandler(this);

	@Override
	public final void onRefresh() {
		// The refresh task runs on the handler's thread one second after the pull.
		handler.postDelayed(new RedAndBackRefreshTask(this), 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
