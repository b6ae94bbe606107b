/*
 * A callback with a single boolean, used here to report whether ad SDK initialization succeeded.
 */
package app.ads2;

public interface ResultCallback {
   void onResult(boolean result);
}
