/*
 * Opens the REWARDS_PARTICULAR screen for a tapped reward row. It keeps the record on the activity
 * and passes seven of its values as extras.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrarix.huipai.user.bean.RewardRecord;

final class RewardsItemClickListener implements AdapterView.OnItemClickListener {
    final RewardsInformActivity activity;

    RewardsItemClickListener(RewardsInformActivity rewardsInformActivity) {
        this.activity = rewardsInformActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent();
        activity.rewardRecord=(RewardRecord) activity.rewardList.get(position);
        // Extra keys do not match the getters. Province goes under money, city under time,
        // district under number, street under buyNumber, zip under times, contact name under goOn
        // and phone under redBag.
        intent.putExtra("money", activity.rewardRecord.getProvince());
        intent.putExtra("time", activity.rewardRecord.getCity());
        intent.putExtra("number", activity.rewardRecord.getDistrict());
        intent.putExtra("buyNumber", activity.rewardRecord.getStreet());
        intent.putExtra("times", activity.rewardRecord.getZip());
        intent.putExtra("goOn", activity.rewardRecord.getContactName());
        intent.putExtra("redBag", activity.rewardRecord.getPhone());
        intent.setAction("com.welrarix.huipai.user.REWARDS_PARTICULAR");
        activity.startActivity(intent);
    }

}
