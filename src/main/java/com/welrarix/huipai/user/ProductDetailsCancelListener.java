/*
 * Runs when the dialog it is attached to is cancelled. It removes the pending request identified
 * by productCallback's tag from both the server connection and the SocketClient listeners.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class ProductDetailsCancelListener implements DialogInterface.OnCancelListener {
    final ProductDetailsActivity activity;

    ProductDetailsCancelListener(ProductDetailsActivity productDetailsActivity) {
        activity = productDetailsActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        HoidApplication.getInstance().serverConnection.cancelRequest(activity.productCallback.getTag());
        SocketClient.getInstance((Context) null).cancelListener(activity.productCallback.getTag());
    }
}
