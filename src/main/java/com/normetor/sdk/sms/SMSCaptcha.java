/*
 * Keeps one shared SMSCaptcha, made lazily by getInstance. Each SMS action becomes a parameter
 * map, which goes to the inherited sendRequest with CommonFun.server, a CommonFun path constant
 * and the caller's callback.
 */
package com.normetor.sdk.sms;

import com.normetor.sdk.util.BaseData;
import com.normetor.sdk.util.CommonFun;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证类
 */

public class SMSCaptcha extends BaseData {

    /**
     * SMSCaptcha实例
     */
    private static SMSCaptcha captcha;

    private SMSCaptcha() {

    }

    public static SMSCaptcha getInstance(){
        // Created on the first call; later calls return the same object.
        if (captcha == null){
            captcha = new SMSCaptcha();
        }
        return captcha;
    }

    public void commitCaptcha(String phone, String code, ResultCallBack callBack) {
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);
        paramsMap.put("code", code);

        sendRequest(CommonFun.server, CommonFun.pathVerifySMSCODE, paramsMap, callBack);

    }

    /**
     * Sends an empty parameter map, so only the path sets this request apart.
     */
    public void getContentFriends(ResultCallBack callBack) {

        Map paramsMap = new HashMap();

        sendRequest(CommonFun.server, CommonFun.pathGETCONTACT_IN_SERVER, paramsMap, callBack);

    }

    public void sendCaptcha(String phone, ResultCallBack callBack){
        Map paramsMap = new HashMap();
        paramsMap.put("phone", phone);

        sendRequest(CommonFun.server, CommonFun.pathGETSMSCODE, paramsMap, callBack);

    }

}
