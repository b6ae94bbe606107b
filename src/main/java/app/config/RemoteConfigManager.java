/*
 * Owns the remote configuration client. Constructing the manager starts a background
 * fetch-and-activate when the last recorded fetch is older than twelve hours, and getString reads
 * activated values with a default. The constructor sets fetching and either listener clears it,
 * while only the success listener records lastFetchTime. getInstance constructs the manager only
 * while instance is null.
 */
package app.config;

import android.text.TextUtils;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

import app.consent.PrivacyConsentManager;

import configvalue.RemoteConfigValue;

import remoteconfig.ApplySettingsTask;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigSettings;

/**
 * Remote configuration manager.
 */
public final class RemoteConfigManager {
    /**
     * 12 hours is 43,200,000 ms.
     */
    public static final long CONFIG_FETCH_INTERVAL_MS = TimeUnit.HOURS.toMillis(12);
    public static RemoteConfigManager instance;
    /**
     * -1 means no successful fetch is recorded, so the current time minus -1 always exceeds the
     * interval.
     */
    public static long lastFetchTime = -1;
    public boolean fetching = false;
    public RemoteConfigClient remoteConfig;

    public RemoteConfigManager() {
        synchronized (this) {
            try {
                // Resetting to -1 keeps the time unset until the success listener writes a real
                // one.
                if (System.currentTimeMillis() - lastFetchTime > CONFIG_FETCH_INTERVAL_MS) {
                    lastFetchTime = -1;
                    if (!fetching) {
                        fetching = true;
                        FetchSuccessListener successListener = new FetchSuccessListener(this);
                        FetchFailureListener failureListener = new FetchFailureListener(this);
                        RemoteConfigSettings settings;
                        // With consent the minimum fetch interval passed to the client is 5
                        // instead of 3600; both branches use a fetch timeout of 60.
                        if (PrivacyConsentManager.consentAccepted) {
                            RemoteConfigSettings.Builder builder = new RemoteConfigSettings.Builder();
                            builder.setMinimumFetchInterval(5L);
                            builder.setFetchTimeout(60L);
                            settings = new RemoteConfigSettings(builder);
                        } else {
                            RemoteConfigSettings.Builder builder = new RemoteConfigSettings.Builder();
                            builder.setMinimumFetchInterval(3600L);
                            builder.setFetchTimeout(60L);
                            settings = new RemoteConfigSettings(builder);
                        }
                        remoteConfig = RemoteConfigClient.getInstance();
                        // The settings are submitted as a task on the client's executor before
                        // fetchAndActivate is requested.
                        Tasks.call(remoteConfig.executor, new ApplySettingsTask(remoteConfig, settings));
                        remoteConfig.fetchAndActivate().addOnSuccessListener(successListener).addOnFailureListener(failureListener);
                    }
                }
            } catch (Throwable t) {
                // A failure while starting clears fetching, so the flag is not left set with no
                // listener to clear it.
                t.printStackTrace();
                fetching = false;
            }
        }
    }

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * Returns defaultValue for an empty key, for a value whose source is 0, for a null value (the
     * thrown IllegalArgumentException is caught here), for any other error, and when the remote
     * string is empty. Example: a remote value "" with source 1 and default "x" gives "x".
     */
    public final String getString(String key, String defaultValue) {
        try {
            if (remoteConfig == null) {
                remoteConfig = RemoteConfigClient.getInstance();
            }
            if (!TextUtils.isEmpty(key)) {
                RemoteConfigValue configValue = remoteConfig.getValue(key);
                String stringValue;
                if (configValue.source == 0) {
                    stringValue = "";
                } else {
                    stringValue = configValue.value;
                    if (stringValue == null) {
                        throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
                    }
                }
                if (!stringValue.isEmpty()) {
                    defaultValue = stringValue;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultValue;
    }
}
