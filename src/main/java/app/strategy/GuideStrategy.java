package app.strategy;

import android.ab.cf.bean.PermissionIntent;
import android.content.Context;

/** Picks a maker's permission screens: the primary one (battery, type 1) and the secondary one (auto-start, type 2). */
public interface GuideStrategy {
   boolean isSupported(Context context);

   PermissionIntent getPrimaryIntent(Context context);

   PermissionIntent getSecondaryIntent(Context context);
}
