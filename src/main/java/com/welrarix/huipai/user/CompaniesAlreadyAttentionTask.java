/*
 * Requests the companies the user already follows. A one-entry list holding
 * AppPrefs.getUserLevelText() is sent under COMPANIES_ALREADY_LIST, with a new id in attribute
 * 10001. The activity's companyAdapter receives the reply, and the cancel listener uses that
 * adapter's tag to abandon the request.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Async loading task for company list.
 */
final class CompaniesAlreadyAttentionTask implements Runnable {
    final CompaniesAlreadyAttentionActivity activity;

    CompaniesAlreadyAttentionTask(CompaniesAlreadyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final String userId = AppPrefs.getUserLevelText();
        List<String> dataList = new ArrayList<String>();
        dataList.add(userId);
        NetMessage nm = new NetMessage();
        nm.setCode(Constants.COMPANIES_ALREADY_LIST);
        nm.putString(10001, IdGenerator.next());
        nm.setListAttribute(dataList);
        HoidApplication.getInstance().serverConnection.send(nm, activity.companyAdapter);
    }
}
