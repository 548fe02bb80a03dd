/*
 * Shows a product list with pull-to-refresh and load-more, ten products per page, and a title
 * count with an icon. onCreate creates the handler, then starts MallDataLoader and the first page
 * request on separate threads. parsePageResult appends ProductBean rows to products and posts a
 * message to the handler. handleResult stores column 6 of the first returned row as the selected
 * state and posts message 5. onLoadMore requests further pages until products reaches totalCount,
 * and tapping a product opens the PRODUCT_DETAILS action with request code 257, whose result 513
 * refreshes the title count.
 */
package com.welrarix.huipai.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.ProductBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.LoadMoreListener;
import com.welrarix.huipai.user.widget.ProductListView;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BoBiMall extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreListener {
    ProductListView productListView;
    /**
     * Every product parsed so far, in parse order; onRefresh hands it to the list view.
     */
    List<ProductBean> products = new ArrayList<ProductBean>();

    /**
     * Set only by parseTotalCount; while it is 0, onLoadMore reports that all products are loaded.
     */
    int totalCount;
    /**
     * Selected-state value shown in the title; it starts as "0" and then comes from AppPrefs in
     * onCreate and from handleResult.
     */
    String currentId = "0";
    /**
     * Offset for the next page request; it grows by each parsed page's row count, e.g. from 10 to
     * 20 after a full page.
     */
    int offset;
    /**
     * Set by onLoadMore; makes parsed pages report message 1 and redraw the list instead of
     * reporting message 0.
     */
    boolean hasMore;

    /**
     * True only while the current request uses the progress dialog, so hideLoadingDialog dismisses
     * only then.
     */
    private boolean loading;

    MallRequestCallback adapter;
    Handler handler;
    private ProgressAlertDialog loadingDialog;

    /**
     * handler stays null until onCreate assigns MallMessageHandler, which happens before any
     * thread starts.
     */
    public BoBiMall() {
        super();
        this.handler = null;
    }

    /**
     * Starts one request for count products from offset on a new thread, first showing a progress
     * dialog that outside touches cannot cancel when showingDialog is true.
     */
    private void loadData(int offset, int count, boolean showingDialog) {
        if (showingDialog) {
            this.loading = showingDialog;
            loadingDialog = new ProgressAlertDialog(this, getResources().getString(R.string.handler));
            loadingDialog.setOnCancelListener(new BoBiMallCancelListener(this));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else {
            this.loading = showingDialog;
        }
        BoBiMallPageTask task = new BoBiMallPageTask(this, offset, count);
        new Thread(task).start();

    }

    // 解析一页商品数据，结果通过 handler 通知界面
    void parsePageResult(NetMessage result) {
        // The result code under key 10005 picks the message: "0" with rows gives 0 or 1, "0"
        // without rows gives 4, and "217" gives 217.
        String code = (String) ((List) result.getStringAttributes().get(10005)).get(0);
        Message message = Message.obtain();
        if (code.compareTo("0") == 0) {
            Map map = result.getListAttributes();
            if (map != null) {
                List list = (List) map.get(30002);
                if (list != null) {
                    // Advance offset by the page size, e.g. offset 10 plus a page of 10 gives 20
                    // for the next request.
                    this.offset += list.size();
                    for (int i = 0; i < list.size(); i++) {
                        ProductBean bean = new ProductBean();
                        // Row columns by position: 0 id, 1 name, 2 price, 3 image URL, 4
                        // description, 5 type.
                        bean.setId((String) ((List) list.get(i)).get(0));
                        bean.setName((String) ((List) list.get(i)).get(1));
                        bean.setPrice((String) ((List) list.get(i)).get(2));
                        bean.setImageUrl((String) ((List) list.get(i)).get(3));
                        bean.setDescription((String) ((List) list.get(i)).get(4));
                        bean.setType((String) ((List) list.get(i)).get(5));
                        products.add(bean);
                    }
                    if (this.hasMore) {
                        message.what = 1;
                        // postInvalidate may be called off the UI thread, so the list is redrawn
                        // for the added page without touching the view directly.
                        productListView.postInvalidate();
                    } else {
                        message.what = 0;
                    }
                } else {
                    message.what = 4;
                }
            } else {
                message.what = 4;
            }
        } else if (code.compareTo("217") == 0) {
            message.what = 217;
        }
        handler.sendMessage(message);
    }

    void showResultDialog(String info) {
        // No dialog is shown for an activity that is already finishing, since its window is going
        // away.
        if (isFinishing())
            return;
        Dialog dialog = new Dialog(this, R.style.register_dialog_theme);
        View view = LayoutInflater.from(this).inflate(R.layout.bysuccess, null);
        ((TextView) view.findViewById(R.id.info)).setText(info);
        ((LinearLayout) view.findViewById(R.id.sure)).setOnClickListener(new DialogDismissBackListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
        dialog.setOnCancelListener(new MallCancelListener(this));
    }

    // 解析商品总数
    void parseTotalCount(NetMessage result) {
        // Column 0 of each row under key 30002 becomes totalCount, the last row winning, e.g.
        // [["37"]] gives 37; otherwise totalCount keeps its value.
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

    final void hideLoadingDialog() {
        if (this.loading && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismisses any dialog, starts BoBiMallRefreshTask on a new thread, and passes the current
     * products to the list view with argument 1 at once, without waiting for the task.
     */
    public final void onRefresh() {
        hideLoadingDialog();
        new Thread(new BoBiMallRefreshTask(this)).start();
        productListView.setData(products, 1);
    }

    public final void handleResult(NetMessage netMessage) {
        // Only a "0" result with at least one row changes anything: column 6 of the first row
        // becomes currentId, is saved through the user info and is followed by message 5.
        if (((String) ((List) netMessage.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
            List userData = (List) netMessage.getListAttributes().get(30002);
            if (userData != null && userData.size() > 0) {
                currentId = (String) ((List) userData.get(0)).get(6);
                AppPrefs.getUserInfo().setSelectedState(currentId);
                Message message = Message.obtain();
                message.what = 5;
                handler.sendMessage(message);
            }
        }
    }

    public final void onNetworkError() {
        hideLoadingDialog();
        Toast.makeText(this, getResources().getString(R.string.network_not_valid), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoadMore() {
        // Requests at most 10 products, fewer near the end: totalCount 37 with 30 products gives
        // max 7. When none remain, the list view is marked as having no more and its loading state
        // is finished.
        if (products.size() < totalCount) {
            this.hasMore = true;
            int max = totalCount - products.size();
            if (max <= 10) {
                loadData(this.offset, max, false);
            } else {
                loadData(this.offset, 10, false);
            }
        } else {
            productListView.setNoMore();
            Toast.makeText(this, getResources().getString(R.string.already_load_all_commodity), Toast.LENGTH_SHORT).show();
            productListView.finishLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 513 from the PRODUCT_DETAILS activity, opened with request code 257, reloads the
        // title count from AppPrefs.
        if (requestCode == 257 && resultCode == 513) {
            setTitleCount(AppPrefs.getSelectedState());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Opens the USER_CENTER action with the slide transition; super.onBackPressed is not
        // called, so this activity is not finished here.
        Intent intent = new Intent();
        intent.setAction("com.welrarix.huipai.user.USER_CENTER");
        startActivity(intent);

        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bobi_shop);
        handler = new MallMessageHandler(this);
        initCustomTitle();
        adapter = new MallRequestCallback(this);
        productListView = (ProductListView) findViewById(R.id.productListView);
        productListView.setOnItemClickListener(this);
        // currentId is read from AppPrefs before the title is set, so the title shows the stored
        // state.
        currentId = AppPrefs.getSelectedState();
        productListView.setOnRefreshListener(this);
        setTitleCount(currentId);
        TextView titleCount = getTitleCountView();
        Drawable rightDraw = getResources().getDrawable(R.drawable.icon_bojin);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first; the icon is placed on the left of the title count.
        rightDraw.setBounds(0, 0, rightDraw.getMinimumWidth(), rightDraw.getMinimumHeight());
        titleCount.setCompoundDrawables(rightDraw, null, null, null);
        findViewById(R.id.title_right_panel).setOnClickListener(new BobiDetailClickListener(this));
        // MallDataLoader and the first page request run on separate threads at the same time; the
        // first page starts at offset 0 with the dialog.
        new Thread(new MallDataLoader(this)).start();
        loadData(0, 10, true);
    }

    @Override
    protected void onDestroy() {
        // Header cleanup runs only when the list has an adapter.
        if (productListView.getAdapter() != null) {
            productListView.removeHeaderView(productListView.getHeaderLayout());
            productListView.getHeaderLayout().removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int index, long id) {
        // A position with no data item is ignored.
        if (adapter.getItemAtPosition(index) == null) {
            return;
        }
        Intent translateActivity = new Intent();
        // The product id goes out as a string extra under ID, and the result returns to
        // onActivityResult with request code 257.
        translateActivity.putExtra("ID", "" + ((ProductBean) adapter.getItemAtPosition(index)).getId());
        translateActivity.setAction("com.welrarix.huipai.user.PRODUCT_DETAILS");
        startActivityForResult(translateActivity, 257);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
