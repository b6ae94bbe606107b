/*
 * Lets a subscriber cancel its stream or request a number of further items.
 */
package app.rx;

public interface Subscription {
    void cancel();

    void request(long count);
}
