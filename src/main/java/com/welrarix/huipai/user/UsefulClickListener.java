/*
 * Handles taps on a comment's helpful button. The row position, read back from the view id
 * CommentAdapter set, selects the comment whose content is passed to startCommentTask with the
 * user and company ids. When AppPrefs.isPaused() returns false, it opens login instead.
 */
package com.welrarix.huipai.user;

import android.content.Intent;
import android.view.View;

final class UsefulClickListener
  implements View.OnClickListener
{
  UsefulClickListener(ProductCommentActivity context)
  {
    mContext = context;
  }
  
  @Override
  public final void onClick(View view) {
    int position = view.getId();
    
    if (AppPrefs.isPaused()) {
      ProductCommentActivity.startCommentTask(mContext, ((CommentDraft)mContext.comments.get(position)).content, AppPrefs.getUserInfo().getUserId(), mContext.companyId, position);
    } else {
      Intent test = new Intent();
      test.setAction("com.welrarix.huipai.user.LOGIN");
      mContext.startActivity(test);
    }
  }
  
  final ProductCommentActivity mContext;
}
