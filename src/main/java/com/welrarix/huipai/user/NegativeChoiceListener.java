/*
 * Opens the activity's shelf-life alarm only when the reported index is negative; zero and
 * positive indexes are ignored.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.widget.OnIndexChangedListener;

final class NegativeChoiceListener implements OnIndexChangedListener {
    final ServiceActivity activity;

    NegativeChoiceListener(ServiceActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onIndexChanged(int pos) {
        if (pos < 0) {
            activity.openShelfLifeAlarm();
        }
    }
}
