/*
 * Shows a paged list of records, each with an id, title, image URL and link URL, loaded ten at a
 * time. onCreate shows a progress dialog and requests the first page on a new thread.
 * parsePageResult appends the rows to items, advances loadedCount and posts message 0, 1 or 4 to
 * the handler. onComplete, the list view's callback for more rows, shows the footer and requests
 * the next page until items reaches totalCount. No row click handling is set up.
 */
package com.welrarix.huipai.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.BannerBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.CompletionListener;
import com.welrarix.huipai.user.widget.LuckyDrawDetailListView;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BigLottoLuckyDrawListActivity extends BaseActivity implements CompletionListener {
	LuckyDrawDetailListView listView = null;

    View footerView;
    List<BannerBean> items = new ArrayList<BannerBean>();
    /**
     * Set only by parseTotalCount; while it is still 0, onComplete treats the list as complete and
     * removes the footer.
     */
    int totalCount = 0;
    /**
     * Offset for the next page request; grows by each parsed page's row count.
     */
    int loadedCount;
    /**
     * Once onComplete sets it, it stays true, so every later page is reported with message 1.
     */
    boolean loadingMore;
    ProgressAlertDialog loadingDialog;
    /**
     * Tells hideLoading which indicator the latest loadData call used.
     */
    boolean showingDialog = false;
    BigLottoLuckyDrawCallback adapter;
    Handler handler;
    LinearLayout emptyView;

    /**
     * The handler is created in the constructor, so it exists before onCreate issues the first
     * request.
     */
    public BigLottoLuckyDrawListActivity() {
        super();
        this.handler = new BigLottoLuckyDrawListHandler(this);
    }

    /**
     * Starts one request for count rows from offset on a new thread, first showing a progress
     * dialog that outside touches cannot cancel when showingDialog is true; for later pages
     * onComplete shows the footer itself.
     */
    private void loadData(int offset, int count, boolean showingDialog) {
        if (showingDialog) {
            this.showingDialog = showingDialog;
            loadingDialog = new ProgressAlertDialog(this, getResources().getString(R.string.handler));
            loadingDialog.setOnCancelListener(new BigLottoLuckyDrawCancelListener(this));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else {
            this.showingDialog = showingDialog;
        }
        BigLottoLuckyDrawPageTask task = new BigLottoLuckyDrawPageTask(this, offset, count);
        new Thread(task).start();

    }

    // 解析一页中奖记录，结果通过 handler 通知界面
    void parsePageResult(NetMessage result) {
        // Messages: 0 is the first page, 1 is a further page, 4 means no list or a result code
        // other than "0".
        if (((String) ((List) result.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
            Message message = Message.obtain();
            Map map = result.getListAttributes();
            if (map != null) {
                List list = (List) map.get(30002);
                if (list != null) {
                    // Advancing loadedCount by the page size, e.g. from 10 to 20 for a full page,
                    // sets the offset of the next request.
                    this.loadedCount += list.size();
                    for (int i = 0; i < list.size(); i++) {
                        BannerBean bean = new BannerBean();
                        // Row columns by position: 0 id, 1 title, 2 image URL, 3 link URL.
                        bean.setId((String) ((List) list.get(i)).get(0));
                        bean.setTitle((String) ((List) list.get(i)).get(1));
                        bean.setImageUrl((String) ((List) list.get(i)).get(2));
                        bean.setLinkUrl((String) ((List) list.get(i)).get(3));
                        this.items.add(bean);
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
            // Sent after items is updated, so the receiver sees the new rows.
            this.handler.sendMessage(message);
        } else {
            this.handler.sendEmptyMessage(4);
        }
    }

    // 解析记录总数
    void parseTotalCount(NetMessage result) {
        // Column 0 of each row under key 30002 becomes the total, the last row winning, e.g.
        // [["42"]] gives 42; another result code or no list keeps the old value.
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

    /**
     * Hides the dialog or the footer according to the flag from the latest loadData call.
     */
    void hideLoading() {
        if (this.showingDialog) {
            this.loadingDialog.dismiss();
        } else {
            this.footerView.setVisibility(View.GONE);
        }
    }

    void startCountTask() {
        new Thread(new BigLottoLuckyDrawRefreshTask(this)).start();
    }

    @Override
    public final void onComplete() {
        // Requests up to 10 rows, or only the remainder: totalCount 42 with 40 items gives max 2.
        if (this.items.size() < this.totalCount) {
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
            // No rows remain, so the list view is told loading is finished and the footer is
            // removed.
            this.listView.setFinished();
            this.listView.removeFooterView(this.footerView);
            Toast.makeText(this, getResources().getString(R.string.load_finish_ok), Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.lucky_draw_activity_list_layout);
        initCustomTitle();
        this.adapter = new BigLottoLuckyDrawCallback(this);
        this.footerView = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
        this.footerView.setVisibility(View.GONE);

        this.listView = (LuckyDrawDetailListView) findViewById(R.id.detail_listview);
        this.listView.addFooterView(this.footerView);
        this.listView.setListener(this);
        this.emptyView = (LinearLayout) findViewById(R.id.not_data);

        this.setTitle(R.string.award_record);

        // The first page starts at offset 0 and uses the modal dialog.
        this.loadData(this.loadedCount, 10, true);
    }
}
