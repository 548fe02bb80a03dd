/*
 * Android Handler that turns message codes into JSON results for one JsonCallBack. Code 1 forwards
 * the JSONObject carried in msg.obj. Codes 0 and 2 build an error object instead, and other codes
 * are ignored.
 */
package com.normetor.sdk.util;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调处理类
 */


public class ResultHandler extends Handler {

    private JsonCallBack jsonCallBack;


    public ResultHandler(JsonCallBack jsonCallBack) {
        this.jsonCallBack = jsonCallBack;

    }

    /**
     * Builds an object with error_code and reason keys; for code 0 that gives error_code -2 and a
     * server network message.
     */
    private JSONObject getResultJson(int errorCode, String errorMessage){
        JSONObject resultJson = null;
        try{
            resultJson = new JSONObject();
            resultJson.put("error_code", errorCode);
            resultJson.put("reason", errorMessage);

        } catch (JSONException e){
            e.printStackTrace();
        }
        return resultJson;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                jsonCallBack.jsonLoaded(getResultJson(-2, "Server network anomalies."));
                break;
            case 1:
                // Nothing is delivered when obj is null; an obj that is not a JSONObject throws
                // ClassCastException.
                if (jsonCallBack != null && msg.obj != null){
                    jsonCallBack.jsonLoaded((JSONObject)msg.obj);
                }
                break;
            case 2:

                jsonCallBack.jsonLoaded(getResultJson(-3, "Network anomaly."));
                break;
            default:
                break;
        }
    }

}
