/*
 * Holds one shared set of integer feature switches and levels, which loadSettings fills from a
 * JSON string in the remote configuration, and offers a helper that reports a name/value pair as a
 * telemetry event. Callers must run loadSettings before reading the fields, since they hold -1
 * until then.
 */
package app.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.consent.PrivacyConsentManager;
import app.telemetry.EventLogger;
import strings.StringDecoder;

/**
 * Feature switches loaded from the remote configuration.
 */
public final class ConfigSettings {
    public static ConfigSettings instance;
    /**
     * -1 marks a switch not yet loaded. loadSettings sets 0 or 1 from defaultEnabled, or whatever
     * integer the remote JSON holds.
     */
    public int sessionEnabled = -1;
    public int crashEnabled = -1;
    public int analyticsEnabled = -1;
    public int logLevel = -1;
    public int reportLevel = -1;
    public boolean defaultEnabled = true;

    public static synchronized ConfigSettings getInstance() {
        if (instance == null) {
            instance = new ConfigSettings();
        }
        return instance;
    }

    /**
     * Does nothing when either argument is empty. The Logcat line is written only once privacy
     * consent is accepted, but the event is sent either way, with name under a decoded key and
     * value under name itself.
     */
    public static void logEvent(Context context, String value, String name) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(name)) {
            if (PrivacyConsentManager.consentAccepted) {
                Log.e(StringDecoder.decode("", ""), new StringBuilder(value).append(StringDecoder.decode("", "")).append(name).toString());
            }
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), name);
            bundle.putString(name, value);
            EventLogger.logEvent(context, StringDecoder.decode("", ""), bundle, true);
        }
    }

    public final void loadSettings() {
        // Defaults are applied first so the fields stay valid when the remote value is empty or
        // not valid JSON. optInt never throws, so only the JSONObject constructor can fail.
        this.sessionEnabled = this.defaultEnabled ? 1 : 0;
        int enabled = this.defaultEnabled ? 1 : 0;
        this.crashEnabled = enabled;
        this.analyticsEnabled = enabled;
        this.logLevel = 1;
        this.reportLevel = 1;
        String remoteValue = ConfigPrefs.getRemoteValue(StringDecoder.decode("", ""), "");
        if (!TextUtils.isEmpty(remoteValue)) {
            try {
                JSONObject json = new JSONObject(remoteValue);
                this.sessionEnabled = json.optInt(StringDecoder.decode("", ""), this.defaultEnabled ? 1 : 0);
                this.crashEnabled = json.optInt(StringDecoder.decode("", ""), this.defaultEnabled ? 1 : 0);
                this.analyticsEnabled = json.optInt(StringDecoder.decode("", ""), this.defaultEnabled ? 1 : 0);
                this.logLevel = json.optInt(StringDecoder.decode("", ""), 1);
                this.reportLevel = json.optInt(StringDecoder.decode("", ""), 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
