/*
 * Sends analytics events to Firebase Analytics, but only when a flag loaded once from saved config
 * equals 1. The static logEvent copies string, numeric and boolean bundle entries into a fresh
 * bundle with shortened names, then may log a version event through VersionTracker when ten
 * minutes have passed since its last check time. The instance logEvent turns a kotlin Pair into a
 * two-entry bundle and goes through the same path. The class also holds shared coroutine state
 * symbols and a helper that unwraps boxed states.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;

import app.config.ConfigPrefs;
import strings.StringDecoder;
import app.ui.VersionTracker;

import com.google.android.gms.internal.measurement.zzrj;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.sleep.o0;
import app.sleep.q0_2;

import kotlinx.coroutines.internal.Symbol;

import xi.f1_2;
import xi.g1_2;
import xi.x0_2;

public final class EventLogger implements o0 {
    /** Whether events are sent on to analytics; none set means they are. */
    public interface Condition {
        boolean isEnabled();
    }

    public static Condition condition;

    /** One named event with one value. */
    public static void log(Context context, String name, String value) {
        analytics.Analytics.INSTANCE.logEvent(context, name, value);
    }

    /**
     * -1 means not loaded yet. After the first successful read the value stays cached, so later
     * changes to the saved setting are not seen while it holds anything other than -1.
     */
    public static int analyticsState = -1;
    public static final EventLogger INSTANCE = new EventLogger();
    public static final EventLogger instance = INSTANCE;
    public static final Symbol COMPLETING_ALREADY = new Symbol("COMPLETING_ALREADY");
    public static final Symbol COMPLETING_WAITING_CHILDREN = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol COMPLETING_RETRY = new Symbol("COMPLETING_RETRY");
    public static final Symbol TOO_LATE_TO_CANCEL = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol SEALED = new Symbol("SEALED");
    public static final x0_2 STATE_FALSE = new x0_2(false);
    public static final x0_2 STATE_TRUE = new x0_2(true);

    // Event names and keys are cut to 40 characters, string values to 100.
    public static synchronized void logEvent(Context context, String event, Bundle values, boolean checkVersion) {
        // A null context returns at once, before the config flag is read.
        if (context == null) {
            return;
        }
        if (analyticsState == -1) {
            analyticsState = ConfigPrefs.getInt(1, context, null, StringDecoder.decode("", ""));
        }
        if (analyticsState != 1) {
            return;
        }
        try {
            // A new bundle is built, so the caller's bundle is left unchanged. Entries of any type
            // not tested below, such as arrays or nested bundles, are dropped.
            Bundle bundle = new Bundle();
            if (values != null) {
                for (String key : values.keySet()) {
                    Object value = values.get(key);
                    if (value instanceof String) {
                        // Example: a 150-character value keeps characters 0 to 99, while a
                        // 30-character value is kept whole because Math.min picks its length.
                        bundle.putString(truncateKey(key), ((String) value).substring(0, Math.min(100, ((String) value).length())));
                    } else if (value instanceof Integer) {
                        bundle.putInt(truncateKey(key), ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        bundle.putLong(truncateKey(key), ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        bundle.putFloat(truncateKey(key), ((Float) value).floatValue());
                    } else if (value instanceof Double) {
                        bundle.putDouble(truncateKey(key), ((Double) value).doubleValue());
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(truncateKey(key), ((Boolean) value).booleanValue());
                    }
                }
            }
            String eventName = truncateKey(event);
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
            // 600000 ms is ten minutes, and -1 means no check has happened yet. The time is stored
            // before the version call, so a failure inside that call still waits out the next ten
            // minutes.
            if (checkVersion && (VersionTracker.lastCheckTime == -1 || System.currentTimeMillis() - VersionTracker.lastCheckTime >= 600000)) {
                VersionTracker.lastCheckTime = System.currentTimeMillis();
                VersionTracker.logVersionEvent(context, StringDecoder.decode("", ""));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Logs event with the pair's values under the pair's names for them, first and second. */
    public void logEvent(String event, kotlin.Pair<?, ?> values) {
        Bundle bundle = new Bundle();
        // String.valueOf turns a null part into the text null rather than failing.
        bundle.putString("first", String.valueOf(values.getFirst()));
        bundle.putString("second", String.valueOf(values.getSecond()));
        // Uses the static path without the version check and with the application's stored
        // context; if that context is null, nothing is logged.
        logEvent(zalnoren.bratenia.cyritro.sleep.app.SleepApplication.appContext, event, bundle, false);
    }

    public static String truncateKey(String key) {
        if (key == null) {
            return null;
        }
        // Example: a 45-character key becomes its first 40 characters, and shorter keys come back
        // unchanged.
        return key.substring(0, Math.min(40, key.length()));
    }

    // Returns the inner state when the value is a box holding one, else the value itself.
    public static final Object unwrapState(Object state) {
        g1_2 box;
        if (state instanceof g1_2) {
            box = (g1_2) state;
        } else {
            box = null;
        }
        if (box != null) {
            f1_2 inner = box.a;
            // A box whose a is null is not unwrapped, so the box itself is returned.
            if (inner != null) {
                state = inner;
            }
        }
        return state;
    }

    @Override // oa.o0
    public Object zza() {
        // Reading the field makes sure its class is initialised.
        List values = q0_2.a_5;
        return zzrj.zzd();
    }
}
