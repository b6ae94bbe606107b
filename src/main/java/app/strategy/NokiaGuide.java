/*
 * Adds nothing to DefaultGuide; its constructor only forwards the PermissionResponse.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class NokiaGuide extends DefaultGuide {
   public NokiaGuide(PermissionResponse response) {
      super(response);
   }
}
