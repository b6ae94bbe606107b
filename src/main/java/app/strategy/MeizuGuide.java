/*
 * Adds nothing to DefaultGuide; its constructor only forwards the PermissionResponse.
 */
package app.strategy;

import android.ab.cf.bean.PermissionResponse;

public final class MeizuGuide extends DefaultGuide {
   public MeizuGuide(PermissionResponse response) {
      super(response);
   }
}
