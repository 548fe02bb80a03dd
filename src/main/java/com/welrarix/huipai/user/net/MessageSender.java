/*
 * Sends NetMessage requests over the shared SocketClient, queueing them while the socket is not
 * connected or the guest login has not finished. send() queues into pendingLoginRequests and
 * starts a reconnect or login if none is running. onSuccess() later replays the live entries, and
 * onFailure() fails them. sendWhenReady() needs only a connection and queues into pendingRequests.
 * The state flags are package-visible, and the methods below reset them as connections and logins
 * end.
 */
package com.welrarix.huipai.user.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息发送类.
 */
public final class MessageSender implements LoginCallback
{
    /**
     * Obtained from SocketClient.getInstance rather than created here.
     */
    SocketClient connection; // 连接
    boolean loginFlag = false;// 是否已经登录
    private String host = ""; // IP
    private int port = 0; // 端口号
    boolean loggingIn = false; // 是否正在登陆
    boolean autoLogin = true;
    /**
     * send() treats -1 as not connected and 0 as connected; sendWhenReady() sends directly only on
     * 0.
     */
    int loginState = -1; // 当前登录状态
    List pendingRequests; // socket尚未连接,缓存的属性请求
    // 尚未登录,缓存的业务请求
    List pendingLoginRequests;
    // 是否正在连接
    boolean connecting = false;

    private Context context;

    public MessageSender(Context context, String ip, int port)
    {
        // Set before connecting, so a send() during the first attempt queues its request without
        // starting a second connect.
        this.connecting = true;
        this.host =ip;
        this.port =port;
        this.pendingLoginRequests = new ArrayList();
        this.pendingRequests = new ArrayList();
        this.context =context;
        this.connection = SocketClient.getInstance(context);
        this.connection.setListener(new PendingRequestListener(this));
        this.connection.connect(ip, port);
    }

    /** The connect attempt has ended (connected or failed). */
    final void removeFlag()
    {
        this.connecting = false;
    }

    /** The connection is gone, so no login is running any more. */
    final void clearBusy()
    {
        this.loggingIn = false;
    }

    /** The connection is gone, so the next send() has to log in again. */
    final void closeDueToNetError()
    {
        this.loginFlag = false;
    }

    private void reconnect()
    {
        this.connecting = true;
        this.connection.connect(this.host, this.port);
    }

    public final void login()
    {
        this.loggingIn = true;
        // Uses fixed guest credentials, and this object receives the outcome through onSuccess or
        // onFailure.
        LoginManager.getInstance(this).login("guest", "guest", this);
    }

    public final void send(NetMessage msg, TimedRequest listener)
    {
        ConnectivityManager conn = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        StringBuilder builder = new StringBuilder("send msg.code=");
        builder.append(msg.getCode()).append(" loginFlag=").append(loginFlag);
        // With no network the request is never queued. Its listener, if any, is stopped and gets
        // code 0 with the no_conn text; a request without a listener is dropped.
        if (AppUtils.isNetworkAvailable(conn))
        {
            // 尚未连接: 重连并缓存请求
		if (loginState == -1)
            {
                // Only one reconnect is started at a time, but the request is queued either way.
                if (!connecting)// 如果不是正在重连
                {
                    reconnect();
                }
                RequestEntry entry = new RequestEntry(msg, listener);
                pendingLoginRequests.add(entry);
                return;
            }
            // Connected but not logged in: at most one login runs, guarded by loggingIn.
            if (loginState == 0 && !(loginFlag))
            {
            		builder = new StringBuilder("connected not login isLogining=");
                builder.append(loggingIn);
                if (!loggingIn)
                {
                    login();
                }
                RequestEntry entry = new RequestEntry(msg, listener);
                pendingLoginRequests.add(entry);
                return;
            }
            // Reached when logged in, or for any loginState other than -1 and 0.
            connection.send(msg, listener);
        }
        else if (listener != null)
        {
            listener.stop();
            listener.onError(0,
                        HoidApplication.getContext().getString(R.string.no_conn));
        }
    }
    
    public final void cancelRequest(String tag)
    {
        TimedRequest listener;
    		if (tag == null)
        {
            return;
        }
    		 // Each list loses at most its first entry with a matching tag. The listener is marked
    		 // finished and stopped, so a later replay skips it.
    		 for (int i = 0; i < pendingRequests.size(); i++)
        {
            listener = ((RequestEntry) pendingRequests.get(i)).getListener();
    	 	if ((listener != null) && (tag.equals(listener.getTag())))
            {
                listener.markFinished();
                listener.stop();
                pendingRequests.remove(i);
                break;
            }
        }
        for (int i = 0; i < pendingLoginRequests.size(); i++)
        {
            listener = ((RequestEntry) pendingLoginRequests.get(i)).getListener();
            if (listener != null && tag.equals(listener.getTag()))
            {
                listener.markFinished();
                listener.stop();
                pendingLoginRequests.remove(i);
                break;
            }
        }
    }

    public final void reconnectTo(String host, int port)
    {
        this.host = host;
        this.port = port;
        // The new host and port are also kept for later reconnect() calls.
        this.connection.close();
        this.connection.connect(host, port);
    }

    @Override
    public final void onSuccess()
    {
        loginFlag = true;
        loggingIn = false;
        new StringBuilder("onLoginOk loginFlag=").append(loginFlag);
        for (int i = 0;i < pendingLoginRequests.size(); i++)
        {
            TimedRequest listener = ((RequestEntry) pendingLoginRequests.get(i)).getListener();
            // Skips entries whose listener is missing or already finished, e.g. cancelled, so a
            // request queued without a listener is never sent.
            if (listener == null || listener.isFinished())
            {
               continue;
            }
            connection.send(((RequestEntry) pendingLoginRequests.get(i)).getMessage(), listener);
        }
        
        // The whole queue is emptied, skipped entries included.
        pendingLoginRequests.clear();
    }

    public final void sendWhenReady(NetMessage msg,TimedRequest listener)
    {
        ConnectivityManager conn = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (AppUtils.isNetworkAvailable(conn))
        {
            // 1 when connected. Any other state forces a reconnect, even while one is already in
            // progress, and queues the request in pendingRequests.
            int i = loginState == 0 ? 1 : 0;
            if (i == 0)
            {
                reconnect();
                RequestEntry entry = new RequestEntry(msg,
                        listener);
                pendingRequests.add(entry);
            }
            else
            {
                connection.send(msg, listener);
            }
        }
        else if (listener != null)
        {
            listener.stop();
            listener.onError(0,
                    HoidApplication.getContext().getString(R.string.no_conn));
        }
    }

    @Override
    public final void onFailure()
    {
        loginFlag = false;
        loggingIn = false;
        new StringBuilder("onLoginError loginFlag=").append(loginFlag);
        for (int i = 0; i < pendingLoginRequests.size();i++)
        {
        		TimedRequest listener = ((RequestEntry) pendingLoginRequests.get(i))
                    .getListener();
            if (listener == null || listener.isFinished())
            {
                continue;
            }
            // Each live listener gets code -1 with the conn_fail text.
            listener.onError(-1,
                    HoidApplication.getContext().getString(R.string.conn_fail));
        }
        pendingLoginRequests.clear();
    }

}
