/*
 * Picks permission-guide screens from a PermissionResponse: the primary one from protectMap and
 * the secondary from autoMap, each the first intent the device can resolve. Support is reported
 * when either one exists.
 */
package app.strategy;

import android.ab.cf.bean.PermissionIntent;
import android.ab.cf.bean.PermissionResponse;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.TreeMap;

import app.permission.IntentResolver;

/** Takes the first screen of the config's protect and auto-start lists that the phone can open. */
public class DefaultGuide implements GuideStrategy {
   public final PermissionResponse response;

   public DefaultGuide(PermissionResponse response) {
      this.response = response;
   }

   @Override
   public boolean isSupported(Context context) {
      return getPrimaryIntent(context) != null || getSecondaryIntent(context) != null;
   }

   @Override
   public PermissionIntent getPrimaryIntent(Context context) {
      return pick(context, response.protectMap, 1);
   }

   @Override
   public PermissionIntent getSecondaryIntent(Context context) {
      return pick(context, response.autoMap, 2);
   }

   private static PermissionIntent pick(Context context, Map<Integer, Intent> intents, int type) {
      // A missing map means there is no screen, not an error.
      if (intents == null) {
         return null;
      }
      // Copying into a TreeMap walks the intents in ascending key order, so the lowest resolvable
      // key wins. For example, if keys 3 and 1 both resolve, key 1 is picked.
      for (Intent intent : new TreeMap<>(intents).values()) {
         if (IntentResolver.canResolve(context, intent)) {
            PermissionIntent permissionIntent = new PermissionIntent(type);
            permissionIntent.intent = intent;
            permissionIntent.resolveTag(intent, null);
            return permissionIntent;
         }
      }
      return null;
   }
}
