package com.welrarix.huipai.user.thread;

/**
 * Result callback of a BaseNetThread, run on the main thread: ok with the parsed data, or error
 * with the result code and message.
 */
public interface UIListener {

	void ok(int threadId, Object data);

	void error(int threadId, int code, String info);
}
