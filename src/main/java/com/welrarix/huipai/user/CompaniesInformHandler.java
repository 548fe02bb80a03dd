/*
 * Fills the inform list from the local CityRepository once the server exchange ends, giving each
 * city record a count from countCities. Code 0 is the success path and 4 the error path posted by
 * the callback. Both rebuild informList from getCitiesOf(userId) and set per-city counts before
 * handing the list to listView.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welrarix.huipai.user.bean.RecordBean;
import com.welrarix.huipai.user.dao.CityRepository;

/**
 * Handler for company inform activity.
 */
final class CompaniesInformHandler extends Handler {
    private CompaniesInformActivity activity = null;

    public CompaniesInformHandler(CompaniesInformActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadingDialog.dismiss();
                // On success, an empty local list leaves the views as they were, with the dialog
                // already dismissed.
                activity.informList = CityRepository.getInstance(
                        activity).getCitiesOf(activity.userId);
                if (activity.informList == null || activity.informList.size() <= 0) {
                    break;
                }
                for (int index = 0; index < activity.informList.size(); index++) {
                    String cityCode = ((RecordBean) activity.informList.get(index)).getCode();
                    // userId must parse as an int. Each record's count comes from countCities with
                    // the fixed "0" and its own code, so three records mean three repository
                    // queries.
                    int count = CityRepository.getInstance(activity).countCities(
                            Integer.parseInt(activity.userId), "0", cityCode);
                    ((RecordBean) activity.informList.get(index)).setCount(count);
                }
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.listView.setData(activity.informList);
                break;
            case 4:
                activity.informList = CityRepository.getInstance(activity).getCitiesOf(activity.userId);
                if (activity.informList != null && activity.informList.size() > 0) {
                    for (int index = 0; index < activity.informList.size(); index++) {
                        String cityCode = ((RecordBean) activity.informList.get(index)).getCode();
                        int count = CityRepository.getInstance(activity).countCities(
                                Integer.parseInt(activity.userId), "0", cityCode);
                        ((RecordBean) activity.informList.get(index)).setCount(count);
                    }
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.listView.setData(activity.informList);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
