/*
 * Collects a star rating and a text comment for one examine item, whose id arrives as the "id"
 * extra. The title bar's share button is relabelled as the submit action, and onFeedBack checks
 * the text and the network before showing a progress dialog and running ExamineFeedBackRequestTask
 * on a new thread.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.HintEditText;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

public class ExamineFeedBack extends BaseActivity {
    RatingBar ratingBar;
    HintEditText hintEdit;
    private String content = "";
    String examineId = "";
    ProgressAlertDialog progressDialog = null;
    Handler handler = new ExamineFeedBackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        initCustomTitle();
        // 获取 examine id
        Intent intent = getIntent();
        examineId = intent.getStringExtra("id");
        ratingBar = (RatingBar) findViewById(R.id.product_rating);
        hintEdit = (HintEditText) findViewById(R.id.hint_edit);
        hintEdit.setHintText(getString(R.string.comment_default));
        // The inherited share button is reused as the submit button, given the commit label and
        // made visible.
        getShareButton().setOnClickListener(new ExamineFeedBackClickListener(this));
        getShareButton().setText(getResources().getString(R.string.commit_app_feed));
        getShareButton().setVisibility(View.VISIBLE);
    }

    /**
     * 提交反馈
     */
    public void onFeedBack(View view) {
        // 反馈信息
        content = hintEdit.getContent().trim();
        // Text that is empty after trimming shows a toast and sends nothing; the network check
        // comes second, so whitespace-only text never reaches it.
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.examine_toast_feedback_empty);
        } else {
            if (AppUtils.isNetworkConnected(this)) {
                String newData = getResources().getString(R.string.data_is_processing);
                progressDialog = new ProgressAlertDialog(this, newData);
                progressDialog.setOnCancelListener(new ExamineFeedBackCancelListener(this));
                progressDialog.show();
                // The request starts only after the dialog is shown, and cancelling the dialog is
                // handled by ExamineFeedBackCancelListener.
                new Thread(new ExamineFeedBackRequestTask(this, (byte) 0)).start();
            } else {
                showToast(R.string.network_not_valid);
            }
        }
    }
}
