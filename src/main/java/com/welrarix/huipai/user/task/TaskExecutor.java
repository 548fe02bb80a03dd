/*
 * Shared thread pool behind execute: tasks start up to 3 core threads, then queue up to 10, then
 * get extra threads up to 200, and beyond that are dropped silently. For example, 15 tasks
 * arriving at once run 3 on core threads, wait 10 in the queue and start 2 more threads.
 */
package com.welrarix.huipai.user.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程池
 */
public final class TaskExecutor {

    /**
     * 核心线程数
     */
    private static int corePoolSize = 3;

    /**
     * 最大线程数
     */
    private static int maximumPoolSize = 200;
    /**
     * Passed with TimeUnit.SECONDS, so idle extra threads stay alive 5000 seconds.
     */
    private static int keepAliveSeconds = 5000;
    private static BlockingQueue workQueue = new ArrayBlockingQueue<Runnable>(
            10);

    private static ThreadFactory threadFactory = new NamedThreadFactory();
    private static RejectedExecutionHandler rejectedHandler = new SilentRejectionHandler();

    /**
     * Declared after the fields it uses, since static initializers run in order and an earlier
     * position would pass nulls.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
            workQueue, threadFactory, rejectedHandler);

    /**
     * 执行后台任务
     *
     * @param task 后台任务体
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
