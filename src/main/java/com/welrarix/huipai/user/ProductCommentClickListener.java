/*
 * Opens the comment screen for the current product when AppPrefs.isPaused() returns true. It
 * passes product, company, code and batch ids plus is_from_comment_list; otherwise it starts the
 * login action.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class ProductCommentClickListener
  implements View.OnClickListener
{
  ProductCommentClickListener(ProductCommentActivity context)
  {
    mContext = context;
  }
  
  @Override
  public final void onClick(View v) {
    if (AppPrefs.isPaused())
    {
      Intent intent = new Intent("com.welrarix.huipai.user.COMMENT");
      intent.putExtra("product_id", mContext.commentList2);
      intent.putExtra("company_id", mContext.companyId);
      intent.putExtra("code", mContext.productCode);
      intent.putExtra("batch_id", mContext.batchId);
      intent.putExtra("is_from_comment_list", true);
      // Started for a result with request code 0, so the activity's onActivityResult receives the
      // outcome.
      mContext.startActivityForResult(intent, 0);  
    }
    else
    {
      Intent intent = new Intent();
      intent.setAction("com.welrarix.huipai.user.LOGIN");
      mContext.startActivity(intent); 
    }
  }
  
  final ProductCommentActivity mContext;
}
