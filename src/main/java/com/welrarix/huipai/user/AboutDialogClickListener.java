/*
 * Dialog click listener for the about screen; the constructor stores the AboutActivity it was
 * created for.
 */
package com.welrarix.huipai.user;

import android.content.DialogInterface;

/**
 * Click listener for about dialog.
 */
final class AboutDialogClickListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    AboutDialogClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
