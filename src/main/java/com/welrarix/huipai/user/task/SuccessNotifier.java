/*
 * Main-thread callback that hands the owning task's requestType and result to its listener, if one
 * is still set.
 */
package com.welrarix.huipai.user.task;

final class SuccessNotifier implements Runnable {
    final BaseQueryTask owner;

    SuccessNotifier(BaseQueryTask baseQueryTask) {
        owner = baseQueryTask;
    }

    public final void run() {
        if (owner.listener != null)
            owner.listener.onResult(owner.requestType, owner.result);
    }
}
