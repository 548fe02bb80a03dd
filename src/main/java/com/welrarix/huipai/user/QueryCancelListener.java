/*
 * When the query dialog is cancelled, cancels the pending request by the callback's tag on both
 * the server connection and the socket client. It then stores the product as failed and closes the
 * activity.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

/**
 * 取消查询监听
 */
final class QueryCancelListener implements DialogInterface.OnCancelListener {
    final ServiceActivity activity;

    QueryCancelListener(ServiceActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.requestCallback.getTag());
        SocketClient.getInstance((Context) null).cancelListener(
                activity.requestCallback.getTag());
        // The model is emptied and the shop id set to the query_failed text before
        // saveProductRecord, so the saved record marks the cancelled query.
        activity.product.setModel("");
        activity.product.setShopId(activity.getString(R.string.query_failed));
        activity.saveProductRecord();
        activity.finish();
    }
}
