/*
 * Flips the follow state of the selected company and sends it with buildUpdateRequest. companyName
 * holds the current state code here: "1" sends "2", while "2" or "0" send "1". The chosen value is
 * kept in activity.remark; for any other companyName, remark keeps its previous content and that
 * is sent.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

/**
 * Task to toggle attention status.
 */
final class CompaniesAttentionFindToggleTask implements Runnable {
    final CompaniesAttentionFindActivity activity;

    CompaniesAttentionFindToggleTask(CompaniesAttentionFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.companyName.equals("1")) {
            activity.remark = "2";
        } else if (activity.companyName.equals("2") || activity.companyName.equals("0")) {
            activity.remark = "1";
        }
        NetMessage nm = RequestBuilder.buildUpdateRequest(
                activity.companyId, AppPrefs.getUserLevelText(), activity.remark);
        HoidApplication.getInstance().serverConnection.send(nm, new CompaniesAttentionFindToggleCallback(this));
    }
}
