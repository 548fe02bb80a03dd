/*
 * Adapter that shows ProductListView's data list as product rows and reads the list view's total
 * field to choose the points icon. Rows are recycled through ProductViewHolder, which is stored in
 * each row's tag. Images load asynchronously through the application's service manager, and
 * ProductImageCallback delivers them. The item status decides whether a row looks on sale or sold
 * out.
 */
package com.welrarix.huipai.user.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.ProductBean;
import com.welrarix.huipai.user.tools.AppUtils;

final class ProductListAdapter extends BaseAdapter {

    ProductListAdapter(ProductListView listView) {
        this.listView = listView;
    }

    public final int getCount() {
        return listView.data.size();
    }

    public final Object getItem(int position) {
        return listView.data.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder = null;
        // A new row is inflated and its views are looked up once; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            convertView = LayoutInflater.from(listView.getContext()).inflate(R.layout.product_layout, null);
            holder.image = (ImageView) convertView.findViewById(R.id.product_img);
            holder.name = (TextView) convertView.findViewById(R.id.product_name);
            holder.validityTime = (TextView) convertView.findViewById(R.id.vilidity_time);
            holder.integralCount = (TextView) convertView.findViewById(R.id.integral_count);
            holder.integralIcon = (ImageView) convertView.findViewById(R.id.icon_bobi_integral);
            holder.soldOutLabel = (TextView) convertView.findViewById(R.id.sold_out_product);
            holder.putawayLayout = (LinearLayout) convertView.findViewById(R.id.putaway_product);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        ProductBean bean = (ProductBean) listView.data.get(position);
        // The placeholder is set first, so a recycled row does not show the previous product's
        // picture while the new one loads.
        holder.image.setImageResource(R.drawable.poduct_details_default_img);
        String image_url = bean.getImageUrl();
        if (image_url != null) {
            // No load starts when there is no URL, so the row keeps the placeholder. The size
            // passed is the product_w dimension in pixels.
            HoidApplication.getInstance().getServiceManager().display(holder.image, image_url, new ProductImageCallback(this), listView.getResources().getDimensionPixelSize(R.dimen.product_w));
        }

        // An empty validity time is replaced by the integralproduct_useful string; any other value
        // is shown as it is.
        if ("".equals(bean.getValidityTime())) {
            holder.validityTime.setText(listView.getContext().getString(R.string.integralproduct_useful));
        } else {
            holder.validityTime.setText(bean.getValidityTime());
        }
        holder.name.setText(bean.getName());
        holder.integralCount.setText(bean.getIntegralCount());
        // Status is compared with localized strings: the integralproduct_carriage text gives a
        // fully opaque image and the on-sale layout, and the sold_out text gives 0.3 alpha and the
        // sold-out label. Any other status leaves both views as they were.
        if (listView.getContext().getString(R.string.integralproduct_carriage).equals(bean.getStatus())) {
            holder.image.startAnimation(AppUtils.createAlphaAnimation(1.0F));
            holder.soldOutLabel.setVisibility(View.GONE);
            holder.putawayLayout.setVisibility(View.VISIBLE);
            // total 1 selects the icon_jifen drawable and total 2 selects user_center_integral;
            // any other value leaves the icon unchanged.
            if (listView.total == 1) {
                holder.integralIcon.setImageDrawable(listView.getResources().getDrawable(R.drawable.icon_jifen));
            } else if (listView.total == 2) {
                holder.integralIcon.setImageDrawable(listView.getResources().getDrawable(R.drawable.user_center_integral));
            }
            holder.integralCount.setText(bean.getIntegralCount());
        } else if (listView.getContext().getString(R.string.sold_out).equals(bean.getStatus())) {
            holder.image.startAnimation(AppUtils.createAlphaAnimation(0.3F));
            holder.putawayLayout.setVisibility(View.GONE);
            holder.soldOutLabel.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    final ProductListView listView;
}
