/*
 * Runs when the dialog it is set on is cancelled. It uses the product receiver's tag to cancel
 * that request on the server connection and to remove its listener from the SocketClient instance.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.DialogInterface;

import com.welrarix.huipai.user.net.SocketClient;

final class ExamineCancelListener implements DialogInterface.OnCancelListener {
    final ExamineProduct product;

    ExamineCancelListener(ExamineProduct product) {
        this.product = product;
    }

    public final void onCancel(DialogInterface dialog) {
        HoidApplication.getInstance().serverConnection.cancelRequest(this.product.receiver.getTag());
        SocketClient.getInstance((Context) null).cancelListener(this.product.receiver.getTag());
    }
}
