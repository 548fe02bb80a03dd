/*
 * Posts a query string to one of three HTTPS endpoints on the configured host and reports the
 * outcome to a Handler as Message codes. queryType selects both the endpoint and how the JSON
 * reply is read: 1 for a code lookup, 2 for a parcel lookup, 3 for a site safety check. Success
 * sends the message from obtainMessage with what set and details in a Bundle under paraOne to
 * paraFour; failures send empty messages whose codes depend on the type.
 */
package com.welrarix.huipai.user.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.HttpsPostClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器接口查询
 */
public final class ServiceQueryTask implements Runnable {
    /**
     * Must be 1, 2 or 3; any other value leaves requestUrl unset and skips both switches' cases.
     */
    private int queryType;
    /**
     * Read only for type 1 replies whose codeBelong is not 1: 1 reads a "summary" object, 2 reads
     * an entry with "title", "link" and "db:attribute".
     */
    private int variant;
    private Bundle data;
    private Handler handler;
    private Context context;
    private Message message;
    private HttpsPostClient httpClient;
    /**
     * Stays null when the post or JSON parse fails; the first read from it in the second switch
     * then throws and sends that type's error code.
     */
    private JSONObject response;

    /**
     * 拼接出来的请求的url地址
     */
    private String requestUrl;

    /**
     * 请求发送的内容
     */
    private String code;

    /**
     * 域名字符串
     */
    private String host;

    /**
     * 图片url
     */
    private String imageUrl;

    /**
     * 链接
     */
    private String link;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 价格
     */
    private String interval;

    public ServiceQueryTask(Handler handler, Context context, String code,
                            int variant, int queryType) {
        this.handler = handler;
        this.variant = variant;
        this.queryType = queryType;
        this.code = code;
        this.context = context;
        this.host = AppUtils.getServerHost(context);
        this.httpClient = new HttpsPostClient(context);
        data = new Bundle();
    }

    @Override
    public final void run() {
        // Only the success branches send this message; error branches use sendEmptyMessage
        // instead.
        message = this.handler.obtainMessage();

        switch (queryType) {
            case 1: // 条码查询
                StringBuilder b1 = new StringBuilder("https://");
                b1.append(host);
                b1.append(":8443/mds/codesvc2/scanlinecode/query.do");
                requestUrl = b1.toString();
                break;
            case 2: // 快递单查询
                StringBuilder b2 = new StringBuilder("https://");
                b2.append(host);
                b2.append(":8443/mds/codesvc2/expressDelivery/query.do");
                requestUrl = b2.toString();
                break;
            case 3: // 网址安全检查
                StringBuilder b3 = new StringBuilder("https://");
                b3.append(host);
                b3.append(":8443/mds/codesvc2/checkWebSafe.do");
                requestUrl = b3.toString();
                break;
        }

        try {
            byte[] buf = httpClient.post(requestUrl, code, "utf-8");
            String json = new String(buf, "UTF-8");
            response = new JSONObject(json);
        } catch (Exception e) {
            // 请求异常
        }

        switch (queryType) {
            case 1:
                try {
                    int resultCode = response.getInt("resultCode");
                    JSONObject resultJson = response.getJSONObject("result");
                    if (resultCode == 1) {
                        // codeBelong 1 means the code is answered directly: the result string goes
                        // in obj, imageUrl is the marker "ownbrand", and what is 7.
                        int codeBelong = response.getInt("codeBelong");
                        if (codeBelong == 1) {
                            message.obj = resultJson.getString("result");
                            productName = resultJson.getString("productName");
                            imageUrl = "ownbrand";
                            message.what = 7;
                        } else {
                            if (variant == 1) {
                                JSONObject summary = resultJson.getJSONObject("result")
                                        .getJSONObject("summary");
                                productName = summary.getString("name");
                                imageUrl = summary.getString("imgurl");
                                interval = summary.getString("interval");
                                // An interval ending in ":0.0" is treated as zero and replaced by
                                // an empty string.
                                if (interval == null
                                        || interval.endsWith(":0.0")) {
                                    interval = "";
                                }
                                message.what = 4;
                            } else if (variant == 2) {
                                JSONObject titleJson = resultJson.getJSONObject(
                                        "title");
                                productName = titleJson.getString("$t");

                                JSONArray linkJsonArray = resultJson.getJSONArray(
                                        "link");
                                // The image and page URLs are the "@href" of the third and fourth
                                // link entries and the interval is the "$t" of the seventh
                                // attribute, so shorter arrays throw and take the error path.
                                imageUrl = linkJsonArray.getJSONObject(2)
                                        .getString("@href");
                                link = linkJsonArray.getJSONObject(3).getString(
                                        "@href");

                                JSONArray valueJsonArray = resultJson.getJSONArray(
                                        "db:attribute");
                                interval = valueJsonArray.getJSONObject(6)
                                        .getString("$t");
                                if (interval == null
                                        || interval.equals("0.00")) {
                                    interval = "";
                                }
                                // 判断链接是否存在
                                if (link == null || link.equals("")) {
                                    message.what = 4;
                                } else {
                                    message.what = 5;
                                }
                            }
                        }
                        // For a variant other than 1 or 2 with codeBelong not 1, what stays at its
                        // default 0 and the Bundle values are null.
                        data.putString("paraOne", productName);
                        data.putString("paraTwo", imageUrl);
                        data.putString("paraThree", link);
                        data.putString("paraFour", interval);
                        message.setData(data);
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(9);
                    }
                } catch (Exception e) {
                    // With no network the handler gets -1 and then 9; with a network it gets only
                    // 9.
                    if (!AppUtils.isNetworkAvailable(context)) {
                        handler.sendEmptyMessage(-1);
                    }
                    handler.sendEmptyMessage(9);
                }
                break;
            case 2:
                try {
                    // For type 2 a resultCode other than 1 sends 9, and any exception sends -1.
                    int resultCode = response.getInt("resultCode");
                    if (resultCode == 1) {
                        JSONObject jsonResult = response.getJSONObject("result");
                        productName = jsonResult.getString("url");
                        data.putString("paraOne", productName);
                        message.what = 6; // 快递详情显示
                        message.setData(data);
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(9);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }
                break;

            case 3:

                try {
                    // resultCode is compared as the string "1"; otherwise 3 is sent, and any
                    // exception sends -2.
                    if (response.getString("resultCode").equals("1")) {
                        message.arg1 = response.getInt("urlType");
                        // urlType 0 or 1 is sent in arg1 alone; other types also put webstate in
                        // arg2 and the message text in paraOne, with what 2 in both cases.
                        if (message.arg1 != 0 && message.arg1 != 1) {
                            JSONObject resultObject = response.getJSONObject(
                                    "result");
                            JSONObject insideResult = resultObject.getJSONObject(
                                    "result");
                            message.arg2 = insideResult.getInt("webstate");
                            productName = insideResult.getString("msg");
                            data.putString("paraOne", productName);
                        }
                        message.what = 2;
                        message.setData(data);
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-2);
                }
                break;
        }
    }
}
