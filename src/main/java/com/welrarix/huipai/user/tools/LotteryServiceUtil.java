/*
 * Logs a user into a third-party lottery web service on background threads, then reports the
 * outcome to the app's own server. sendLoginLotteryRequest saves the context in a static field and
 * starts a thread that calls sendLotteryLogin. sendLotteryLogin sends a signed GET request and
 * passes a JSON reply to parseJson, then copies the HTTP client's cookies into the WebView cookie
 * store. parseJson stores the success flag and login time in PublicPara and the result code in the
 * static code field. sendLoginLotteryRecode then sends these values to the server on another
 * thread, so the context must be set before cookies are synced.
 */
package com.welrarix.huipai.user.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.PublicPara;
import com.welrarix.huipai.user.net.NetMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 第三方登陆接口
 **/
public class LotteryServiceUtil {
    private static Context context ;
    private static int code = 0;
    //第三方登陆接口
    public static void sendLotteryLogin(String userId) {
        // An id of "0" is sent unchanged; any other id gets the "drarevia" prefix, so "42" becomes
        // "drarevia42".
        String triUserId;
        String loginId = userId;
        if ("0".equals(loginId)) {
            triUserId = userId;
        } else {
            triUserId = "drarevia" + loginId;
        }
        long time = System.currentTimeMillis();
        // The sign is the MD5 of the prefixed id, the millisecond timestamp and the app's lottery
        // login key, joined in that order; the same time value goes in the URL's timestamp
        // parameter.
        String md5_key = AppUtils.md5(triUserId + time + HoidApplication.getInstance()
                .getLotteryLoginKey());
        String fetcher = "http://wx.500.com/user/index.php?c=coop&a=getcoopinfo&coop_type=drarevia&hzname=" + triUserId + "&timestamp=" + time + "&sign=" + md5_key;
        HttpGet request = new HttpGet(fetcher);
        HttpResponse httpResponse = null;
        HttpClient client = null;
        try {
            client = new DefaultHttpClient();
            httpResponse = client.execute(request);
            // Responses other than 200 are ignored: no PublicPara value is set and no report is
            // sent.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                // Bodies of five characters or fewer are skipped, because substring(0, 6) below
                // needs at least six.
                if (!TextUtils.isEmpty(result) && result.length() > 5) {
                    String msg = result.substring(0, 6);
                    // Bodies that start like an HTML page, or that equal "sign error", are not
                    // parsed; the else branch stores the request time and sends a report with the
                    // code already held.
                    if (!"<html>".equals(msg) && !"<!DOCT".equals(msg) && !"sign error".equals(result)) {
                        parseJson(result);
                        DefaultHttpClient httpClient = (DefaultHttpClient) client;
                        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
                        if (cookies != null) {
                            CookieSyncManager.createInstance(context);
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.setAcceptCookie(true);
                            // All existing WebView cookies are removed first, so only this login's
                            // cookies remain, each stored as "name=value; domain=..." under the
                            // fixed host.
                            cookieManager.removeAllCookie();
                            for (int i = 0; i < cookies.size(); i++) {
                                Cookie cookie = cookies.get(i);
                                String cookieString = cookie.getName() + "=" + cookie.getValue()
                                        + "; domain=" + cookie.getDomain();
                                cookieManager.setCookie("500.com", cookieString);
                            }
                            CookieSyncManager.getInstance().sync();
                        }
                    } else {
                        PublicPara.setLoginLotteryTime(String.valueOf(time));
                        sendLoginLotteryRecode();
                    }
                }
                // The URL is saved for every 200 response, even when the body was too short or
                // rejected.
                PublicPara.setLoginLotteryURL(fetcher);
            }
        } catch (IOException e) {
        } finally {
            if (client != null) {
                // Shutting down the connection manager in finally releases the client's
                // connections on both the success and the exception path.
                client.getConnectionManager().shutdown();
            }
        }
    }

    public static void parseJson(String result) {
        if (!TextUtils.isEmpty(result)) {
            JSONTokener jsonTokener = new JSONTokener(result);
            try {
                JSONObject object = (JSONObject) jsonTokener.nextValue();
                String msg = object.getString("msg");
                // The static code is read later by the report thread, so it holds the last parsed
                // value.
                code = object.getInt("code");
                int loginTime = object.getInt("loginTime");
                // Code 1 marks the lottery login as successful; any other value marks it as
                // failed.
                if (code == 1) {
                    PublicPara.setLoginLottery(true);
                } else {
                    PublicPara.setLoginLottery(false);
                }
                PublicPara.setLoginLotteryTime(String.valueOf(loginTime));
                sendLoginLotteryRecode();
                Log.i("test", "msg:" + msg + "   code:" + code + "  loginTime:" + loginTime);
            } catch (JSONException e) {
                // A missing key or unparsable body marks the login as failed and sends no report.
                PublicPara.setLoginLottery(false);
                Log.w("test", "parseJson failed", e);
            }
        }
    }

    /**
     * Returns at once; the network check and the login run on a new thread.
     */
    public static void sendLoginLotteryRequest(String userId, Context context) {
        final String loginId = userId;
        LotteryServiceUtil.context = context;
        // 发起登陆第三方请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isNetworkAvailable(context)) {
                    return;
                }
                if (!TextUtils.isEmpty(loginId)) {
                    LotteryServiceUtil.sendLotteryLogin(loginId);
                }
            }
        }).start();
    }

    public static void sendLoginLotteryRecode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The report list order is user level text, login time, result code, device id;
                // the values are read when the thread runs, not when it is started.
                List<String> list = new ArrayList<String>();
                list.add(AppPrefs.getUserLevelText());
                list.add(PublicPara.getLoginLotteryTime());
                list.add(String.valueOf(code));
                list.add(AppUtils.getDeviceId());
                NetMessage msg = new NetMessage();
                msg.setCode(Constants.LOGIN_LOTTERY_RECOD);
                msg.putString(10001, IdGenerator.next());
                msg.setListAttribute(list);
                HoidApplication.getInstance().serverConnection.send(msg, null);
            }
        }).start();
    }
}
