/*
 * Binds ExamineProductFragment.products to list rows, one row per ShareInfoBean. getView reuses a
 * row through its ProductViewHolder tag and sets five texts from the bean. While the fragment is
 * attached, it also sets placeholders and asks the service manager to load the ad and brand
 * images; FitXyImageCallback and BitmapImageCallback apply the results.
 */
package com.welrarix.huipai.user.fragment;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.ShareInfoBean;

public final class ProductAdapter extends BaseAdapter
{
  final ExamineProductFragment fragment;

  public ProductAdapter(ExamineProductFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final int getCount()
  {
    return this.fragment.products.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.fragment.products.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Ids are list positions, not keys from the bean, so an id is valid only while the list keeps
    // its order.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ProductViewHolder holder;
    View view;
    if (convertView == null)
    {
      holder = new ProductViewHolder(this.fragment);
      // Inflated with a null parent, so the layout params of the item's root element are not
      // applied.
      view = this.fragment.inflater.inflate(R.layout.examine_list_item_1, null);
      holder.actionText = ((TextView)view.findViewById(R.id.text_company_action));
      holder.brandImage = ((ImageView)view.findViewById(R.id.image_brand));
      holder.startTimeText = ((TextView)view.findViewById(R.id.text_start_time));
      holder.endTimeText = ((TextView)view.findViewById(R.id.text_end_time));
      holder.adImage = ((ImageView)view.findViewById(R.id.image_ad));
      // The tag is the holder object itself, so views stored after this line are still available
      // when the row is reused.
      view.setTag(holder);
      holder.addressText = ((TextView)view.findViewById(R.id.text_address));
      holder.companyText = ((TextView)view.findViewById(R.id.text_company));
    }
    else
    {
      holder = (ProductViewHolder)convertView.getTag();
      view = convertView;
    }
    // Text views take bean fields by parse position, not by name: content (1) fills the action
    // text, link URL (3) the start time, channel (4) the end time, source (6) the address and
    // extra (7) the company.
    holder.actionText.setText(((ShareInfoBean)this.fragment.products.get(position)).getContent());
    holder.startTimeText.setText(((ShareInfoBean)this.fragment.products.get(position)).getLinkUrl());
    holder.endTimeText.setText(((ShareInfoBean)this.fragment.products.get(position)).getChannel());
    holder.addressText.setText(((ShareInfoBean)this.fragment.products.get(position)).getSource());
    holder.companyText.setText(((ShareInfoBean)this.fragment.products.get(position)).getExtra());
    // getActivity is needed for the screen metrics. When the fragment is detached the image loads
    // are skipped, and a reused row keeps whatever images it already had.
    if (this.fragment.isAdded())
    {
      DisplayMetrics metrics = new DisplayMetrics();
      this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // The placeholder goes in first, so a reused row does not show the previous item's picture
      // while the new one loads.
      holder.adImage.setScaleType(ImageView.ScaleType.MATRIX);
      holder.adImage.setImageResource(R.drawable.poduct_details_default_img);
      // The ad image comes from the bean's time field (position 5), requested at the screen width.
      // The brand image comes from the image URL (position 2), requested at the history_img_w_h
      // size.
      HoidApplication.getInstance().getServiceManager().display(holder.adImage, ((ShareInfoBean)this.fragment.products.get(position)).getTime(), new FitXyImageCallback(this), metrics.widthPixels);
      holder.brandImage.setImageResource(R.drawable.poduct_details_default_img);
      HoidApplication.getInstance().getServiceManager().display(holder.brandImage, ((ShareInfoBean)this.fragment.products.get(position)).getImageUrl(), new BitmapImageCallback(this), this.fragment.getResources().getDimensionPixelSize(R.dimen.history_img_w_h));
    }
    return view;
  }
}
