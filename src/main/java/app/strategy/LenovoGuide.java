/*
 * Adds nothing to DefaultGuide and only passes the PermissionResponse to its constructor.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class LenovoGuide extends DefaultGuide {
   public LenovoGuide(PermissionResponse response) {
      super(response);
   }
}
