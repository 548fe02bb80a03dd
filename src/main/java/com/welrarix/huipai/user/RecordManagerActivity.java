/*
 * Shows the scan-history list with an empty-state layout, a scan button and a trash-can title
 * button, on top of RecordActivity, which supplies the record manager, list view, record list and
 * selected index. onCreate hides the trash can when the queried records and getThirdCodeTwoList
 * entries total zero. Each onResume queries the list again with getThirdCodeTwoList entries first,
 * and attaches a RecordHistoryAdapter only while getRecords() is still null. onClearAll and
 * onCancel dereference dialog, so it must be assigned before either runs.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrarix.huipai.user.tools.AppInitializer;
import com.welrarix.huipai.user.tools.AppUtils;

import java.io.File;
import java.util.List;

public class RecordManagerActivity extends RecordActivity implements
		AdapterView.OnItemClickListener {

	private ListView codeList;
	private LinearLayout notHistoryLayout;
	private String searchName = "";
	private String searchCode = "";
	/**
	 * These three filter values go unchanged into every query this class makes.
	 */
	private int historyType = 0;
	private ImageView deleteButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_list);
		initCustomTitle();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		notHistoryLayout = (LinearLayout) findViewById(R.id.not_history_layout);
		codeList = (ListView) findViewById(R.id.code_list);
		((Button) findViewById(R.id.history_scan))
				.setOnClickListener(new RecordManagerCameraClickListener(this));
		initViews();
		deleteButton = getTrashCanView();
		deleteButton.setImageResource(R.drawable.title_del_selector);
		deleteButton.setOnClickListener(new ClearHistoryClickListener(this));

		// Counts stored records plus getThirdCodeTwoList entries; for example 0 + 0 hides the
		// trash can, while 0 + 1 keeps it visible.
		int count = getRecordManager()
				.queryRecordList(historyType, searchName, searchCode).size()
				+ getRecordManager().getThirdCodeTwoList().size();
		if (count == 0) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onRecordsEmpty() {
		codeList.setVisibility(View.GONE);
		notHistoryLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else
			finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Returning true consumes the long press, so no item click follows it.
		setSelectedIndex(position);

		return true;
	}

	Dialog dialog;

	public void onCancel(View view) {
		if (dialog.isShowing())
			dialog.dismiss();
	}

	@SuppressWarnings("unchecked")
    public void onClearAll(View view) {
		dialog.dismiss();
		// records is the list RecordActivity holds; it is cleared in place below rather than
		// replaced.
		RecordDbManager recordDbManager = getRecordManager();
		ListView listView = getListView();
		List records = getRecords();
		recordDbManager.clearAll();
		AppInitializer.clearData();
		// 删除本地数据目录
		String rootPath = DrareviaPaths.rootPath;
		File rootDir = new File(rootPath);
		AppUtils.deleteFiles(rootDir);

		// 删除webview 缓存文件
		try {// /data/data/com.welrarix.huipai.user/databases/webview.db
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File webviewDir = new File(getFilesDir().getAbsolutePath()
				+ "/webcache");
		File webviewDir2 = new File(getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		if (webviewDir.exists()) {
			AppUtils.deleteDirectory(webviewDir);
		}
		if (webviewDir2.exists()) {
			AppUtils.deleteDirectory(webviewDir2);
		}
		File webviewDir3 = new File(
				"/data/data/com.welrarix.huipai.user/app_webview");
		if (webviewDir3.exists()) {
			AppUtils.deleteDirectory(webviewDir3);
		}

		records.clear();
		// With the list now empty, the screen switches to the empty-state layout and the trash can
		// is hidden since nothing is left to delete.
		if(records.size() <= 0) {
		    codeList.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            notHistoryLayout.setVisibility(View.VISIBLE);
		}
		((RecordHistoryAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	protected void onResume() {

		// Entries from getThirdCodeTwoList are inserted at index 0, so they appear above the
		// queried records.
		List records = getRecordManager().queryRecords(historyType,
				searchName, searchCode);
		records.addAll(0, getRecordManager().getThirdCodeTwoList());
		if (records.size() > 0) {
			notHistoryLayout.setVisibility(View.GONE);
			codeList.setVisibility(View.VISIBLE);
		} else {
			codeList.setVisibility(View.GONE);
			notHistoryLayout.setVisibility(View.VISIBLE);
		}
		// The first resume creates the adapter; later resumes only replace the records and notify
		// it.
		if (getRecords() != null) {
			setRecords(records);
			((RecordHistoryAdapter) getListView().getAdapter())
					.notifyDataSetChanged();
		} else {
			setRecords(records);
			getListView().setAdapter(new RecordHistoryAdapter(this, this));
		}
		super.onResume();
	}
}
