/*
 * On a successful fetch, records the current time in RemoteConfigManager's static lastFetchTime,
 * which the constructor compares against its twelve-hour interval, and clears the owner's fetching
 * flag.
 */
package app.config;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Fetch success listener for remote config.
 */
public final class FetchSuccessListener implements OnSuccessListener {
    public final RemoteConfigManager owner;

    public FetchSuccessListener(RemoteConfigManager remoteConfigManager) {
        owner = remoteConfigManager;
    }

    @Override
    public final void onSuccess(Object result) {
        Boolean activated = (Boolean) result;
        RemoteConfigManager.lastFetchTime = System.currentTimeMillis();
        owner.fetching = false;
    }
}
