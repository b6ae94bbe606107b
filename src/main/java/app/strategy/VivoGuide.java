/*
 * Adds nothing to DefaultGuide; its constructor only forwards the PermissionResponse.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class VivoGuide extends DefaultGuide {
   public VivoGuide(PermissionResponse response) {
      super(response);
   }
}
