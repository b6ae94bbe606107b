package util.rx;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import app.schedulers.SchedulerHelper;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless callbacks. errorConsumer wraps each error in OnErrorNotImplementedException and
 * sends it to SchedulerHelper.reportUndeliverable. emptyRunnable does nothing.
 */
public final class RxFunctions {
    public static final EmptyRunnable emptyRunnable = new EmptyRunnable();
    public static final ErrorConsumer errorConsumer = new ErrorConsumer();

    public static final class ErrorConsumer implements Consumer {
        @Override // io.reactivex.functions.Consumer
        public final void accept(Object value) {
            // Passing a value that is not a Throwable throws ClassCastException.
            Throwable error = (Throwable) value;
            SchedulerHelper.reportUndeliverable(new OnErrorNotImplementedException(error));
        }
    }

    public static final class EmptyRunnable implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
        }

        @Override
        public final java.lang.String toString() {
            // A fixed label so the no-op task can be recognised in logs and debuggers.
            return "EmptyRunnable";
        }
    }
}
