/*
 * Clears the owning manager's fetching flag when a remote config fetch fails, leaving
 * lastFetchTime at the -1 its constructor set.
 */
package app.config;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Fetch failure listener for remote config.
 */
public final class FetchFailureListener implements OnFailureListener {
    public final RemoteConfigManager owner;

    public FetchFailureListener(RemoteConfigManager remoteConfigManager) {
        owner = remoteConfigManager;
    }

    @Override
    public final void onFailure(Exception e) {
        owner.fetching = false;
    }
}
