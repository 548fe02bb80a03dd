package com.welrarix.huipai.user.task;

/**
 * 操作结果监听器
 */
public interface ResultListener {
    /**
     * 处理成功返回
     *
     * @param requestType 请求类型
     * @param result      结果数据
     */
    void onResult(int requestType, Object result);

    /**
     * 处理错误返回
     */
    void onError();
}
