/*
 * Static helpers: one gives a Gravity from the offset between two rectangle centers, the other
 * gives the system status bar height, cached after lookup.
 */
package app.keyboard;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;

import java.util.HashMap;

public final class StatusBarUtils {

    /**
     * The names are stored as keys with null values, so the map serves only as a lookup set.
     */
    public static final HashMap ignoredViews = new HashMap<>();
    public static int statusBarHeight;

    static {
        ignoredViews.put("navigationbarbackground", null);
        ignoredViews.put("immersion_navigation_bar_view", null);
    }

    /**
     * Gravity of rect1 relative to rect2's center. Example: dx=10, dy=-5 gives TOP|RIGHT; dx=0,
     * dy=3 gives CENTER_HORIZONTAL|BOTTOM; equal centers give CENTER.
     */
    public static int getGravityBetween(Rect rect1, Rect rect2) {
        int i = rect1.centerX() - rect2.centerX();
        int j = rect1.centerY() - rect2.centerY();
        int gravity = 0;
        if (i == 0) {
            gravity = j == 0 ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | (j > 0 ? Gravity.BOTTOM : Gravity.TOP);
        }
        if (j == 0) {
            gravity = i != 0 ? Gravity.CENTER_VERTICAL | (i > 0 ? Gravity.RIGHT : Gravity.LEFT) : Gravity.CENTER;
        }
        if (gravity == 0) {
            gravity = (j > 0 ? Gravity.BOTTOM : Gravity.TOP) | (i > 0 ? Gravity.RIGHT : Gravity.LEFT);
        }
        return gravity;
    }

    public static int getStatusBarHeight() {
        // Zero means not yet looked up. If the dimen is missing, the lookup repeats on every call
        // and 0 is returned.
        if (statusBarHeight == 0) {
            Resources res = Resources.getSystem();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }
}
