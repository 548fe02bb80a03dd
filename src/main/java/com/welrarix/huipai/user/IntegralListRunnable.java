/*
 * Builds and sends one page request for the integral list. It chooses the signed-in or signed-out
 * request code from the stored user level text.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class IntegralListRunnable implements Runnable {
    final MyIntegralActivity activity;
    final int page;
    final int pageSize;

    IntegralListRunnable(MyIntegralActivity activity, int page) {
        this.activity = activity;
        this.page = page;
        // Fixed at 10, which matches the item count MyIntegralHandler compares against before
        // removing the list footer.
        pageSize = 10;
    }

    public final void run() {
        String imeiStr = HoidApplication.imeiKey;
        String userLevel = AppPrefs.getUserLevelText();
        String pageText = Integer.toString(page);
        String sizeText = Integer.toString(pageSize);
        List args = new ArrayList();
        NetMessage request = new NetMessage();
        // "".endsWith(userLevel) is true only for an empty string, so this branch needs a
        // non-empty value other than "0".
        if (userLevel != null && !("".endsWith(userLevel))
                && !userLevel.equalsIgnoreCase("0")) {
            // The signed-in order is device key, level text, page, size. Page 2 with level "5"
            // sends [key, "5", "2", "10"].
            args.add(imeiStr);
            args.add(userLevel);
            args.add(pageText);
            args.add(sizeText);
            request.setCode(Constants.LOGIN_ENTERPRISE);
        } else {
            args.add(imeiStr);
            args.add(pageText);
            args.add(sizeText);
            request.setCode(Constants.UNLOGIN_ENTERPRISE);
        }
        request.putString(10001, IdGenerator.next());
        request.setListAttribute(args);

        HoidApplication.getInstance().serverConnection.send(request,
                new IntegralListCallback(this));
    }
}
