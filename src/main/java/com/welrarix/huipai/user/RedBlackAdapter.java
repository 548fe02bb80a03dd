/*
 * Adapts a list of RedAndBackItem to rows inflated from red_black_list_item. getView reuses a
 * recycled row through the holder in its tag. It fills the product name, time and content texts,
 * then asks the service manager to load the item's image URL into the row's image at the
 * particular_pro_w pixel size. The list is held by reference, so additions made elsewhere appear
 * after notifyDataSetChanged.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class RedBlackAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List items;
  /**
   * Overwritten on every getView call, so it only ever holds the row currently being bound.
   */
  private RedAndBackViewHolder holder = null;

	final RedAndBackActivity activity;

  public RedBlackAdapter(
		RedAndBackActivity redandbackactivity
		, Context context
		, List items) {

	this.activity =redandbackactivity;

    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.items = items;

  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      this.holder = new RedAndBackViewHolder(this);

      // Inflating with a null parent ignores the layout params of the item's root view.
      view= this.inflater.inflate(R.layout.red_black_list_item, null);
      this.holder.timeView = ((TextView)view.findViewById(R.id.time));

      this.holder.productNameView = ((TextView)view.findViewById(R.id.product_name));

      this.holder.imageView= ((ImageView)view.findViewById(R.id.image));

      this.holder.contentView = ((TextView)view.findViewById(R.id.content));

      view.setTag(this.holder);

    }else {
      this.holder = ((RedAndBackViewHolder)view.getTag());

    }
    this.holder.productNameView.setText(((RedAndBackItem)this.items.get(position)).productName);
    this.holder.timeView.setText(((RedAndBackItem)this.items.get(position)).time);
    this.holder.contentView.setText(((RedAndBackItem)this.items.get(position)).content);

    // A new callback is created for each bind. The size is read from resources on every call.
    HoidApplication.getInstance().getServiceManager().display(this.holder.imageView,
        ((RedAndBackItem)this.items.get(position)).imageUrl, new RedBlackImageCallback(this) , activity.getResources().getDimensionPixelSize(R.dimen.particular_pro_w));

    return view;
  }

 
}
