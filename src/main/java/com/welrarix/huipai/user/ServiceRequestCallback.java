package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;
import com.welrarix.huipai.user.tools.AppUtils;

final class ServiceRequestCallback extends TimedRequest {
    final ServiceActivity activity;

    ServiceRequestCallback(ServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {


        // The loading dialog is hidden first on every error path.
        activity.loadingDialog.dismiss();
        // When offline, a non-history scan is saved with code 4 when isDrarevia is 0 and 3
        // otherwise. The fallback page shows unless the product is selected. Message 113 then goes
        // to the UI handler, and no error text is shown.
        if (!AppUtils.isNetworkAvailable(activity)) {
            if (!activity.isHistory) {
                activity.getApplicationContext();
                AppUtils.recordScanInfo(activity.code, activity.isDrarevia == 0 ? 4 : 3);
            }
            activity.isWidePage = activity.product.isSelected();
            if (!activity.isWidePage) {
                Message.obtain(activity.uiHandler, 101, null).sendToTarget();
            }
            Message.obtain(activity.uiHandler,
                    113, null).sendToTarget();
            return;
        }
        // Error code -1 also saves a non-history scan offline. The error message is shown in
        // either case.
        if (errorCode == -1) {
            if (!activity.isHistory) {
                activity.getApplicationContext();
                AppUtils.recordScanInfo(activity.code, activity.isDrarevia == 0 ? 4 : 3);
            }
        }
        activity.showErrorMessage(errorMessage);

    }

    @Override
    public final void onSuccess(final NetMessage responseMessage) {
        activity.handleResponse(responseMessage);
    }

}
