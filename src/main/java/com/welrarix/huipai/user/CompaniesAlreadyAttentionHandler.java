/*
 * Applies list-load results to the followed-companies screen, chosen by msg.what. Codes 0 and 1
 * copy companies into recentCompanies and refresh the list, 4 and 400 switch to the empty view, 2
 * shows a toast, and 3 opens the enterprise culture screen for the current companyId.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Handler for company attention activity.
 */
final class CompaniesAlreadyAttentionHandler extends Handler {
    private CompaniesAlreadyAttentionActivity activity = null;

    public CompaniesAlreadyAttentionHandler(CompaniesAlreadyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Update list
                activity.recentCompanies.clear();
                activity.recentCompanies.addAll(activity.companies);
                activity.listView.setData(activity.recentCompanies);
                activity.listView.refresh();
                activity.loadingDialog.dismiss();
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                break;
            case 1:
                // This branch refreshes without setData or dismissing the dialog, so listView must
                // already hold recentCompanies; a null or empty companies list shows the empty
                // view instead.
                if (activity.companies != null && activity.companies.size() > 0) {
                    activity.recentCompanies.clear();
                    activity.recentCompanies.addAll(activity.companies);
                    activity.listView.refresh();
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
                break;
            case 2:
                Toast.makeText(activity, activity.getString(R.string.not_companies_introduce),
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Intent ec = new Intent();
                ec.setAction("com.welrarix.huipai.user.ENTERPRISE_CULTURE");
                ec.putExtra("companyId", activity.companyId);
                activity.startActivity(ec);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case 4:
                activity.loadingDialog.dismiss();
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                break;
            // 400 is posted by the list callback when the request fails.
            case 400:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.network_not_valid),
                        Toast.LENGTH_SHORT).show();
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                break;
        }
    }
}
