/*
 * A dismiss listener that keeps a reference to a PermissionDialogController and does nothing when
 * the dialog closes.
 */
package app.permission;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final PermissionDialogController alphabeticSeriesModule;

   public DismissListener(PermissionDialogController controller) {
      this.alphabeticSeriesModule = controller;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      // Dismissing the dialog needs no further handling
   }
}
