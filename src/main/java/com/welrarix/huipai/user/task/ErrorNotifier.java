/*
 * Main-thread callback that tells the owning task's listener, if still set, that the request
 * failed.
 */
package com.welrarix.huipai.user.task;

final class ErrorNotifier implements Runnable {
    final BaseQueryTask owner;

    ErrorNotifier(BaseQueryTask baseQueryTask) {
        owner = baseQueryTask;
    }

    public final void run() {
        if (owner.listener != null)
            owner.listener.onError();
    }
}
