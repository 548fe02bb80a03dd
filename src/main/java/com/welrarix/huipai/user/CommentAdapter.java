/*
 * Binds the product comments held by ProductCommentActivity to the rows of a list view. Each row
 * reads one CommentDraft by position from the activity's comments list. It fills in text, a rating
 * and a helpful-count button, then asks the application's service manager to load an avatar and up
 * to three thumbnails. Count and items always read the activity's current list, so the activity
 * must call notifyDataSetChanged after it edits that list, as ProductCommentHandler does.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrarix.huipai.user.tools.AppUtils;

final class CommentAdapter
  extends BaseAdapter
{
  /**
   * The activity supplies the data, drawables and click listeners; the separate Context is only
   * used to get the layout inflater.
   */
  public CommentAdapter(ProductCommentActivity context, Context c)
  {
    mContext = context;
    mInflater = ((LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  @Override
  public final int getCount() {
    return mContext.comments.size();
  }
  

  @Override
  public final Object getItem(int position)
  {
    return  mContext.comments.get(position);
  }
  
  @Override
  public final long getItemId(int position) {
    // Positions double as ids, matching the position stored as the helpful button's view id below.
    return position;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup paret)
  {
    // A new row is inflated and its child views are cached in a holder stored as the view's tag. A
    // recycled row reuses that holder, so findViewById runs only once per row view.
    if (convertView == null) {
      mHolder = new CommentViewHolder(CommentAdapter.this);
      
      convertView = mInflater.inflate(R.layout.comment_item, null);
      mHolder.dateView = ((TextView)convertView.findViewById(R.id.time));
      mHolder.nameView = ((TextView)convertView.findViewById(R.id.user_name));
      mHolder.ratingBar = ((RatingBar)convertView.findViewById(R.id.rating));
      mHolder.contentView = ((TextView)convertView.findViewById(R.id.content));
      mHolder.avatarView = ((ImageView)convertView.findViewById(R.id.user_image));
      mHolder.imageView1 = ((ImageView)convertView.findViewById(R.id.image1));
      mHolder.imageView2 = ((ImageView)convertView.findViewById(R.id.image2));
      mHolder.imageView3 = ((ImageView)convertView.findViewById(R.id.image3));
      
      mHolder.container = convertView.findViewById(R.id.useful_btn);
      mHolder.replyView = ((TextView)convertView.findViewById(R.id.useful_text));
      
      convertView.setTag(mHolder);
    } else {
      mHolder = (CommentViewHolder)convertView.getTag();
    }
    
    // Fields map to views exactly as coded here: title to the name, imageUrl after the date label,
    // time parsed as the rating, nickname to the content. Float.valueOf throws if time is null or
    // not a number.
    mHolder.nameView.setText(((CommentDraft)mContext.comments.get(position)).title);
    mHolder.dateView.setText( mContext.getString(R.string.comment_date) + ((CommentDraft)mContext.comments.get(position)).imageUrl);
    mHolder.ratingBar.setRating(Float.valueOf(((CommentDraft)mContext.comments.get(position)).time));
    mHolder.contentView.setText(((CommentDraft)mContext.comments.get(position)).nickname);
    
    // Both branches set colour, icon and background, because a recycled row may still show the
    // other state.
    if (((CommentDraft)mContext.comments.get(position)).anonymous) {
      mHolder.replyView.setTextColor(mContext.getResources().getColor(R.color.commented_text_color));
      mHolder.replyView.setCompoundDrawables(mContext.upDrawableHighlight, null, null, null);
      mHolder.container.setBackgroundResource(R.drawable.comment_btn_hl);
    } else {
      mHolder.replyView.setTextColor(mContext.getResources().getColor(R.color.uncommented_text_color));
      mHolder.replyView.setCompoundDrawables(mContext.upDrawableNormal, null, null, null);
      mHolder.container.setBackgroundResource(R.drawable.comment_btn_nor);
    }
    
    // A score of zero or below shows no count and no icon padding. Scores from 99 up are capped,
    // so 150 shows (99+) and 12 shows (12).
    if (((CommentDraft)mContext.comments.get(position)).score > 0) {
      mHolder.replyView.setCompoundDrawablePadding(mContext.getResources()
        .getDimensionPixelSize(R.dimen.comment_drawable_pading_left));
      if (((CommentDraft)mContext.comments.get(position)).score >= 99) {
        mHolder.replyView.setText("(99+)");
      } else {
        mHolder.replyView.setText("(" + ((CommentDraft)mContext.comments.get(position)).score + ")");
      }
    } else {
      mHolder.replyView.setCompoundDrawablePadding(0);
      mHolder.replyView.setText("");
    }
    
    // The row position is stored as the button's id, which the shared UsefulClickListener reads
    // back to find the comment.
    mHolder.container.setId(position);
    mHolder.container.setOnClickListener(mContext.usefulClickListener);
    
    String imageUrl = ((CommentDraft)mContext.comments.get(position)).avatarUrl;
    // The default avatar is set first, so a recycled row does not keep the previous user's picture
    // while the new one loads or when the URL is empty.
    mHolder.avatarView.setImageResource(R.drawable.user_img_user_small);
    if ((imageUrl != null) && (imageUrl.length() > 0)) {
      HoidApplication.getInstance().getServiceManager()
        .display(mHolder.avatarView, imageUrl, new UserImageLoadCallback(this), mContext.getResources()
        .getDimensionPixelSize(R.dimen.comment_user_image_width));
    }
    

    // All thumbnails start hidden; each image callback makes its view visible only when a bitmap
    // arrives.
    mHolder.imageView1.setVisibility(View.GONE);
    mHolder.imageView2.setVisibility(View.GONE);
    mHolder.imageView3.setVisibility(View.GONE);
    
    // The reply, orderId and userId fields supply the three thumbnail URLs. Each is passed through
    // appendBeforeExtension with the suffix _small, and a null or empty result skips the load.
    imageUrl = AppUtils.appendBeforeExtension(((CommentDraft)mContext.comments.get(position)).reply, "_small");
    if ((imageUrl != null) && (imageUrl.length() > 0)) {
      HoidApplication.getInstance().getServiceManager()
        .display(mHolder.imageView1, imageUrl, new CommentFirstImageCallback(this, position), mContext.getResources()
        .getDimensionPixelSize(R.dimen.comment_image_width));
    }
    

    imageUrl = AppUtils.appendBeforeExtension(((CommentDraft)mContext.comments.get(position)).orderId, "_small");
    if ((imageUrl != null) && (imageUrl.length() > 0)) {
      HoidApplication.getInstance().getServiceManager()
        .display(mHolder.imageView2, imageUrl, new CommentSecondImageCallback(this, position), mContext.getResources()
        .getDimensionPixelSize(R.dimen.comment_image_width));
    }
    

    imageUrl = AppUtils.appendBeforeExtension(((CommentDraft)mContext.comments.get(position)).userId, "_small");
    if ((imageUrl != null) && (imageUrl.length() > 0)) {
      HoidApplication.getInstance().getServiceManager()
        .display(mHolder.imageView3, imageUrl, new CommentThirdImageCallback(this, position), mContext.getResources()
        .getDimensionPixelSize(R.dimen.comment_image_width));
    }
    return convertView;
  }
  
  final ProductCommentActivity mContext;
  private LayoutInflater mInflater; 
  /**
   * Kept as a field, but it is reassigned at the start of every getView call and only used within
   * that call.
   */
  private CommentViewHolder mHolder = null;
}
