package com.welrarix.huipai.user;

import android.view.View;

final class SourceHostClickListener implements View.OnClickListener {
    final ProductSourceActivity activity;

    SourceHostClickListener(ProductSourceActivity productSourceActivity) {
        activity = productSourceActivity;
    }

    @Override
    public final void onClick(View view) {
        // Toggles display of the server host when it is not the default one
        if (!AppPrefs.getPhoneNumber().equalsIgnoreCase("client.service.example")) {
            // The text is refreshed on every click before toggling. A gone view is shown and any other
            // state is hidden.
            activity.getIpTextView().setText(AppPrefs.getPhoneNumber());
            if (activity.getIpTextView().getVisibility() == View.GONE) {
                activity.getIpTextView().setVisibility(View.VISIBLE);
                return;
            } else {
                activity.getIpTextView().setVisibility(View.GONE);
                return;
            }
        }
    }
}
