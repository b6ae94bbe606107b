/*
 * Static RxJava helpers. One gets a Scheduler from a Callable and rejects null. One sends an error
 * that no observer can receive to the current thread's uncaught-exception handler. One null-checks
 * a Runnable. Every failure surfaces as an unchecked exception.
 */
package app.schedulers;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/**
 * 辅助和实用程序类，用于与调度器相关联
 */
public final class SchedulerHelper {

    /**
     * 调用给定的Callable并返回非null的调度器，结果为null时抛出NullPointerException。
     * 调用中出现的异常被包装后重新抛出。
     *
     * @param scheduler 提供调度器的Callable
     * @return 非null调度器
     */
    public static Scheduler requireScheduler(Callable<Scheduler> scheduler) {
        // The catch also receives the NullPointerException from the null check. wrapOrThrow
        // rethrows Errors and returns RuntimeExceptions unchanged, so only checked exceptions from
        // call() arrive wrapped in a RuntimeException.
        try {
            Scheduler sch = scheduler.call();
            if (sch == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            return sch;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * 将无法投递的异常交给当前线程的未捕获异常处理器。
     * <p>
     * 不属于实现错误的异常会被包装为UndeliverableException。
     *
     * @param error 要报告的异常，为null时以NullPointerException代替
     */
    public static void reportUndeliverable(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // These six types are passed on as they are; anything else, such as an IOException, is
            // wrapped in UndeliverableException before it is reported.
            if (!(error instanceof OnErrorNotImplementedException
                    || error instanceof MissingBackpressureException
                    || error instanceof IllegalStateException
                    || error instanceof NullPointerException
                    || error instanceof IllegalArgumentException
                    || error instanceof CompositeException)) {
                error = new UndeliverableException(error);
            }
        }
        error.printStackTrace();
        // Thread.getUncaughtExceptionHandler falls back to the thread's group when no handler is
        // set, so a live current thread always yields a handler.
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    /**
     * 如果给定的Runnable为空，则抛出异常。
     * @param run 要检查的runnable
     */
    public static void requireRunnable(Runnable run) {
        if (run == null) {
            throw new NullPointerException("run is null");
        }
    }

}
