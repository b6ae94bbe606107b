/*
 * Adds nothing to DefaultGuide; its constructor only forwards the PermissionResponse.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class InfinixGuide extends DefaultGuide {
   public InfinixGuide(PermissionResponse response) {
      super(response);
   }
}
