/*
 * Handles the reply to the comment-count request that CommentCountLoader sends. On error it posts
 * what 2 to the activity's handler. On success it triggers loadMoreComments and, when result code
 * 10005 is "0", stores the first value of the first row of list attribute 30002 as totalCount.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class CommentCountCallback
  extends TimedRequest
{
  CommentCountCallback(CommentCountLoader cl) {
    mCl = cl;
  }
  
  @Override
  public final void onError(int errorCode, String message) {
    Message msg = new Message();
    msg.what = 2;
    mCl.mContext.handler.sendMessage(msg);
  }
  
  @Override
  public final void onSuccess(NetMessage message) {
    // This runs before the result code is checked, so the next load starts even when the count is
    // not updated.
    ProductCommentActivity.loadMoreComments(mCl.mContext);
    String rc = (String)((List)message.getStringAttributes().get(Integer.valueOf(10005))).get(0);
    if (rc.compareTo("0") == 0) {
      List attributes = (List)message.getListAttributes().get(Integer.valueOf(30002));
      if ((attributes != null) && (attributes.size() > 0)) {
        List attribs = (List)attributes.get(0);
        mCl.mContext.totalCount = Integer.valueOf((String)attribs.get(0));
      }
    }
  }
  
  final CommentCountLoader mCl;
}
