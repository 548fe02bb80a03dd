/*
 * Requests the comment list for the activity's product. The NetMessage has code 9062 and a fresh
 * id under key 10001. Its list holds productId, companyId, start index, page size and the
 * logged-in user's id, in that order. CommentListCallback handles the reply.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class CommentListLoader
  implements Runnable
{
  /**
   * Both values are fixed: the request always starts at record 0 and asks for a page of 999, sent
   * as strings.
   */
  final int startIndex = 0;
  final int pageSize = 999;
  
  CommentListLoader(ProductCommentActivity context) {
    mContext = context;
  }
  
  @Override
  public final void run() {
    String productId = mContext.commentList2;
    String companyId = mContext.companyId;
    
    List attributes = new ArrayList();
    attributes.add(productId);
    attributes.add(companyId);
    attributes.add(String.valueOf(startIndex));
    attributes.add(String.valueOf(pageSize));
    attributes.add(AppPrefs.getUserInfo().getUserId());

    NetMessage message = new NetMessage();
    message.setCode(9062);
    message.putString(10001, IdGenerator.next());
    message.setListAttribute(attributes);
    HoidApplication.getInstance().serverConnection.send(message, new CommentListCallback(this));
  }
  
  final ProductCommentActivity mContext;
}
