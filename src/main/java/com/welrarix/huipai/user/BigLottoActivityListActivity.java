/*
 * Shows a paged list of entries, each with a name, start and end time, frequency and remaining
 * value, loaded ten at a time. onCreate shows a progress dialog and requests the first page on a
 * new thread. When parsePageResult gets a page reply, it appends the rows to items, advances
 * loadedCount and posts message 0, 1 or 4 to the handler. onRefresh, the load-more callback, shows
 * the footer and requests later pages until items reaches totalCount. Tapping a row either opens
 * another activity with request code 256 or returns the row's name as this activity's result.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.BigLottoActivityBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.BigLottoActivityListView;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;
import com.welrarix.huipai.user.widget.BigLottoLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BigLottoActivityListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, BigLottoLoadMoreListener {

	BigLottoActivityListView listView = null;

	/**
	 * Footer row that shows loading while a further page is fetched; it stays hidden during the
	 * first, dialog-backed load and is removed once every row is loaded.
	 */
	View footerView;
	List<BigLottoActivityBean> items = new ArrayList<BigLottoActivityBean>();

	/**
	 * Set only by parseTotalCount; while it is still 0, onRefresh treats the list as fully loaded.
	 */
	int totalCount = 0;
	/**
	 * Offset for the next page request; it grows by the size of each parsed page and is reset to 0
	 * in onActivityResult before a reload.
	 */
	int loadedCount;
	/**
	 * Set by onRefresh; makes parsePageResult report message 1 (further page) instead of 0 (first
	 * page).
	 */
	boolean loadingMore;
	ProgressAlertDialog loadingDialog;
	/**
	 * Records which loading indicator the latest request uses, so hideLoading dismisses the dialog
	 * when true and hides the footer when false.
	 */
	boolean showingDialog = false;
	BigLottoListCallback adapter;
	Handler handler;
	LinearLayout emptyView;
	String companyId = "";
	private boolean activityFirst = false;
	/**
	 * Read from the eOru extra; when true, onCreate clears companyId, and onItemClick forwards the
	 * flag to the next activity.
	 */
	private boolean eOruFlag = false;

	public BigLottoActivityListActivity() {
		super();
		handler = new BigLottoListHandler(this);
	}

	/**
	 * Starts one request for count rows from offset on a new thread; with showingDialog true it
	 * first shows a progress dialog that outside touches cannot cancel, otherwise only the flag is
	 * updated, because onRefresh shows the footer itself.
	 */
	private void loadData(int offset, int count, boolean showingDialog) {
		if (showingDialog) {
			this.showingDialog = showingDialog;
			loadingDialog = new ProgressAlertDialog(this, getResources()
					.getString(R.string.handler));
			loadingDialog.setOnCancelListener(new BigLottoListCancelListener(
					this));
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		} else {
			this.showingDialog = showingDialog;
		}
		BigLottoListPageTask task = new BigLottoListPageTask(this, offset, count);
		new Thread(task).start();

	}

	// 解析一页活动数据，结果通过 handler 通知界面
	void parsePageResult(NetMessage result) {
		// Message codes: 0 is the first page, 1 is a further page, 4 means no list came back or
		// attribute 10005 held a result code other than "0".
		if (((String) ((List) result.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Message message = Message.obtain();
			Map map = result.getListAttributes();
			if (map != null) {
				List list = (List) map.get(30002);
				if (list != null) {
					// loadedCount advances by the page size, e.g. a page of 10 after offset 20
					// makes the next request start at 30.
					loadedCount += list.size();
					for (int i = 0; i < list.size(); i++) {
						BigLottoActivityBean bean = new BigLottoActivityBean();
						// Each row is a list of strings read by position: 0 name, 1 end time, 2
						// start time, 3 frequency, 4 remaining value.
						bean.setName((String) ((List) list.get(i)).get(0));
						bean.setEndTime((String) ((List) list.get(i)).get(1));
						bean.setStartTime((String) ((List) list.get(i)).get(2));
						bean.setFrequency((String) ((List) list.get(i)).get(3));
						bean.setRemain((String) ((List) list.get(i)).get(4));
						items.add(bean);
					}
					if (loadingMore) {
						message.what = 1;
					} else {
						message.what = 0;
					}
				} else {
					message.what = 4;
				}
			} else {
				message.what = 4;
			}
			// Sent only after items and loadedCount are updated, so the receiver sees the new
			// rows.
			handler.sendMessage(message);
		} else {
			handler.sendEmptyMessage(4);
		}
	}

	// 解析活动总数
	void parseTotalCount(NetMessage result) {
		// Takes column 0 of each row under key 30002 as the total, so with several rows the last
		// one wins, e.g. [["25"]] sets 25; another result code or a missing list leaves totalCount
		// unchanged.
		if (((String) ((List) result.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map map = result.getListAttributes();
			if (map != null && map.get(30002) != null) {
				List list = (List) map.get(30002);
				for (int i = 0; i < list.size(); i++) {
					totalCount = Integer.parseInt((String) ((List) list.get(i)).get(0));
				}
			}
		}
	}

	void hideLoading() {
		if (showingDialog) {
			loadingDialog.dismiss();
		} else {
			footerView.setVisibility(View.GONE);
		}
	}

	void startCountTask() {
		new Thread(new BigLottoListRefreshTask(this)).start();
	}

	@Override
	public final void onRefresh() {
		// Loads at most 10 more rows, fewer when fewer remain: with totalCount 25 and 20 items,
		// max is 5 and loadData asks for 5 rows from loadedCount.
		if (items.size() < totalCount) {
			loadingMore = true;
			footerView.setVisibility(View.VISIBLE);
			footerView.bringToFront();

			int max = totalCount - items.size();
			if (max <= 10) {
				loadData(loadedCount, max, false);
			} else {
				loadData(loadedCount, 10, false);
			}
		} else {
			// Everything is loaded, so further load-more callbacks are turned off and the footer
			// is removed before the toast.
			listView.disableLoadMore();
			listView.removeFooterView(footerView);
			Toast.makeText(this,
					getResources().getString(R.string.load_finish_ok),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both results from the activity opened with request code 256 clear items and reload from
		// offset 0; result 257 also clears companyId, while result 513 keeps it.
		if (requestCode == 256 && resultCode == 257) {

			this.companyId = "";
			this.loadedCount = 0;
			this.items.clear();
			loadData(loadedCount, 10, false);
		}else if(requestCode == 256 && resultCode == 513){
			this.loadedCount = 0;
			this.items.clear();
			loadData(loadedCount, 10, false);
		}
	}

	@Override
	public void onBackPressed() {
		// Result 1025 is set before finish so the caller receives it.
		setResult(1025);
		finish();

		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_lotto_activity_list_layout);
		initCustomTitle();

		adapter = new BigLottoListCallback(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view,
				null);
		footerView.setVisibility(View.GONE);

		listView = (BigLottoActivityListView) findViewById(R.id.listview);
		listView.addFooterView(footerView);
		listView.setLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		emptyView = (LinearLayout) findViewById(R.id.not_data);
		setTitle(R.string.activity_list);
		Intent intent = getIntent();
		// getStringExtra gives null when the extra is absent, so companyId can be null here unless
		// eOru is true.
		companyId = intent.getStringExtra("companyId");
		eOruFlag = intent.getBooleanExtra("eOru", false);
		activityFirst = intent.getBooleanExtra("ActivityFirst", false);
		if(eOruFlag){
			companyId = "";
		}
		
		// loadedCount is still 0, so the first page starts at offset 0 and uses the modal dialog
		// rather than the footer.
		loadData(loadedCount, 10, true);
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int index, long id) {
		// The footer was added with no data object, so tapping it yields null here and is ignored.
		if (adapter.getItemAtPosition(index) == null) {
			return;
		}
		// With activityFirst, the row opens the BIG_LOTTO action for a result with request code
		// 256, handled in onActivityResult; otherwise the row's name goes back as priseId and this
		// activity closes.
		if(activityFirst){
			BigLottoActivityBean bean = (BigLottoActivityBean) adapter
					.getItemAtPosition(index);
			Intent intent = new Intent();
			intent.setAction("com.welrarix.huipai.user.BIG_LOTTO");
			intent.putExtra("priseId", bean.getName());
			intent.putExtra("companyId", bean.getEndTime());
			intent.putExtra("eOru", eOruFlag);
			startActivityForResult(intent, 256);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_left_out);
		}else{
			BigLottoActivityBean bean = (BigLottoActivityBean) adapter
					.getItemAtPosition(index);
			Intent intent = new Intent();
			intent.putExtra("priseId",bean.getName());
			// 返回Activity的执行结果
			setResult(RESULT_OK, intent);
			// 这个Activity的生命周期在这里就结束了
			finish();
		}

	}


}
