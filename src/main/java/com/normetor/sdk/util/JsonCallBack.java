/*
 * Callback that receives a result as a JSONObject.
 */
package com.normetor.sdk.util;

import org.json.JSONObject;

/**
 * 返回回调处理类
 */


public interface JsonCallBack {

    public void jsonLoaded(JSONObject obj);

}
