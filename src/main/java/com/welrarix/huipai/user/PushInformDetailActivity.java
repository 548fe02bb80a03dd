/*
 * Shows the detail of a push message, loaded in the background and parsed into a GoodsDetailBean.
 * onCreate reads msgType, msgId and time from the extras, shows a loading dialog that ignores
 * outside touches, and starts PushInformDetailLoader. handleDetailResult fills pushMessage from
 * the reply and tells the handler the outcome: 1 for a parsed row, 2 for an empty table and 4 for
 * a failure. The report icon opens a report screen by intent action, and a reply with result code
 * 500 shows a success toast. The detail link shows the message's link URL in the embedded WebView.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrarix.huipai.user.bean.GoodsDetailBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 推送消息详情页面
 * 
 */
public class PushInformDetailActivity extends BaseActivity implements View.OnClickListener {
    /** 标题 */
    TextView titleView;
    /** 分割线 */
    View strokeView;
    /** 根布局 */
    RelativeLayout layout;
    /** 消息类型 */
    String msgType;
    /** 消息ID */
    String msgId;
    /** 时间 */
    String time;
    /** 消息内容 */
    TextView contentView;
    /** 图片 */
    ImageView imageView;
    /** 消息时间 */
    TextView timeView;
    /** 消息详情文字 */
    TextView detailLink;
    /** 消息 */
    GoodsDetailBean pushMessage;
    /** webView */
    private WebView webView;
    /** 进度对话框 */
    ProgressAlertDialog loadingDialog;
    /** 加载控制 */
    PushInformDetailCallback controller;
    /** 加载处理器 */
    Handler handler = new PushInformDetailHandler(this);

    /**
     * 解析消息详情并通知处理器
     */
    static void handleDetailResult(PushInformDetailActivity activity, NetMessage result) {
        // Only result code "0" is parsed; any other code is reported to the handler as code 4.
        if (((String) ((List) result.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
            // Table 30002 holds the message rows, and only the first row is read.
            Map map = result.getListAttributes();
            Message message = Message.obtain();
            if (map != null) {
                activity.pushMessage = new GoodsDetailBean();
                // A null map gives code 4. A missing or empty table gives code 2, and pushMessage
                // is then a new bean with no fields set.
                List list = (List) map.get(30002);
                if (list != null && list.size() > 0) {
                    // Columns 0 to 5 are title, a numeric value stored as startPrice, content,
                    // image URL, summary and link URL. Column 1 must parse as an int, or parseInt
                    // throws.
                    List row = (List) list.get(0);
                    activity.pushMessage.setTitle((String) row.get(0));
                    activity.pushMessage.setStartPrice(Integer.valueOf(Integer.parseInt((String) row.get(1))));
                    activity.pushMessage.setContent((String) row.get(2));
                    activity.pushMessage.setImageUrl((String) row.get(3));
                    activity.pushMessage.setSummary((String) row.get(4));
                    activity.pushMessage.setLinkUrl((String) row.get(5));
                    // The time comes from the intent extra if one is set, otherwise from column 6
                    // when the row has at least 7 columns, otherwise from now, formatted with
                    // publicfun_time_format in Locale.CHINA.
                    if (activity.time != null && activity.time.length() > 0) {
                        activity.pushMessage.setTime(activity.time);
                    } else if (row.size() >= 7) {
                        activity.pushMessage.setTime((String) row.get(6));
                    } else {
                        DateFormat format = new SimpleDateFormat(activity.getString(R.string.publicfun_time_format),
                                Locale.CHINA);
                        activity.pushMessage.setTime(format.format(new Date()));
                    }
                    message.what = 1;
                } else {
                    message.what = 2;
                }
            } else {
                message.what = 4;
            }
            // The handler receives exactly one message per call, whichever branch set what.
            activity.handler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 4;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the report screen's reply (request 256) with custom result code 500 counts as a
        // successful report.
        if (requestCode == 256 && resultCode == 500) {
            Toast.makeText(this, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trash_can:
                // Reporting is ignored until the detail has loaded. It sends the title as "eId"
                // and the column-1 number, as text, as "msgId".
                if (pushMessage != null) {
                    String eId = pushMessage.getTitle();
                    String id = "" + pushMessage.getStartPrice();
                    Intent it = new Intent();
                    // The report screen is started by this custom action string rather than by
                    // class.
                    it.setAction("com.welrarix.huipai.user.PUSH_INFORM_REPORT_ACTIVITY");
                    it.putExtra("eId", eId);
                    it.putExtra("msgId", id);
                    startActivityForResult(it, 256);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
                break;
            case R.id.push_detail:
                String url = pushMessage.getLinkUrl();
                if (!"http://".equals(url) && url.length() > 0) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(pushMessage.getLinkUrl());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_inform_detail_activity);
        initCustomTitle();
        controller = new PushInformDetailCallback(this);
        Bundle bundle = getIntent().getExtras();
        msgType = bundle.getString("msgType");
        msgId = bundle.getString("msgId");
        time = bundle.getString("time");
        setTitle(getString(R.string.inform_detail));
        ImageView trach = getTrashCanView();
        trach.setImageResource(R.drawable.report_icon_selector);
        trach.setOnClickListener(this);
        trach.setVisibility(View.VISIBLE);
        strokeView = findViewById(R.id.stroke);
        layout = (RelativeLayout) findViewById(R.id.layout);
        contentView = (TextView) findViewById(R.id.push_content);
        timeView = (TextView) findViewById(R.id.push_time);
        titleView = (TextView) findViewById(R.id.push_title);
        imageView = (ImageView) findViewById(R.id.push_img);
        detailLink = (TextView) findViewById(R.id.push_detail);
        detailLink.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.push_webview);
        // The WebView stays hidden until the detail link is tapped.
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new PushInformDetailWebClient(this, (byte) 0));
        String loadingTip = getResources().getString(R.string.handler);
        loadingDialog = new ProgressAlertDialog(this, loadingTip);
        // With outside touches disabled, the dialog can only be dismissed by cancelling or by the
        // load flow, and a cancel goes through PushInformDetailCancelListener.
        loadingDialog.setOnCancelListener(new PushInformDetailCancelListener(this));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // The detail request runs off the UI thread; its parsed result returns through
        // handleDetailResult and handler.
        new Thread(new PushInformDetailLoader(this)).start();
    }
}
