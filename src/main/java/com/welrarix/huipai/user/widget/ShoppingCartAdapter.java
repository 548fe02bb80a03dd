/*
 * Supplies cart rows to a ShoppingCartListView from its items list, and also acts as the gesture
 * listener that reveals a row's delete control on a horizontal swipe. getView binds each
 * OrderDetailBean to a cached row, showing either the arrow or the delete frame depending on the
 * list's deletePosition, and picks a status overlay from shipTime and refundReason. onFling sets
 * deletePosition, collapses any delete control shown earlier, shows and animates the new one, and
 * wires it to RemoveItemClickListener. The list view's items, deletePosition, deleteButton and
 * deleteAnimation fields hold the state that both paths share.
 */
package com.welrarix.huipai.user.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.OrderDetailBean;

final class ShoppingCartAdapter extends BaseAdapter implements
        GestureDetector.OnGestureListener {

	public ShoppingCartAdapter(ShoppingCartListView shoppingCartListView) {
		this.listView = shoppingCartListView;
	}

	/**
	 * Owning list; it holds the items and swipe state that every method here reads.
	 */
	final ShoppingCartListView listView;

    public final int getCount() {
        return this.listView.items.size();
    }

    public final Object getItem(int position) {
        return this.listView.items.get(position);
    }

    /**
     * Row ids are simply positions, so an item's id changes when an earlier item is removed.
     */
    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        ShoppingCartViewHolder viewHolder;
        // A row is inflated only when no recycled row is offered. A recycled row carries its
        // holder in its tag, so both paths end with a filled holder.
        if (convertView == null) {
            viewHolder = new ShoppingCartViewHolder(this);
            convertView = LayoutInflater.from(this.listView.getContext()).inflate(R.layout.shopping_cart_layout, null);
            viewHolder.productImage = (ImageView) convertView.findViewById(R.id.product_img);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
            viewHolder.productBgImage = (ImageView) convertView.findViewById(R.id.product_bg_img);
            viewHolder.validityTime = (TextView) convertView.findViewById(R.id.vilidity_time);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.delete);
            viewHolder.deleteFrame = (FrameLayout) convertView.findViewById(R.id.delete_frame);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShoppingCartViewHolder) convertView.getTag();
        }
        OrderDetailBean item = (OrderDetailBean) this.listView.items.get(position);
        // A row whose goods image matches the list's targetGoodsImage gets targetShipTime written
        // into the bean itself, so the change stays for later binds of that item.
        if (this.listView.targetGoodsImage != null && this.listView.targetGoodsImage.equals(item.getGoodsImage())) {
            item.setShipTime(this.listView.targetShipTime);
        }
        if (item != null) {
            // The placeholder is set before any load, so a recycled row does not keep the previous
            // item's picture.
            viewHolder.productImage.setImageResource(R.drawable.poduct_details_default_img);
            // The quantity string is what display receives as the image source, along with the
            // product_w dimension. A null or empty value skips loading and leaves the placeholder.
            String quantity = ((OrderDetailBean) this.listView.items.get(position)).getQuantity();
            if (!(quantity == null || "".equals(quantity))) {
                HoidApplication.getInstance().getServiceManager().display(
                        viewHolder.productImage, quantity, new ProductImageLoadCallback(this),
                        this.listView.getResources().getDimensionPixelSize(
                                R.dimen.product_w));
            }
            viewHolder.productName.setText(((OrderDetailBean) this.listView.items.get(position)).getGoodsName());
            // An empty price shows the validity_long_time string instead of the price.
            if ("".equals(((OrderDetailBean) this.listView.items.get(position)).getPrice())) {
                viewHolder.validityTime.setText(this.listView.getContext().getString(R.string.validity_long_time));
            } else {
                viewHolder.validityTime.setText(((OrderDetailBean) this.listView.items.get(position)).getPrice());
            }
            // Only the row at deletePosition shows its delete frame, with a fresh
            // CartDeleteClickListener bound to that position. Every other row, recycled ones
            // included, is reset to the arrow.
            if (this.listView.deletePosition == position) {
                viewHolder.arrowImage.setVisibility(View.GONE);
                viewHolder.deleteFrame.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new CartDeleteClickListener(this, position));
            } else {
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
                viewHolder.deleteFrame.setVisibility(View.GONE);
            }
        }
        // When shipTime is "1", the overlay follows refundReason: STATE_1 shows goods_state_1,
        // STATE_2 shows goods_state_2, and anything else hides it. Any other shipTime, null
        // included, shows goods_state_3.
        if ("1".equals(((OrderDetailBean) this.listView.items.get(position)).getShipTime())) {
            if (ShoppingCartListView.STATE_1.equals(((OrderDetailBean) this.listView.items.get(position)).getRefundReason())) {
                viewHolder.productBgImage.setVisibility(View.VISIBLE);
                viewHolder.productBgImage.setBackgroundResource(R.drawable.goods_state_1);
            } else if (ShoppingCartListView.STATE_2.equals(((OrderDetailBean) this.listView.items.get(position)).getRefundReason())) {
                viewHolder.productBgImage.setVisibility(View.VISIBLE);
                viewHolder.productBgImage.setBackgroundResource(R.drawable.goods_state_2);
            } else {
                viewHolder.productBgImage.setVisibility(View.GONE);
            }
        } else {
            viewHolder.productBgImage.setVisibility(View.VISIBLE);
            viewHolder.productBgImage.setBackgroundResource(R.drawable.goods_state_3);
        }
        return convertView;
    }

    /**
     * Returning true on down lets the detector go on to report flings.
     */
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int measuredWidth = (int) e1.getX();
        int y = (int) e1.getY();
        int x = (int) e2.getX();
        int y1 = (int) e2.getY();
        // A fling counts as a swipe only when horizontal travel exceeds 100 px and vertical travel
        // stays under 50. For example, a swipe from (300,200) to (150,220) moves 150 across and 20
        // down, so it proceeds.
        if (Math.abs(measuredWidth - x) <= 100 || Math.abs(y1 - y) >= 50) {
            return false;
        }
        // The row is taken from where the swipe started; -1 means the swipe began outside any row,
        // and nothing changes.
        this.listView.deletePosition = this.listView.pointToPosition(measuredWidth, y);
        if (this.listView.deletePosition == -1) {
            return false;
        }
        // Collapses the delete control left open by an earlier swipe by fading its arrow back in.
        // If that row is scrolled off screen, getChildAt returns null and the step is skipped.
        if (this.listView.deleteButton != null) {
            int position = this.listView.getPositionForView(this.listView.deleteButton);
            View child = this.listView.getChildAt(position - this.listView.getFirstVisiblePosition());
            if (child != null) {
                ImageView imageView = (ImageView) child.findViewById(R.id.arrow);
                FrameLayout frameLayout = (FrameLayout) child.findViewById(R.id.delete_frame);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(300);
                imageView.startAnimation(alphaAnimation);
                imageView.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
            }
        }
        // getChildAt indexes visible children only, so the adapter position is offset by
        // getFirstVisiblePosition.
        View child2 = this.listView.getChildAt(this.listView.deletePosition - this.listView.getFirstVisiblePosition());
        ImageView imageView2 = (ImageView) child2.findViewById(R.id.arrow);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(300);
        imageView2.startAnimation(alphaAnimation2);
        imageView2.setVisibility(View.GONE);
        ((FrameLayout) child2.findViewById(R.id.delete_frame)).setVisibility(View.VISIBLE);
        this.listView.deleteButton = (TextView) child2.findViewById(R.id.delete);
        // The delete background is an animation drawable that starts each time the control
        // appears; its click removes the item at deletePosition.
        this.listView.deleteButton.setBackgroundResource(R.drawable.delete_anim);
        this.listView.deleteAnimation = (AnimationDrawable) this.listView.deleteButton.getBackground();
        this.listView.deleteAnimation.start();
        this.listView.deleteButton.setOnClickListener(new RemoveItemClickListener(this));
        // Rebinding rows makes getView apply the new deletePosition to every visible row.
        this.listView.adapter.notifyDataSetChanged();
        return true;
    }

    public final void onLongPress(MotionEvent e) {
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public final void onShowPress(MotionEvent e) {
    }

    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
