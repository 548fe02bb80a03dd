/*
 * Shows a detail page in a WebView, either from inline HTML or from a URL passed in the launch
 * extras, behind a loading dialog. When a batch ID is supplied, it also creates a
 * ProductSourceCallback and starts ProductSourceTask on a background thread. Starting that task
 * depends on Wi-Fi and the saved "image_setting" preference. onBackPressed uses the callback's tag
 * to cancel that request while the dialog is showing, so the first back press stops loading and
 * only a later one leaves. isDoubleTap is a static helper that tests three motion events against
 * the platform double-tap timeout and slop.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;

/**
 * 图文详情页面(溯源)
 * 
 */
public class ProductSourceActivity extends BaseActivity {

    String batchId = "";
    /** html内容 */
    private String content;
    /** webView */
    private WebView webView;
    /** 标题 */
    TextView titleView;
    /** 是否溯源 */
    boolean isSource;
    private String url;
    private boolean imageSetting = false;
    ProgressAlertDialog loadingDialog;
    /**
     * Created only when a batch ID is present, so this field stays null otherwise.
     */
    ArrayList imageUrls;
    ProductSourceCallback handler;
    /**
     * First and last tap events kept for the double-tap test made through the touch listener.
     */
    MotionEvent firstTap;
    MotionEvent lastTap;
    boolean isFirst = true;

    String companyId;
    private View.OnTouchListener touchListener = new SourceTouchListener(this);

    /**
     * 判断两次点击是否构成双击
     */
    static boolean isDoubleTap(ProductSourceActivity activity, MotionEvent firstDown, MotionEvent firstUp,
            MotionEvent secondDown) {
        // All three events are needed. A missing first-up event means the first tap never
        // finished, so no double tap is reported.
        if (firstDown != null && secondDown != null) {
            if (firstUp == null) {
                return false;
            }
            // The gap is measured from the first finger-up to the second finger-down, not between
            // the two downs.
            if (secondDown.getEventTime() - firstUp.getEventTime() <= ViewConfiguration.getDoubleTapTimeout()) {
                int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
                int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
                int doubleTapSlop = ViewConfiguration.get(activity).getScaledDoubleTapSlop();
                // Squared distances are compared to avoid a square root. For example, a 30 px by
                // 40 px offset gives 2500, which counts as a double tap only if the slop exceeds
                // 50 px. The coordinates are truncated to int first.
                if (deltaX * deltaX + deltaY * deltaY < doubleTapSlop * doubleTapSlop) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected final void initCustomTitle() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);

        titleView = (TextView) findViewById(R.id.title);
        // A null title is shown as an empty string.
        titleView.setText(getTitle() == null ? "" : getTitle());
        TextView backBtn = getBackButton();
        backBtn.setOnClickListener(new SourceBackClickListener(this));
        // The title text gets its own click listener, separate from the back button's.
        titleView.setOnClickListener(new SourceHostClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // While the dialog is up, back cancels the pending batch request if it has not finished,
        // then stops the WebView, and the activity stays open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (null != handler && !handler.isFinished()) {
                HoidApplication.getInstance().serverConnection.cancelRequest(handler.getTag());
            }
            loadingDialog.dismiss();
            webView.stopLoading();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_source);
        initCustomTitle();
        webView = (WebView) findViewById(R.id.webview_source);
        SharedPreferences spf = getSharedPreferences("setting",
                MODE_PRIVATE);
        // "image_setting" defaults to false when it was never saved.
        imageSetting = spf.getBoolean("image_setting", false);
        Bundle bundle = getIntent().getExtras();
        batchId = bundle.getString("batchId");
        content = bundle.getString("content");
        isSource = bundle.getBoolean("isSource", false);
        url = bundle.getString("url");
        isFirst = bundle.getBoolean("isFirst", true);
        String title = bundle.getString("title");
        companyId = bundle.getString("companiesId");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(batchId)) {
            handler = new ProductSourceCallback(this, (byte) 0);
            imageUrls = new ArrayList();
            // The batch load starts on Wi-Fi, or on any connection when image_setting is false.
            // With image_setting true and no Wi-Fi, it is skipped.
            if ((AppUtils.isWifiConnected(this) || !imageSetting) && batchId.length() != 0) {
                new Thread(new ProductSourceTask(this)).start();
            }
        }
        WebSettings webSettings = webView.getSettings();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new ProductSourceWebClient(this, (byte) 0));
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setOnTouchListener(touchListener);
        // Inline content takes precedence over url. If both are empty, nothing loads and
        // loadingDialog stays null, which onBackPressed tolerates.
        if (!TextUtils.isEmpty(content)) {
            // A null base URL loads the HTML with no origin for resolving relative links.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            String loading = getString(R.string.loading);
            loadingDialog = new ProgressAlertDialog(this, loading);
            loadingDialog.show();
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            String loading = getString(R.string.loading);
            loadingDialog = new ProgressAlertDialog(this, loading);
            loadingDialog.show();

        }
        Intent backIntent = new Intent();
        // The result is set during creation, so even an immediate back press returns RESULT_OK
        // carrying this process ID.
        backIntent.putExtra("pid", android.os.Process.myPid());
        setResult(RESULT_OK, backIntent);
    }
}
