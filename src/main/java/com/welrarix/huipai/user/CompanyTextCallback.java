/*
 * Handles a response whose status attribute 10005 reads "0" by replacing the activity's
 * pendingItems with the non-empty strings from the first row of list attribute 30002. Any other
 * status, or an error, leaves pendingItems unchanged.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class CompanyTextCallback extends TimedRequest {
    final ServiceActivity activity;

    private CompanyTextCallback(ServiceActivity activity) {
        this.activity = activity;
    }

    CompanyTextCallback(ServiceActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
    }

    @Override
    public final void onSuccess(final NetMessage responseBean) {
        // parse data
        String valu = ((List<String>) responseBean.getStringAttributes().get(10005))
                .get(0);
        if ("0".equals(valu)) {
            List<List<String>> dataAssignment = (List<List<String>>) responseBean.getListAttributes().get(
                    30002);
            if (dataAssignment != null && dataAssignment.size() > 0) {
                // The old items are cleared only when at least one new row arrived, so an absent
                // or empty 30002 keeps the previous list.
                if (activity.pendingItems.size() > 0)
                    activity.pendingItems.clear();
                for (String item : dataAssignment.get(0)) {
                    // Empty strings are skipped: a row ["a", "", "b"] yields pendingItems [a, b].
                    if (item.length() == 0) {
                        continue;
                    }
                    activity.pendingItems.add(item);
                }
            }
        }

    }
}
