/*
 * Adds nothing to DefaultGuide; its constructor only forwards the PermissionResponse.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class SamsungGuide extends DefaultGuide {
   public SamsungGuide(PermissionResponse response) {
      super(response);
   }
}
