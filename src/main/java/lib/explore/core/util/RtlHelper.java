/*
 * Reads the language and layout direction from a context's first configured locale, using the
 * default locale when the context is null; one shared instance serves both getInstance and get.
 */
package lib.explore.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/** The app's language and text direction, read from the context's configuration. */
public class RtlHelper {
    private static final RtlHelper INSTANCE = new RtlHelper();

    public static RtlHelper getInstance() {
        return INSTANCE;
    }

    public static RtlHelper get() {
        return INSTANCE;
    }

    public boolean isRtl(Context context) {
        // A null context answers false at once instead of consulting the default locale.
        return context != null
                && TextUtils.getLayoutDirectionFromLocale(locale(context)) == View.LAYOUT_DIRECTION_RTL;
    }

    public String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    private Locale locale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        // Only the top locale counts: with the list [ar, en], isRtl is true.
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
