/*
 * Returns the tapped entry to the caller. The entry at the clicked position in the activity's
 * letters array goes into the launching intent as "delivery". The result is set to -1 (RESULT_OK)
 * and the screen finishes.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ExpressItemClickListener implements AdapterView.OnItemClickListener {
    final ExpressActivity activity;

    ExpressItemClickListener(ExpressActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = this.activity.getIntent();
        intent.putExtra("delivery", this.activity.letters[position]);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
