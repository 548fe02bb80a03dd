/*
 * Handles the reply to the request sent by ExamineMyDeleteTask and turns it into a message for the
 * fragment's handler: 101 on success, 111 on error. Success requires the first string under
 * attribute key 10005 to equal "0"; any other value is also reported as 111.
 */
package com.welrarix.huipai.user.fragment;

import android.os.Message;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

public final class ExamineMyCallback extends TimedRequest
{
	public ExamineMyCallback(ExamineMyFragment examinemyfragment)
    {
        fragment = examinemyfragment;
    }
	@Override
    public final void onError(int i, String s)
    {
        android.os.Message message = new android.os.Message();
        message.what = 111;
        fragment.handler.sendMessage(message);
    }

	@Override
    public final void onSuccess(NetMessage netmessage)
    {
		Message msg;
    	if(((String)((List)netmessage.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0")==0)
		{
			msg=new Message();
			msg.what=101;
		}else
		{
			msg=new Message();
			msg.what =111;
		}
		fragment.handler.sendMessage(msg);
    }

    private ExamineMyFragment fragment;
}
