/*
 * Shows activity.rewardList, which is read on each call rather than copied, so it reflects changes
 * after notifyDataSetChanged. Each row is inflated from rewards_inform_item and reused through a
 * RewardsViewHolder tag.
 */
package com.welrarix.huipai.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.RewardRecord;

/**
 * 中奖信息list的adpter
 * 
 */
final class RewardsListAdapter extends BaseAdapter {
    final RewardsInformActivity activity;

    private RewardsListAdapter(RewardsInformActivity rewardsinformactivity) {
        this.activity = rewardsinformactivity;
    }

    /**
     * The byte argument is ignored. It only selects this package-visible constructor over the
     * private one.
     */
    RewardsListAdapter(RewardsInformActivity rewardsinformactivity, byte unused) {
        this(rewardsinformactivity);
    }

    public final int getCount() {

        return activity.rewardList.size();
    }

    public Object getItem(int position) {
        return activity.rewardList.get(position);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RewardsViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RewardsViewHolder(activity);
            // Inflating with a null parent ignores the layout params of the item's root view.
            convertView = activity.inflater.inflate(R.layout.rewards_inform_item, null);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.rewards_time);
            viewHolder.rewardsView = (TextView) convertView.findViewById(R.id.rewards_rewards);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RewardsViewHolder) convertView.getTag();
        }

        // The time view shows getDetail() and the rewards view shows getProvince(). A tapped row
        // sends that same province value as money.
        viewHolder.timeView.setText(((RewardRecord) activity.rewardList.get(position)).getDetail());
        viewHolder.rewardsView.setText(((RewardRecord) activity.rewardList.get(position)).getProvince());

        return convertView;
    }

}
