/*
 * Adds nothing to DefaultGuide and only passes the PermissionResponse to its constructor.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class OppoGuide extends DefaultGuide {
   public OppoGuide(PermissionResponse response) {
      super(response);
   }
}
