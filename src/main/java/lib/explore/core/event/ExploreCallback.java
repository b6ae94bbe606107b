package lib.explore.core.event;

/** The host page's callback that a module needs in order to be shown. */
public interface ExploreCallback {
}
