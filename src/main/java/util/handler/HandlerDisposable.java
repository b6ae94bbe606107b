/*
 * Wraps a scheduled runnable posted on a HandlerHost's handler. dispose removes any pending posts
 * of that runnable but does not stop a run already in progress.
 */
package util.handler;

import tasks.Disposable;
import tasks.ScheduledRunnable;

public final class HandlerDisposable implements Disposable {
    public final Runnable callback;
    public final HandlerHost owner;

    public HandlerDisposable(HandlerHost handlerHost, ScheduledRunnable scheduledRunnable) {
        this.owner = handlerHost;
        this.callback = scheduledRunnable;
    }

    @Override // tasks.Disposable
    public final void dispose() {
        this.owner.handler.removeCallbacks(this.callback);
    }
}
