/*
 * Runnable that builds a comment request from the given id and flag strings and sends it over the
 * application's server connection. The reply reaches an ExamineMyCallback, which posts 101 or 111
 * to the fragment's handler.
 */
package com.welrarix.huipai.user.fragment;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.RequestBuilder;

final class ExamineMyDeleteTask
    implements Runnable
{

    ExamineMyDeleteTask(ExamineMyFragment examinemyfragment, String s, String s1)
    {
        fragment = examinemyfragment;
        productId = s;
        flag = s1;
    }

    public final void run()
    {
        NetMessage netmessage = RequestBuilder.buildCommentRequest(productId, flag);
        HoidApplication.getInstance().serverConnection.send(netmessage, new ExamineMyCallback(fragment));
    }

    private ExamineMyFragment fragment;
    private String productId;
    private String flag;
}
