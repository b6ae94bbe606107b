/*
 * Declares a single callback that receives each event as a string.
 */
package ads;

public interface H5AdsListener {
    void onH5AdsEvent(String event);
}
