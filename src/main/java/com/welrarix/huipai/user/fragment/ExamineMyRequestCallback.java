/*
 * Callback for the records query. On error it posts message 3, which makes the handler show the
 * no-info text. On success the reply is passed to ExamineMyFragment.handleRecordsResponse.
 */
package com.welrarix.huipai.user.fragment;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

public final class ExamineMyRequestCallback extends TimedRequest
{
	public ExamineMyRequestCallback(ExamineMyFragment examinemyfragment)
    {
        fragment = examinemyfragment;
    }
	@Override
    public final void onError(int i, String s)
    {
        android.os.Message message = new android.os.Message();
        message.what = 3;
        fragment.handler.sendMessage(message);
    }

	@Override
    public final void onSuccess(NetMessage netmessage)
    {
        ExamineMyFragment.handleRecordsResponse(fragment, netmessage);
    }

    private ExamineMyFragment fragment;
}
