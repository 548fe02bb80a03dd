/*
 * Two-outcome callback, with one method for confirm and one for cancel.
 */
package com.welrarix.huipai.user.widget;

public interface ConfirmCallback {
    void onConfirm();
    void onCancel();
}
