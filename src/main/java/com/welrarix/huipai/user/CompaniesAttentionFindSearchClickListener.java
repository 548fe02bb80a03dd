/*
 * Starts a new company search from the search button, doing the same reset as the editor action
 * listener but without hiding the keyboard.
 */
package com.welrarix.huipai.user;

import android.view.View;

/**
 * Search button click listener for finding companies to follow.
 */
final class CompaniesAttentionFindSearchClickListener implements View.OnClickListener {
    final CompaniesAttentionFindActivity activity;

    CompaniesAttentionFindSearchClickListener(CompaniesAttentionFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Get keyword
        activity.keyword = activity.searchEdit.getText().toString().trim();
        // An empty keyword after trimming returns early, so the current results stay on screen.
        if (activity.keyword == null || activity.keyword.trim().length() <= 0) {
            return;
        }

        // Reset state and clear results
        CompaniesAttentionFindActivity.markNewSearch(activity);
        CompaniesAttentionFindActivity.resetLoadedCount(activity);
        CompaniesAttentionFindActivity.clearRefreshing(activity);
        activity.results.clear();
        activity.listView.refresh();

        // Start search
        CompaniesAttentionFindActivity.searchFirstPage(activity);
    }
}
