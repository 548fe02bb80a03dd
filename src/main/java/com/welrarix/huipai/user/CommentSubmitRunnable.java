/*
 * Sends one submission request for a comment, keeping that comment's list position so the callback
 * can report which row changed. The message has code 9100 and a fresh id under key 10001. Its list
 * holds comment id, product id and content, in that order. CommentSubmitCallback handles the
 * reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class CommentSubmitRunnable
  implements Runnable
{
  CommentSubmitRunnable(ProductCommentActivity context, String commentId, String productId, String content, int position)
  {
    mContext = context;
    mCommentId = commentId;
    mProductId = productId;
    mContent = content;
    mPosition = position;
  }
  
  @Override
  public final void run() {
    String commentId = mCommentId;
    String productId = mProductId;
    String content = mContent;
    List attributes = new ArrayList();
    attributes.add(commentId);
    attributes.add(productId);
    attributes.add(content);
    NetMessage m = new NetMessage();
    m.setCode(9100);
    m.putString(10001, IdGenerator.next());
    m.setListAttribute(attributes);
    HoidApplication.getInstance().serverConnection.send(m, new CommentSubmitCallback(this));
  }
  
  final ProductCommentActivity mContext;
  final String mCommentId;
  final String mProductId;
  final String mContent;
  /**
   * Never sent to the server; it is only handed back in the callback's message as arg2.
   */
  final int mPosition;
}
