/*
 * Adds nothing to DefaultGuide and only passes the PermissionResponse to its constructor.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class HuaweiGuide extends DefaultGuide {
   public HuaweiGuide(PermissionResponse response) {
      super(response);
   }
}
