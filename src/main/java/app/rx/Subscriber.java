/*
 * Receives pushed items, plus completion, error and subscription signals.
 */
package app.rx;

public interface Subscriber<T> {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(T item);

    void onSubscribe(Subscription subscription);
}
