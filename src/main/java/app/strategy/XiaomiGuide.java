/*
 * Adds nothing to DefaultGuide and only passes the PermissionResponse to its constructor.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class XiaomiGuide extends DefaultGuide {
   public XiaomiGuide(PermissionResponse response) {
      super(response);
   }
}
