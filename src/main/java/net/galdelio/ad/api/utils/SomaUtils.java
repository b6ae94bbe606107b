package net.galdelio.ad.api.utils;

import android.content.Context;

public final class SomaUtils {
    /** [dp] in pixels on this screen. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
