/*
 * Sends a follow-state update for the selected company from the followed-companies screen. Unlike
 * the search-screen toggle, any companyName other than "1" sends "1", so "0", "2" or another value
 * all become "1". Nothing is written back to the activity.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

/**
 * Task to toggle attention status.
 */
final class CompaniesAttentionToggleTask implements Runnable {
    final CompaniesAlreadyAttentionActivity activity;

    CompaniesAttentionToggleTask(CompaniesAlreadyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NetMessage message;
        if (activity.companyName.equals("1")) {
            message = RequestBuilder.buildUpdateRequest(
                    activity.companyId, AppPrefs.getUserLevelText(), "2");
        } else {
            message = RequestBuilder.buildUpdateRequest(
                    activity.companyId, AppPrefs.getUserLevelText(), "1");
        }
        HoidApplication.getInstance().serverConnection.send(message, new CompaniesAttentionToggleCallback(this));
    }
}
