/*
 * List adapter that renders LabelValueBean prize entries as an icon plus a line of text. The
 * bean's type picks the icon, and its label, read as a number from 1 to 5, picks a localized
 * prize-name prefix. The bean's value is appended after that prefix. Rows are recycled through a
 * PrizeViewHolder stored as the view tag.
 */
package com.welrarix.huipai.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.LabelValueBean;

import java.util.List;

public final class PrizeAdapter extends BaseAdapter {
	
    private Context context;
    private List items;

    public PrizeAdapter(Context context) {
    	super();
        this.context = context;
    }

    /**
     * Must be called before use, since getCount and getItem read items directly.
     */
    public final void setItems(List items) {
        this.items = items;
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PrizeViewHolder holder;
        if(convertView == null) {
        	// A holder is created only when a fresh row is inflated; recycled rows reuse the one
        	// in their tag.
        	holder = new PrizeViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.big_lotto_prise_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.prise_info_img);
            holder.text = (TextView)convertView.findViewById(R.id.txt_alert_prise_info);
            convertView.setTag(holder);
        }
        else {
            holder = (PrizeViewHolder) convertView.getTag();
        }

        LabelValueBean prize = (LabelValueBean) this.items.get(position);
        // A null entry leaves the row untouched, so a recycled view keeps what it last showed.
        if(prize != null) {
            // Types 1 to 4 select the second through fifth icons; type 0 and any other value use
            // the first icon.
            if(prize.getType() != 0) {
                if(1 == prize.getType()) {
                    holder.icon.setImageResource(R.drawable.game_hint_second_icon);
                }
                else if(2 == prize.getType()) {
                    holder.icon.setImageResource(R.drawable.game_hint_thirdly_icon);
                }
                else if(3 == prize.getType()) {
                    holder.icon.setImageResource(R.drawable.game_hint_fourth_icon);
                }
                else if(4 == prize.getType()){
                    holder.icon.setImageResource(R.drawable.game_hint_fifth_icon);
                }
                else {
                	holder.icon.setImageResource(R.drawable.game_hint_first_icon);
                }
            }
            else {
            	holder.icon.setImageResource(R.drawable.game_hint_first_icon);
            }

            TextView text = holder.text;
            String label = prize.getLabel();
            String info = prize.getValue();
            StringBuffer hint = new StringBuffer();
            // label must be a decimal string, or parseInt throws NumberFormatException. For
            // example, label "3" with value "x" shows the third-prize string followed by "x".
            switch(Integer.parseInt(label)) {
            case 1:{
                hint.append(this.context.getResources().getString(R.string.first_prize));
            	break;
            }
            case 2: {
                hint.append(this.context.getResources().getString(R.string.second_prize));
                break;
            }
            case 3: {
                hint.append(this.context.getResources().getString(R.string.third_prize));
                break;
            }
            case 4: {
                hint.append(this.context.getResources().getString(R.string.forth_prize));
                break;
            }
            case 5: {
                hint.append(this.context.getResources().getString(R.string.fifth_prze));
                break;
            }
            // Any other number adds no prefix, so only the value is shown.
            default:{
            	break;
            }
            }

            hint.append(info);
            text.setText(hint.toString());
        }

        return convertView;
    }
}
