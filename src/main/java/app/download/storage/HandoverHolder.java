/*
 * Builds a HandoverHandler, which starts its own background thread, for the given target and keeps
 * it with a fixed 1500 ms delay.
 */
package app.download.storage;

public final class HandoverHolder {
    public final long delayMs;
    public final HandoverHandler handover;

    public HandoverHolder(HandoverHandler.HandoverTarget target) {
        HandoverHandler handoverHandler = new HandoverHandler(target);
        this.handover = handoverHandler;
        this.delayMs = 1500L;
    }
}
