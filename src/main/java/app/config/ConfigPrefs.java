/*
 * Reads and writes app configuration kept in one private SharedPreferences file, and resolves
 * single settings from the remote configuration first and the locally stored JSON second. The
 * typed getters ask isEnabled, which parses the stored JSON, whether remote lookups are allowed.
 * If they are, the getters fetch a JSON string from RemoteConfigManager under the given key. When
 * that misses, fails to parse or lacks the field, they fall back to the stored JSON and finally to
 * a default. The store methods write single values through the same getPreferences file that the
 * readers use.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

import strings.StringDecoder;

/**
 * SharedPreferences-backed configuration storage with remote config lookups.
 */
public class ConfigPrefs {

    /**
     * Example: with remote JSON {"n":5} and field n the result is 5. If the remote JSON has no n
     * but the stored JSON is {"n":3}, the result is 3. If neither has it, the result is
     * defaultValue, and optInt also yields defaultValue when the field holds something that is not
     * a number.
     */
    public static int getInt(int defaultValue, Context context, String configKey, String field) {
        if (isEnabled(context)) {
            try {
                // An empty or null key is replaced by a decoded key before the remote lookup.
                if (TextUtils.isEmpty(configKey)) {
                    configKey = StringDecoder.decode("", "");
                }
                String remoteJson = RemoteConfigManager.getInstance().getString(configKey, "");
                if (!TextUtils.isEmpty(remoteJson)) {
                    JSONObject json = new JSONObject(remoteJson);
                    if (json.has(field)) {
                        return json.optInt(field, defaultValue);
                    }
                }
            } catch (Exception e) {
                // Any lookup or parse failure is only logged, so control drops through to the
                // stored copy.
                e.printStackTrace();
            }
        }
        // Reached when remote lookups are disabled, the remote value is empty, or the field is
        // absent there.
        String readCachedConfig = readCachedConfig(context);
        if (!readCachedConfig.equals("")) {
            try {
                JSONObject cachedJson = new JSONObject(readCachedConfig);
                if (cachedJson.has(field)) {
                    return cachedJson.optInt(field, defaultValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Same remote-then-stored lookup as getInt but for strings. The empty string stands for not
     * found, so a field really set to an empty string cannot be told apart from a missing one.
     */
    public static String getString2(Context context, String configKey, String field) {
        if (isEnabled(context)) {
            try {
                if (TextUtils.isEmpty(configKey)) {
                    configKey = StringDecoder.decode("", "");
                }
                String remoteJson = RemoteConfigManager.getInstance().getString(configKey, "");
                if (!TextUtils.isEmpty(remoteJson)) {
                    JSONObject json = new JSONObject(remoteJson);
                    if (json.has(field)) {
                        return json.optString(field, "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String readCachedConfig = readCachedConfig(context);
        if (!readCachedConfig.equals("")) {
            try {
                JSONObject cachedJson = new JSONObject(readCachedConfig);
                if (cachedJson.has(field)) {
                    return cachedJson.optString(field, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns the stored JSON text, or an empty string when nothing has been stored, so callers
     * can test equals("") without a null check.
     */
    public static String readCachedConfig(Context context) {
        return getPreferences(context).getString(StringDecoder.decode("", ""), "");
    }

    /**
     * Yields the absolute path of one subdirectory of the app's files directory and creates it
     * when missing; mkdir creates only that last level. The empty string signals that the files
     * directory does not exist, creation failed, or an error was thrown.
     */
    public static String getCacheDirectory(Context context) {
        String path = "";
        try {
            File filesDir = context.getFilesDir();
            if (filesDir.exists()) {
                File file = new File(filesDir.getAbsolutePath() + File.separator + StringDecoder.decode("", ""));
                if (!file.exists()) {
                    if (file.mkdir()) {
                        path = file.getAbsolutePath();
                    }
                } else {
                    path = file.getAbsolutePath();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return path;
    }

    /**
     * Calling getInstance here may construct RemoteConfigManager and so start its fetch on first
     * use.
     */
    public static String getRemoteValue(String key, String defaultValue) {
        try {
            return RemoteConfigManager.getInstance().getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String readSavedConfig(Context context) {
        return getPreferences(context).getString(StringDecoder.decode("", ""), "");
    }

    public static SharedPreferences getPreferences(Context context) {
        try {
            // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
            return context.getSharedPreferences(StringDecoder.decode("", ""), 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return context.getSharedPreferences(StringDecoder.decode("", ""), 0);
        }
    }

    /**
     * Empty values are skipped, so existing stored config is never overwritten with nothing; a
     * null value throws NullPointerException from equals. apply updates the in-memory preferences
     * at once and writes to disk in the background.
     */
    public static void storeConfig(Context context, String value) {
        if (!value.equals("")) {
            getPreferences(context).edit().putString(StringDecoder.decode("", ""), value).apply();
        }
    }

    /**
     * Stores the current wall-clock time in milliseconds.
     */
    public static void saveFetchTime(Context context) {
        getPreferences(context).edit().putLong(StringDecoder.decode("", ""), System.currentTimeMillis()).apply();
    }

    public static void storeToken(Context context, String value) {
        if (!value.equals("")) {
            getPreferences(context).edit().putString(StringDecoder.decode("", ""), value).apply();
        }
    }

    public static void storeIdentifier(Context context, String value) {
        if (!value.equals("")) {
            getPreferences(context).edit().putString(StringDecoder.decode("", ""), value).apply();
        }
    }

    /**
     * Unlike the string writers, this stores any value, including zero and negatives.
     */
    public static void storeInt(int value, Context context) {
        getPreferences(context).edit().putInt(StringDecoder.decode("", ""), value).apply();
    }

    /**
     * Remote lookups stay on unless the stored JSON carries the decoded switch key with a value
     * other than 1. A missing, empty or unparsable stored config counts as enabled.
     */
    public static boolean isEnabled(Context context) {
        String readCachedConfig = readCachedConfig(context);
        if (!TextUtils.isEmpty(readCachedConfig)) {
            try {
                JSONObject json = new JSONObject(readCachedConfig);
                if (json.has(StringDecoder.decode("", ""))) {
                    return json.optInt(StringDecoder.decode("", ""), 1) == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
