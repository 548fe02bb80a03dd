/*
 * Rejection policy for TaskExecutor that drops a rejected task without running it or throwing.
 */
package com.welrarix.huipai.user.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class SilentRejectionHandler implements RejectedExecutionHandler {
    public final void rejectedExecution(
            Runnable runnable,
            ThreadPoolExecutor executor) {
    }
}
