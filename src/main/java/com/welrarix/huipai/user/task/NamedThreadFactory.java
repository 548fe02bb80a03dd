/*
 * Thread factory for TaskExecutor that names threads "MyThreadPool thread:" plus a counter, so the
 * first three threads are numbered 0, 1 and 2.
 */
package com.welrarix.huipai.user.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    /**
     * getAndIncrement is atomic, so threads created concurrently never share a number.
     */
    private final AtomicInteger threadCounter = new AtomicInteger();

    public final Thread newThread(Runnable runnable) {
        return new Thread(
                runnable,
                (
                        new StringBuilder(
                                "MyThreadPool thread:")).append(threadCounter.getAndIncrement())
                        .toString());
    }
}
