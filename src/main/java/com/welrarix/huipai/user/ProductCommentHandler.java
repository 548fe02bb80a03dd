/*
 * Applies the outcomes posted by the comment loaders and the submit callback. 1 shows pending
 * comments, 2 stops the list's load-more state, 3 handles a submit result and 5 hides the success
 * banner. The loading dialog is dismissed before any message is looked at, including codes that do
 * nothing else.
 */
package com.welrarix.huipai.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ProductCommentHandler extends Handler
{
  ProductCommentHandler(ProductCommentActivity context)
  {
    mContext = context;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    mContext.loadingDialog.dismiss();
    
    switch (msg.what) {
      case 1:
        ProductCommentActivity.showMoreComments(mContext);
        break;
      case 2:
        mContext.commentList.stopLoadMore();
        break;
      case 3:
        CommentDraft comment;
        // Result 0 adds one to the comment's score, sets anonymous so the row draws highlighted,
        // redraws, and schedules message 5 to hide the banner 1.5 s later. 229 shows a toast,
        // while 228 and other codes change nothing.
        switch (msg.arg1) {
          case 0:
            mContext.usefulSuccessView.setVisibility(View.VISIBLE);
            comment = (CommentDraft)mContext.comments.get(msg.arg2);
            comment.score = (comment.score + 1);
            comment = (CommentDraft)mContext.comments.get(msg.arg2);
            comment.anonymous = true;
            mContext.commentAdapter.notifyDataSetChanged();
            sendEmptyMessageDelayed(5, 1500L);
            return;
          case 228:
            break;
          case 229:
            Toast.makeText(mContext, mContext.getString(R.string.praised), Toast.LENGTH_LONG).show();
            break;
         }
        break;
      case 4:
        return;
      case 5:
        mContext.usefulSuccessView.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }
  
  final ProductCommentActivity mContext;
}
