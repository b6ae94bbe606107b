package lib.common.base.device.display.metrics;

import android.content.Context;

import util.DensityUtils;

/** dp to px for the explore modules, on the app's DensityUtils. */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return DensityUtils.INSTANCE.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Text read from the JSON, trimmed; "" for none. */
    public static String sanitize(String text) {
        return text == null ? "" : text.trim();
    }
}
