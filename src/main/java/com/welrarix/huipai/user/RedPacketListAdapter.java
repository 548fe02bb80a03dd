/*
 * Adapter that shows the activity's rewards list, one row per entry. It reads the list each time
 * it is asked, so calling notifyDataSetChanged after the list changes is enough to redraw. Rows
 * are recycled: a new view gets a RedPacketItemHolder stored as its tag, and a reused view hands
 * that holder back, so the three findViewById lookups run only once per view.
 */
package com.welrarix.huipai.user;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for red packet list rows.
 */
final class RedPacketListAdapter extends BaseAdapter {
    // Lottery red packet list activity
    final LotteryRedPackteListActivity activity;

    private RedPacketListAdapter(LotteryRedPackteListActivity mRedPackteListActivity) {
        super();
        activity = mRedPackteListActivity;
    }

    /**
     * The byte parameter is unused; it only selects this constructor.
     */
    RedPacketListAdapter(LotteryRedPackteListActivity mRedPackteListActivity, byte token) {
        this(mRedPackteListActivity);
    }

    @Override
    public final int getCount() {
        return activity.rewards.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.rewards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RedPacketItemHolder holder;

        if (convertView == null) {
            holder = new RedPacketItemHolder(activity);
            // Inflated with no parent, so the layout parameters of the row's root element are not
            // applied.
            view = LayoutInflater.from(activity).inflate(R.layout.lottery_red_packte_detail_item, null);
            holder.name = (TextView) view.findViewById(R.id.activity_name);
            holder.residue = (TextView) view.findViewById(R.id.residue);
            holder.validity = (TextView) view.findViewById(R.id.validity);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RedPacketItemHolder) convertView.getTag();
        }

        holder.name.setText(activity.rewards.get(position).getTitle());
        String tim = activity.rewards.get(position).getTime();
        // The residue line is HTML: the remaining label, a full-width colon, the time value in red
        // (#dd2525), then the money unit.
        holder.residue.setText(Html.fromHtml(activity.getString(R.string.super_winer_shengyu)
            + "\uff1a<font color=\"#dd2525\" >" + tim + "</font>" + activity.getString(R.string.rewards_monery)));
        holder.validity.setText(activity.getString(R.string.validity)
            + activity.rewards.get(position).getStatus());
        return view;
    }

}
