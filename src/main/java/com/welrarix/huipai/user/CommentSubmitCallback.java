/*
 * Reports the result of a comment submission to the activity's handler. A successful reply posts
 * what 3 with the parsed result code in arg1. If the code is missing or not an integer, it posts
 * what 4 with arg1 -1. In both cases arg2 carries the submitter's list position, so the handler
 * knows which comment to update.
 */
package com.welrarix.huipai.user;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;
import java.util.Map;

final class CommentSubmitCallback
  extends TimedRequest
{
  CommentSubmitCallback(CommentSubmitRunnable submitter)
  {
    mSubmitter = submitter;
  }
  
  @Override
  public final void onError(int status, String message) {
    Message msg = new Message();
    // Status 229 is passed through unchanged as the message code; any other error becomes what 2.
    if (status == 229) {
      msg.what = status;
    }
    else
    {
      msg.what = 2;
    }
    mSubmitter.mContext.handler.sendMessage(msg);
  }
  
  @Override
  public final void onSuccess(NetMessage request) {
    Map retMap = request.getStringAttributes();
    int rc = -1;
    try {
      rc = Integer.valueOf((String)((List)retMap.get(Integer.valueOf(10005))).get(0));
    }
    catch (Exception ex)
    {
    }
    Message msg = new Message();
    if (rc != -1) {
      msg.what = 3;
    } else {
      msg.what = 4;
    }
    msg.arg1 = rc;
    msg.arg2 = mSubmitter.mPosition;
    mSubmitter.mContext.handler.sendMessage(msg);
  }
  
  final CommentSubmitRunnable mSubmitter;
}
