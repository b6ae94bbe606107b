/*
 * Adds nothing to DefaultGuide and only passes the PermissionResponse to its constructor.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class SonyGuide extends DefaultGuide {
   public SonyGuide(PermissionResponse response) {
      super(response);
   }
}
