/*
 * Builds and sends the request for a product's comment count. The NetMessage has code 9061, a
 * fresh id under key 10001, and a list holding the activity's commentList2 and companyId. The
 * reply goes to a CommentCountCallback, which holds this loader to reach the activity.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class CommentCountLoader
  implements Runnable
{
  CommentCountLoader(ProductCommentActivity context) {
    mContext = context;
  }
  
  @Override
  public final void run() {
    String productId = mContext.commentList2;
    String companyId = mContext.companyId;
    List attributes = new ArrayList();
    attributes.add(productId);
    attributes.add(companyId);
    NetMessage message = new NetMessage();
    message.setCode(9061);
    message.putString(10001, IdGenerator.next());
    message.setListAttribute(attributes);
    HoidApplication.getInstance().serverConnection.send(message, new CommentCountCallback(this));
  }
  
  final ProductCommentActivity mContext;
}
