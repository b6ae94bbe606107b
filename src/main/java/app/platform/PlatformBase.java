/*
 * Abstract base for platforms: login, authorize with a load callback, a name, and a shared lock
 * object.
 */
package app.platform;

import android.app.Activity;
import android.text.TextUtils;

import feed.SearchItem;
import mediation.AdLoadCallback;

public abstract class PlatformBase {
    public final Object lock = new Object();

    public abstract void login(Activity activity);

    public abstract void authorize(Activity activity, SearchItem feedType, AdLoadCallback callback);

    public abstract String getPlatformName();

    /**
     * Returns the last five characters, so "abcdefg" gives "cdefg"; shorter input is returned
     * whole, and null or empty input gives an empty string.
     */
    public static String lastFive(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() < 5) {
                return str;
            }
            return str.substring(str.length() - 5);
        }
        return "";
    }


    public interface Listener {

    }
}
