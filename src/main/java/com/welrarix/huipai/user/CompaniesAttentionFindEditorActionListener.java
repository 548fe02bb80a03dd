/*
 * Starts a fresh company search when the keyboard's search action fires. It does the same reset as
 * the search button, but hides the keyboard first.
 */
package com.welrarix.huipai.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Editor action listener for search input.
 */
final class CompaniesAttentionFindEditorActionListener implements TextView.OnEditorActionListener {
    final CompaniesAttentionFindActivity activity;

    CompaniesAttentionFindEditorActionListener(CompaniesAttentionFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; any other action id falls straight through to the
        // return.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Get keyword
            activity.keyword = activity.searchEdit.getText().toString().trim();
            // A keyword that is empty after trimming stops here, for example three spaces become
            // "" and nothing is sent.
            if (activity.keyword == null || activity.keyword.trim().length() <= 0) {
                return false;
            }

            // Hide keyboard
            activity.hideKeyboard();

            // Reset state and clear results
            CompaniesAttentionFindActivity.markNewSearch(activity);
            CompaniesAttentionFindActivity.resetLoadedCount(activity);
            CompaniesAttentionFindActivity.clearRefreshing(activity);
            activity.results.clear();
            activity.listView.refresh();

            // Start search
            CompaniesAttentionFindActivity.searchFirstPage(activity);
        }
        // False in every case reports the action as not consumed.
        return false;
    }
}
