/*
 * Shows a paged list of detail records, each with an id, type, amount, time and description,
 * loaded ten at a time. When AppPrefs.isPaused() is true, onCreate starts BoBiDetailRefreshTask
 * and the first page request on separate threads; otherwise it shows the fail view.
 * parsePageResult puts each page into pendingItems and posts message 0, 1 or 4, and
 * appendPendingItems then adds that page to items, the list given to the list view. onConfirm, the
 * load-more callback, requests later pages until items reaches totalCount.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.BoBiDetailBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.BoBiDetailListView;
import com.welrarix.huipai.user.widget.OnConfirmListener;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoBiDetailActivity extends BaseActivity implements OnConfirmListener {
	BoBiDetailListView listView = null;

    View footerView;
    List<BoBiDetailBean> items = new ArrayList<BoBiDetailBean>();
    /**
     * Holds only the most recently parsed page; it is cleared at the start of each parse and added
     * to items by appendPendingItems.
     */
    List<BoBiDetailBean> pendingItems = new ArrayList<BoBiDetailBean>();
    /**
     * Total row count from parseTotalCount; onConfirm compares items, not pendingItems, against
     * it.
     */
    int totalCount;
    /**
     * Offset for the next request; unlike items, it grows as soon as a page is parsed.
     */
    int loadedCount;
    /**
     * Set by onConfirm so parsed pages are reported as message 1 rather than 0.
     */
    boolean loadingMore;
    ProgressAlertDialog loadingDialog;
    boolean showingDialog = false;
    BoBiDetailCallback adapter;
    Handler handler;
    LinearLayout emptyView;

    /**
     * handler stays null until onCreate creates BoBiDetailHandler, so parsePageResult must not run
     * before that; onCreate creates it before starting any thread.
     */
    public BoBiDetailActivity() {
        super();
        this.handler = null;
    }

    /**
     * Starts one page request on a new thread; with showingDialog true it first shows a progress
     * dialog that outside touches cannot cancel, otherwise the footer shown by onConfirm is the
     * indicator.
     */
    private void loadData(int offset, int count, boolean showingDialog) {
        if (showingDialog) {
            this.showingDialog = showingDialog;
            loadingDialog = new ProgressAlertDialog(this, getResources().getString(R.string.handler));
            loadingDialog.setOnCancelListener(new BoBiDetailCancelListener(this));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else {
            this.showingDialog = showingDialog;
        }
        BoBiDetailPageTask task = new BoBiDetailPageTask(this, offset, count);
        new Thread(task).start();

    }

    /**
     * Adds the last parsed page to the end of items; calling it twice for the same page adds those
     * rows twice, since only the next parse clears pendingItems.
     */
    void appendPendingItems() {
        this.items.addAll(this.pendingItems);
    }

    // 解析一页明细到 pendingItems，结果通过 handler 通知界面
    void parsePageResult(NetMessage result) {
        // Messages: 0 is the first page, 1 is a further page, 4 means no list or a result code
        // other than "0".
        if (((String) ((List) result.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
            Message message = Message.obtain();
            Map map = result.getListAttributes();
            if (map != null) {
                List list = (List) map.get(30002);
                if (list != null) {
                    this.loadedCount += list.size();
                    // Clearing here limits pendingItems to exactly this page, so
                    // appendPendingItems never re-adds an earlier page.
                    this.pendingItems.clear();
                    for (int i = 0; i < list.size(); i++) {
                        BoBiDetailBean bean = new BoBiDetailBean();
                        // Row columns by position: 0 id, 1 type, 2 amount, 3 time, 4 description.
                        bean.setId((String) ((List) list.get(i)).get(0));
                        bean.setType((String) ((List) list.get(i)).get(1));
                        bean.setAmount((String) ((List) list.get(i)).get(2));
                        bean.setTime((String) ((List) list.get(i)).get(3));
                        bean.setDescription((String) ((List) list.get(i)).get(4));
                        this.pendingItems.add(bean);
                    }
                    if (this.loadingMore) {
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
            // When this message is sent, items does not yet hold the new rows; they arrive only
            // when appendPendingItems runs.
            this.handler.sendMessage(message);
        } else {
            this.handler.sendEmptyMessage(4);
        }
    }

    // 解析明细总数
    void parseTotalCount(NetMessage result) {
        // Column 0 of each row under key 30002 becomes the total, the last row winning, e.g.
        // [["15"]] gives 15; a result code other than "0" or an absent list leaves it unchanged.
        if (((String) ((List) result.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
            Map map = result.getListAttributes();
            if (map != null && map.get(30002) != null) {
                List list = (List) map.get(30002);
                for (int i = 0; i < list.size(); i++) {
                    this.totalCount = Integer.parseInt((String) ((List) list.get(i)).get(0));
                }
            }
        }
    }

    void hideLoading() {
        if (this.showingDialog) {
            this.loadingDialog.dismiss();
        } else {
            this.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfirm() {
        // Asks for at most 10 rows: totalCount 15 with 10 items gives max 5. Because items grows
        // only through appendPendingItems, a page that was parsed but not yet appended still
        // counts as missing here.
        if (items.size() < totalCount) {
            this.loadingMore = true;
            this.footerView.setVisibility(View.VISIBLE);
            this.footerView.bringToFront();

            int max = this.totalCount - this.items.size();
            if (max <= 10) {
                this.loadData(this.loadedCount, max, false);
            } else {
                this.loadData(this.loadedCount, 10, false);
            }
        } else {
            // All rows are present, so load-more is disabled and the footer removed.
            this.listView.disableLoadMore();
            this.listView.removeFooterView(this.footerView);
            Toast.makeText(this, getResources().getString(R.string.load_finish_ok), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bobi_detail);
        // The handler is created before any thread starts, because parsePageResult posts to it.
        this.handler = new BoBiDetailHandler(this);
        initCustomTitle();
        setTitle(R.string.bobi_detail);
        adapter = new BoBiDetailCallback(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
        footerView.setVisibility(View.GONE);
        listView = (BoBiDetailListView) findViewById(R.id.listview);
        listView.addFooterView(this.footerView);
        listView.setLoadMoreListener(this);
        listView.setItems(this.items);
        this.emptyView = (LinearLayout) findViewById(R.id.fail);
        // Data is fetched only when AppPrefs.isPaused() returns true. Otherwise the list is
        // hidden and the fail view is shown. The refresh task and the first page run on separate
        // threads at the same time.
        if (AppPrefs.isPaused()) {
            BoBiDetailRefreshTask task = new BoBiDetailRefreshTask(this);
            new Thread(task).start();
            loadData(loadedCount, 10, true);
        } else {
            listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
