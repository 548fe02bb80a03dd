/*
 * Requests the integral total count. It sends the device key when no usable user level text is
 * stored, and the level text otherwise.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class IntegralLoadRunnable implements Runnable {
    final MyIntegralActivity activity;
    
    IntegralLoadRunnable(MyIntegralActivity activity) {
        this.activity = activity;
    }
    
    public final void run() {
        String imeiStr = HoidApplication.imeiKey;
        String userLevel = AppPrefs.getUserLevelText();
        
        NetMessage request = new NetMessage();
        List args = new ArrayList();
        // Null, empty or "0" all count as signed out. This test is the exact negation of the one
        // in IntegralListRunnable, so both requests agree on the mode.
        if (userLevel == null || "".endsWith(userLevel) 
                || userLevel.equalsIgnoreCase("0")) {
            args.add(imeiStr);
            request.setCode(Constants.UNLOGIN_ENTERPRISECOUNT);
        } else {
            args.add(userLevel);
            request.setCode(Constants.LOGIN_ENTERPRISECOUNT);
        }
        request.putString(10001, IdGenerator.next());
        request.setListAttribute(args);
        
        HoidApplication.getInstance().serverConnection.send(request, 
                new IntegralLoadCallback(this));
    }
}
