package lib.common.base.device.display.metrics;

import android.content.Context;

import util.DensityUtils;

/** dp to px for the explore modules, on the app's DensityUtils. */
public class DensityUtil {
    /** Closes the notification shade, through the status bar service where the system lets an app do so. */
    public static void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            service.getClass().getMethod("collapsePanels").invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
