/*
 * Base for request tasks that build a NetMessage on a background thread, send it through the
 * application's server connection and hand the outcome to a ResultListener on the main thread.
 * start3 spawns a thread that runs run(), which calls the subclass's buildRequest and sends the
 * message with this task as the callback; the connection then calls onSuccess or onError. On
 * success the subclass's parseResult turns the reply list into result. Either the SuccessNotifier
 * or the ErrorNotifier is then posted to the application Handler, and it reads result, requestType
 * and listener from this task.
 */
package com.welrarix.huipai.user.task;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.net.TimedRequest;

import java.util.List;

/**
 * 通信任务的基类
 * <p/>
 * 结果通过主线程的 Handler 回调给监听器
 */
abstract class BaseQueryTask extends TimedRequest implements Runnable {
    /**
     * 操作的结果数据
     */
    Object result;
    /**
     * 请求的类型
     */
    int requestType;
    /**
     * 监听器
     */
    ResultListener listener;
    private int errorCode;
    private String errorMessage;
    /**
     * Each notifier is created once per task and reads this task's fields only when it runs.
     */
    private Runnable successNotifier = new SuccessNotifier(this);
    private Runnable errorNotifier = new ErrorNotifier(this);

    public BaseQueryTask(int requestType) {
        this.requestType = requestType;
    }

    /**
     * 处理服务器返回的原始结果
     *
     * @param list 服务器返回的列表数据
     * @return 操作的结果数据
     */
    abstract Object parseResult(List list);

    /**
     * 请求失败时采取的操作
     *
     * @param errorCode 错误码
     * @param message   错误消息
     */
    @Override
    public void onError(int errorCode, String message) {
        postError(errorCode, message);
    }

    /**
     * 请求成功后，需要进行的处理
     *
     * @param responseMessage 服务器返回的消息
     */
    @Override
    public void onSuccess(NetMessage responseMessage) {
        // The status is the first string under attribute 10005; "0" means success, and any other
        // value is parsed as an integer error code, so a non-numeric status throws.
        String resultString = (String) ((List) responseMessage.getStringAttributes().get(10005)).get(0);
        if (resultString.compareTo("0") == 0) {
            List result = (List) responseMessage.getListAttributes().get(Integer.valueOf(30002));
            this.result = parseResult(result);
            // A null parse result or a missing listener means nothing is posted, so the listener
            // gets neither callback.
            if (this.result != null && this.listener != null) {
                HoidApplication.getInstance().getHandler().post(successNotifier);
            }
        } else {
            postError(Integer.parseInt(resultString), "");
        }
    }

    /**
     * 为请求设置监听器
     *
     * @param listener 结果监听器
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * 启动任务
     */
    public void start3() {
        Thread t = new Thread(this);
        t.start();
    }

    abstract NetMessage buildRequest();

    /**
     * 请求线程执行体
     */
    @Override
    public void run() {
        NetMessage networkMessage = buildRequest();

        // A null message, as ScanConfigTask returns when offline, ends the task with no callback.
        if (networkMessage == null) {
            return;
        }

        setTag(networkMessage.getIdentifier());

        HoidApplication.getInstance().serverConnection.send(networkMessage, this);
    }

    /**
     * 把错误结果投递给监听器
     *
     * @param errorCode 错误码
     * @param message   错误消息
     */
    private void postError(int errorCode, String message) {
        // If the listener is null, we do nothing.
        if (this.listener == null)
            return;

        this.errorCode = errorCode;
        this.errorMessage = message;
        HoidApplication.getInstance().getHandler().post(errorNotifier);
    }
}
