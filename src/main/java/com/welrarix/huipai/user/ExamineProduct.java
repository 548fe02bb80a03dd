/*
 * Shows one examine activity's details and the user's apply, change, cancel and delete actions.
 * onResume loads the detail through ProductRequestTask on a background thread unless loaded is
 * set. handleDetailResponse parses the reply into productInfo, timeRange and timeRanges, fills the
 * views through ProductInfoLoader on the UI thread and posts a status to handler. Results from the
 * apply screen (request 256) and from request 1281 switch the buttons and trigger reloads.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.ExamineProductInfo;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品的详细信息
 */
public class ExamineProduct extends BaseActivity implements Serializable {
    ImageView pictureView;
    TextView startTimeView;
    TextView endTimeView;
    TextView addressView;
    TextView companyView;
    Button firstButton;
    Button cancelButton;
    LinearLayout disappearLayout;
    ImageView dropImage;
    Button deleteButton;
    LinearLayout infoPanel;
    ImageView endImage;
    ExamineProductInfo productInfo;
    Handler handler = new ExamineHandler(this);
    ProgressAlertDialog progressDialog;
    /**
     * When false, onResume fetches the detail again; it is cleared after a successful application.
     */
    boolean loaded;
    /**
     * Set once the apply screen reports success.
     */
    boolean changed = false;
    /**
     * Set when request 1281 returns 500, just before the reload it triggers.
     */
    boolean needsReload;
    ExamineQueryCallback receiver;
    List items = new ArrayList();
    /**
     * Selectable slots as "start--end" strings; handleDetailResponse appends to it.
     */
    ArrayList timeRanges = new ArrayList();
    String activityId;

    String flag;
    /**
     * The activity's own "start--end" text, built from columns 13 and 14 of the detail row.
     */
    String timeRange;

    /**
     * 解析详细信息：第一行为详情，其余行为可选的时间段
     */
    static void handleDetailResponse(ExamineProduct product, NetMessage response) {
        // The dialog is dismissed whatever the status; when the code is not "0", nothing else
        // happens and no message is sent.
        product.progressDialog.dismiss();
        if (((String) ((List) response.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
            Message message = Message.obtain();
            Map map = response.getListAttributes();
            List list;
            // List attribute 30002 holds rows: row 0 is the detail with at least 15 columns, and
            // each later row is a slot with its start and end in columns 0 and 1. A missing or
            // empty list posts 4 instead of 0.
            if (map != null && (list = (List) map.get(30002)) != null && list.size() > 0) {
                List row = (List) list.get(0);
                product.productInfo.setColumn0((String) row.get(0));
                product.productInfo.setColumn1((String) row.get(1));
                product.productInfo.setColumn2((String) row.get(2));
                product.productInfo.setColumn3((String) row.get(3));
                product.productInfo.setColumn4((String) row.get(4));
                product.productInfo.setColumn5((String) row.get(5));
                product.productInfo.setColumn6((String) row.get(6));
                product.productInfo.setColumn7((String) row.get(7));
                product.productInfo.setColumn8((String) row.get(8));
                product.productInfo.setColumn9((String) row.get(9));
                product.productInfo.setColumn10((String) row.get(10));
                product.productInfo.setColumn11((String) row.get(11));
                product.productInfo.setColumn12((String) row.get(12));
                product.productInfo.setStartTime((String) row.get(13));
                product.productInfo.setEndTime((String) row.get(14));
                // For example, start "09:00" and end "11:00" give "09:00--11:00"; each slot below
                // uses the same format.
                product.timeRange = (String) row.get(13) + "--" + (String) row.get(14);
                // Slots are appended, not replaced, so timeRanges has to be cleared before a
                // reload to avoid repeats, as the request 256 branch does.
                for (int i = 1; i < list.size(); i++) {
                    String range = (String) ((List) list.get(i)).get(0) + "--" + (String) ((List) list.get(i)).get(1);
                    product.timeRanges.add(range);
                }
                // View updates go through runOnUiThread, while the status goes to handler as a
                // separate message.
                product.runOnUiThread(new ProductInfoLoader(product));
                message.what = 0;
            } else {
                message.what = 4;
            }
            product.handler.sendMessage(message);
        }
    }

    /**
     * Starts ProductDetailRequestTask with the two values on a new thread; unlike loadDetail, no
     * dialog is shown here.
     */
    static void startActionTask(ExamineProduct product, String value1, String value2) {
        new Thread(new ProductDetailRequestTask(product, value1, value2)).start();
    }

    /**
     * 加载详细信息
     */
    private void loadDetail(String detailId) {

        // Each call shows a new dialog that ignores outside touches and whose cancel goes to
        // ExamineCancelListener, then starts ProductRequestTask for detailId on a new thread.
        String content = getResources().getString(R.string.handler);
        progressDialog = new ProgressAlertDialog(this, content);
        progressDialog.setOnCancelListener(new ExamineCancelListener(this));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread(new ProductRequestTask(this, detailId)).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1281:
                // Request 1281 returning 500 reloads the detail at once rather than waiting for
                // onResume.
                if (resultCode == 500) {
                    needsReload = true;
                    loadDetail(activityId);
                }
                break;
            case 256:
                if (resultCode == 500) {
                    // A successful apply switches to the applied state: the first button becomes
                    // "change", cancel is shown, and the end marker and delete button are hidden.
                    if (data.getBooleanExtra("isSuccess", false)) {
                        timeRanges.clear();
                        changed = true;
                        disappearLayout.setVisibility(View.VISIBLE);
                        firstButton.setText(R.string.examine_product_change);
                        firstButton.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        endImage.setVisibility(View.GONE);
                        deleteButton.setVisibility(View.GONE);
                        // Clearing loaded makes the onResume that Android runs after
                        // onActivityResult fetch the detail again.
                        loaded = false;
                    }

                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examine_product_particulars);
        initCustomTitle();
        productInfo = new ExamineProductInfo();
        Intent intent = getIntent();
        // "ID" names the activity to load; it is also reused for reloads after request 1281.
        activityId = intent.getStringExtra("ID");
        flag = intent.getStringExtra("flag");
        receiver = new ExamineQueryCallback(this);
        pictureView = (ImageView) findViewById(R.id.actionPicture);
        startTimeView = (TextView) findViewById(R.id.startTime);
        endTimeView = (TextView) findViewById(R.id.endTime);
        addressView = (TextView) findViewById(R.id.examineAddress);
        companyView = (TextView) findViewById(R.id.examineCompany);
        disappearLayout = (LinearLayout) findViewById(R.id.disapper_liner);
        // 展开
        dropImage = (ImageView) findViewById(R.id.dropgood);
        firstButton = (Button) findViewById(R.id.firstIWill);
        deleteButton = (Button) findViewById(R.id.examine_delete);
        infoPanel = (LinearLayout) findViewById(R.id.info_panel);
        endImage = (ImageView) findViewById(R.id.examine_activit_end);
        pictureView.setOnClickListener(new ProductDetailToggleListener(this));
        productInfo = new ExamineProductInfo();
        cancelButton = (Button) findViewById(R.id.cancel_activity);
        cancelButton.setOnClickListener(new ExamineSubmitListener(this));
        deleteButton.setOnClickListener(new ApplyDialogListener(this));
        firstButton.setOnClickListener(new ExamineApplyListener(this));
        dropImage.setOnClickListener(new ProductDetailDropToggleListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail loads on the first resume and again whenever loaded has been cleared.
        if (!loaded) {
            loadDetail(activityId);
        }
    }
}
