/*
 * Adds nothing to DefaultGuide and only passes the PermissionResponse to its constructor.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class MotorolaGuide extends DefaultGuide {
   public MotorolaGuide(PermissionResponse response) {
      super(response);
   }
}
