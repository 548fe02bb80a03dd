/*
 * Turns the comment-list reply into CommentDraft objects appended to the activity's
 * pendingComments. It then posts what 1 to the activity's handler, which shows them. A non-zero
 * result code or a transport error posts what 2 instead.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

final class CommentListCallback
  extends TimedRequest
{
  CommentListCallback(CommentListLoader cl) {
    mCl = cl;
  }
  
  @Override
  public final void onError(int code, String message) {
    Message msg = new Message();
    msg.what = 2;
    mCl.mContext.handler.sendMessage(msg);
  }
  
  @Override
  public final void onSuccess(NetMessage message) {
    String resultCode = (String)((List)message.getStringAttributes().get(Integer.valueOf(10005))).get(0);
    if (resultCode.compareTo("0") == 0) {
      // If list attribute 30002 is absent or empty, nothing is added and no message is posted.
      List attributes = (List)message.getListAttributes().get(Integer.valueOf(30002));
      if ((attributes != null) && (attributes.size() > 0)) {
        // Row 0 is skipped; comment rows start at index 1, and the first five strings of each row
        // are always read.
        for (int i = 1; i < attributes.size(); i++) {
          List l = (List)attributes.get(i);
          CommentDraft t = new CommentDraft(mCl.mContext);
          t.content = ((String)l.get(0));
          t.title = ((String)l.get(1));
          t.nickname = ((String)l.get(2));
          t.time = ((String)l.get(3));
          t.imageUrl = ((String)l.get(4));
          // A row with six or more entries is read through index 10, so in that case the server
          // must send all eleven values.
          if (l.size() >= 6) {
            t.avatarUrl = ((String)l.get(5));
            try {
              // A score that does not parse as an integer falls back to 0.
              t.score = Integer.valueOf((String)l.get(6));
            } catch (Exception e) {
              t.score = 0;
            }
            t.reply = ((String)l.get(7));
            t.orderId = ((String)l.get(8));
            t.userId = ((String)l.get(9));
            // Any flag other than "0", compared ignoring case, sets anonymous to true.
            t.anonymous = (!((String)l.get(10)).equalsIgnoreCase("0"));
          }
          mCl.mContext.pendingComments.add(t);
        }
        Message msg = new Message();
        msg.what = 1;
        mCl.mContext.handler.sendMessage(msg);
      }
    } else {
      Message msg = new Message();
      msg.what = 2;
      mCl.mContext.handler.sendMessage(msg);
    }
  }
  
  final CommentListLoader mCl;
}
