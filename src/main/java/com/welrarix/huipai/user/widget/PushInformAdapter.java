/*
 * Adapter that shows PushInformListView's items as push notification rows, recycling them through
 * PushInformViewHolder in each row's tag. Each bound row also writes the item's title into the
 * list view's typeCode. The "see more" text stores its position in its tag for
 * SeeMoreClickListener. Only the row equal to the list view's selectedPosition shows the delete
 * frame.
 */
package com.welrarix.huipai.user.widget;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.GoodsDetailBean;

final class PushInformAdapter extends BaseAdapter {

    PushInformAdapter(PushInformListView listView) {
        this.listView = listView;
    }

    public final int getCount() {
        return listView.items.size();
    }

    public final Object getItem(int position) {
        return listView.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PushInformViewHolder holder = null;
        if (convertView == null) {
            holder = new PushInformViewHolder(this);

            convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.push_inform_list_item, null);
            holder.contentText = (TextView) convertView.findViewById(R.id.title_time);

            holder.nameText = (TextView) convertView.findViewById(R.id.push_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.title_time);
            holder.image = (ImageView) convertView.findViewById(R.id.push_img);
            holder.contentText = (TextView) convertView.findViewById(R.id.push_content);
            holder.detailText = (TextView) convertView.findViewById(R.id.push_detail);
            holder.deleteFrame = (FrameLayout) convertView.findViewById(R.id.delete_frame);
            holder.deleteText = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (PushInformViewHolder) convertView.getTag();
        }
        // A null item leaves the row exactly as it was inflated or recycled.
        GoodsDetailBean data = (GoodsDetailBean) listView.items.get(position);
        if (data != null) {
            // typeCode is overwritten on every bind, so it holds the title of whichever row was
            // bound last.
            listView.typeCode = data.getTitle();
            holder.nameText.setText(data.getLinkUrl());
            if (data.enabled) {
                // Shows characters 5 to 15 of getModel(), so the value must be at least 16
                // characters long or substring throws StringIndexOutOfBoundsException.
                holder.timeText.setText(data.getModel().substring(5, 16));
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }

            String image_url = data.getCategory();// 可能为空
            // The image is hidden for a null or empty URL; otherwise it loads at the full screen
            // width in pixels, and PushImageCallback hides it if no bitmap arrives.
            if (image_url == null || "".equals(image_url)) {
                holder.image.setVisibility(View.GONE);// 若URL为空，不用显示该控件
            } else {
                DisplayMetrics dm = listView.getResources().getDisplayMetrics();
                HoidApplication.getInstance().getServiceManager().display(holder.image, image_url, new PushImageCallback(this), dm.widthPixels);

            }
            holder.contentText.setText(data.getDesc());
            holder.detailText.setText(listView.getContext().getString(R.string.see_more));
            // The position is stored as a string because SeeMoreClickListener parses it back with
            // Integer.parseInt.
            holder.detailText.setTag(String.valueOf(position));
            holder.detailText.setOnClickListener(new SeeMoreClickListener(this));
            // Only the row at selectedPosition shows the delete frame and gets a delete listener;
            // every other row hides the frame.
            if (listView.selectedPosition == position) {
                holder.deleteFrame.setVisibility(View.VISIBLE);
                holder.deleteText.setOnClickListener(new PushInformDeleteClickListener(this));
            } else {
                holder.deleteFrame.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    final PushInformListView listView;
}
