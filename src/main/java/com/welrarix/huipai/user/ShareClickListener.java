/*
 * Shares a text built from the share_content format, with the shop id and model filled in that
 * order. The share is titled with the app name and carries no image.
 */
package com.welrarix.huipai.user;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final ServiceActivity activity;

    ShareClickListener(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        String msg = String.format(activity.getResources().getString(R.string.share_content),
                activity.product.getShopId(), activity.product.getModel());

        activity.shareContent(activity.getResources().getString(R.string.app_name),
                msg, null);
    }
}
