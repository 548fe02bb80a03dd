/*
 * Text watcher that asks the list activity to refresh on every text change; the before and after
 * callbacks do nothing.
 */
package com.welrarix.huipai.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Requests list refresh when the text changes.
 */
final class ListRefreshWatcher implements TextWatcher {
    final LotterySelectNumberListActivity activity;

    ListRefreshWatcher(LotterySelectNumberListActivity mLotterySelectNumberListActivity) {
        activity = mLotterySelectNumberListActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs for every edit, deletions included, so each keystroke requests a refresh.
        activity.requestRefresh();
    }

}
