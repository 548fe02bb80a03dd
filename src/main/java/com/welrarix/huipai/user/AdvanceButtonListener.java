package com.welrarix.huipai.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Saves the current version and opens the camera preview.
 */
final class AdvanceButtonListener implements View.OnClickListener {
    // Advance prompt activity
    final AdvanceActivity activity;

    AdvanceButtonListener(AdvanceActivity mAdvanceActivity) {
        activity = mAdvanceActivity;
    }

    /**
     * commit writes synchronously, so the stored value is on disk before the camera preview
     * starts.
     */
    @Override
    public final void onClick(View v) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("version", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Mode 0 is a private preferences file. AppPrefs.getTotalCount() is stored under
        // "Version".
        editor.putInt("Version", AppPrefs.getTotalCount());
        editor.commit();
        activity.startActivity(new Intent("com.welrarix.huipai.user.CAMERA_PREVIEW_HOID"));
        // Finished, so Back from the preview does not return to this prompt.
        activity.finish();
    }

}
