/*
 * Sends POST requests with Apache HttpClient and returns the response body as a string. For each
 * call, post builds a new client through getDefaultHttpClient and fills the body from
 * getParamsString, which joins the map into key=value pairs and passes them through
 * LibJuheSDK.Encrypt. The finally block then aborts the request and shuts down that client, so
 * nothing is reused between calls. Callers get null for a missing URL and an empty string for any
 * failure.
 */
package com.normetor.sdk.network;

import com.normetor.sdk.util.LibJuheSDK;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络交互处理工具
 */


public class HttpClientUtils {

    /**
     * 字符集定义
     */
    private static final String CHARSET_UTF8 = "UTF-8";

    /**
     * 关闭链接资源
     * @param method
     * @param client
     */
    private static void abortConnection(final HttpRequestBase method,
                                        final HttpClient client) {
        // Each step has its own try, so a failed abort still lets the connection manager shut
        // down.
        if (method != null) {
            try {
                method.abort();
            } catch (Exception ignored) {
            }
        }
        if (client != null) {
            try {
                client.getConnectionManager().shutdown();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 获取客户端
     * @param charSet
     * @return
     */
    private static DefaultHttpClient getDefaultHttpClient(String charSet) {

        BasicHttpParams httpParams = new BasicHttpParams();

        // Both values are in milliseconds: 20 seconds to connect and 20 seconds of socket
        // inactivity while reading.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);

        // Redirect the property
        HttpClientParams.setRedirecting(httpParams, true);

        // Set user agent
        String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
        HttpProtocolParams.setUserAgent(httpParams, userAgent);

        return new DefaultHttpClient(httpParams);
    }

    public static String getParamsString(Map params) {
        // Null or empty maps give an empty string, which also keeps deleteCharAt below from
        // running on an empty buffer.
        if (params == null || params.size() == 0){
            return "";
        }

        StringBuffer paramString = new StringBuffer();
        Iterator paramIterator = params.entrySet().iterator();
        while (paramIterator.hasNext()){
            Map.Entry mapEntry = (Map.Entry) paramIterator.next();

            // Keys and values are cast to String, so other types throw ClassCastException, which
            // post catches.
            paramString.append((String) mapEntry.getKey());
            paramString.append("=");
            paramString.append((String) mapEntry.getValue());
            paramString.append("&");
        }
        // Drops the trailing ampersand: phone=1&code=2& becomes phone=1&code=2, in the map's
        // iteration order.
        paramString.deleteCharAt(paramString.length() - 1);

        return LibJuheSDK.Encrypt(paramString.toString());

    }

    public static String post(String url, Map params) {
        return post(url, params, CHARSET_UTF8);
    }

    public static String post(String url, Map params, String charSet) {
        if (url == null || "".equals(url)){
            return null;
        }
        DefaultHttpClient client = null;
        HttpPost httpPost = null;
        try{
            client = getDefaultHttpClient(charSet);
            httpPost = new HttpPost(url);

            if (params != null && params.size() > 0) {

                StringEntity stringEntity = null;
                // A null or empty charSet falls back to StringEntity's default encoding.
                if (charSet == null || "".equals(charSet)){
                    stringEntity = new StringEntity(getParamsString(params));
                }else{
                    stringEntity = new StringEntity(getParamsString(params), charSet);
                }
                httpPost.setEntity(stringEntity);
            }

            HttpResponse response = client.execute(httpPost);

            int statusCode = response.getStatusLine().getStatusCode();
            // Any status but 200 becomes a BizException, which the catch below logs, so the caller
            // gets an empty string.
            if (statusCode != HttpStatus.SC_OK) {
                throw new BizException();
            }
            // The body is decoded as UTF-8 whatever charSet was passed.
            return EntityUtils.toString(response.getEntity(), CHARSET_UTF8);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            abortConnection(httpPost, client);
        }

        return "";
    }

}
