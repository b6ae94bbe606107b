/*
 * Adds nothing to DefaultGuide; its constructor only forwards the PermissionResponse.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class ZteGuide extends DefaultGuide {
   public ZteGuide(PermissionResponse response) {
      super(response);
   }
}
