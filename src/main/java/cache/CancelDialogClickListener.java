/*
 * Confirm handler for the back-press exit dialog: it closes that dialog, then finishes the
 * registration activity.
 */
package cache;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final UserRegistActivity activity;

    CancelDialogClickListener(UserRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
