package app.permission;

import android.content.Context;
import android.content.Intent;

public final class IntentResolver {
   /** Whether some installed screen answers the intent. */
   public static boolean canResolve(Context context, Intent intent) {
      return intent != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
   }
}
