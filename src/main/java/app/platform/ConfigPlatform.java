/*
 * Abstract platform with an enable check and a callback login, plus a helper that builds a
 * LoadingDialog from JSON config.
 */
package app.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.dialog.LoadingDialog;
import app.config.ConfigPrefs;
import callback.AdCallbackWrapper;

public abstract class ConfigPlatform extends PlatformBase {

    public abstract boolean isEnabled();

    public abstract void loginWithParams(Activity activity, AdCallbackWrapper callback);

    /**
     * Reads the JSON string stored under str2 (with str3, or null, as the other ConfigPrefs
     * argument), takes key str as an int, and returns a dialog only when that int is positive; an
     * empty str, absent or malformed JSON, or a value of 0 or less all yield null.
     */
    public static LoadingDialog createFromConfig(Context context, String str, String str2, String str3) {
        int i = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                String string = !TextUtils.isEmpty(str3) ? ConfigPrefs.getString2(context, str3, str2) : ConfigPrefs.getString2(context, null, str2);
                if (!TextUtils.isEmpty(string)) {
                    i = new JSONObject(string).optInt(str, 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (i > 0) {
            return new LoadingDialog(context, i);
        }
        return null;
    }

    public interface ConfigListener {
    }
}
