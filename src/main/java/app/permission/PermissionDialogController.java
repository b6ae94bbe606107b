/*
 * Drives the rows of a permission dialog. Each row with a usable PermissionIntent gets a click
 * handler, and its key goes into pendingPermissions; rows without one are hidden. Clicking a row
 * starts PermissionManager's guide for the primary or secondary intent, marks the row's icons as
 * checked and removes the row's key. With allowSkip on, the removal waits 300 ms, and the dialog
 * is dismissed once the set is empty and the host activity is still alive. The constructor
 * registers this controller as the dialog's adapter.
 */
package app.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import android.ab.cf.bean.PermissionIntent;

import app.ui.dialog.ThemeDialogBase;
import guide.PermissionManager;

import java.util.HashSet;

import zalnoren.bratenia.cyritro.sleep.R;

public final class PermissionDialogController {
   /**
    * Decides how a click finishes: false removes the key at once, and true removes it after a
    * delay and may close the dialog. The constructor sets it to false.
    */
   public final boolean allowSkip;
   /**
    * Holds the keys of rows not yet handled.
    */
   public final HashSet<String> pendingPermissions;

   public PermissionDialogController(androidx.fragment.app.FragmentActivity activity, ThemeDialogBase dialog, PermissionIntent primaryIntent, PermissionIntent secondaryIntent) {
      dialog.adapter = this;
      this.allowSkip = false;
      this.pendingPermissions = new HashSet<>(3);
   }

   public final void bindPermissionRow(Context context, Dialog dialog, TableRow row, ImageView primaryIcon, ImageView secondaryIcon, int checkedIconRes, PermissionIntent permission, String permissionKey) {
      // A row is bound only when both the permission and its intent exist.
      if (permission != null && permission.intent != null) {
         primaryIcon.setEnabled(false);
         row.setOnClickListener(new PermissionRowClickListener(context, row, permission, dialog, primaryIcon, secondaryIcon, checkedIconRes, permissionKey));
         this.pendingPermissions.add(permissionKey);
         // Battery optimization already ignored: show the row as granted
         if (permission.type == 1 && PermissionManager.getInstance().isBatteryOptimizationIgnored()) {
            // The key is removed right after it was added, so a row already granted does not keep
            // the dialog open.
            this.pendingPermissions.remove(permissionKey);
            // A ThemeDialogBase refreshes its own views; for any other dialog the icons are set
            // directly.
            if (dialog instanceof ThemeDialogBase) {
               ((ThemeDialogBase)dialog).bindViews();
            } else {
               primaryIcon.setImageResource(R.drawable.pg_ic_permission_checked);
               secondaryIcon.setImageResource(checkedIconRes);
            }
         }

      } else {
         // 8 is View.GONE, so the hidden row takes no space in the table.
         row.setVisibility(8);
      }
   }

   public final class PermissionRowClickListener implements View.OnClickListener {
      public final Dialog dialog;
      public final PermissionIntent permission;
      public final String permissionKey;
      public final ImageView primaryIcon;
      public final View row;
      public final int checkedIconRes;
      public final ImageView secondaryIcon;
      public final Context context;

      public PermissionRowClickListener(Context context, TableRow row, PermissionIntent permission, Dialog dialog, ImageView primaryIcon, ImageView secondaryIcon, int checkedIconRes, String permissionKey) {
         this.dialog = dialog;
         this.permission = permission;
         this.permissionKey = permissionKey;
         this.primaryIcon = primaryIcon;
         this.row = row;
         this.checkedIconRes = checkedIconRes;
         this.secondaryIcon = secondaryIcon;
         this.context = context;
      }

      @Override
      public final void onClick(View view) {
         int type = this.permission.type;
         View icon = this.primaryIcon;
         PermissionManager manager;
         // Type 1 opens the primary intent with the clicked view's context. Other types need a
         // row, an icon and a row context, and the click does nothing if any of them is missing.
         if (type == 1) {
            manager = PermissionManager.getInstance();
            manager.startGuide(view.getContext(), manager.primaryIntent, -1);
         } else {
            View row = this.row;
            if (row == null || icon == null) {
               return;
            }

            if (row.getContext() == null) {
               return;
            }

            manager = PermissionManager.getInstance();
            manager.startGuide(row.getContext(), manager.secondaryIntent, -1);
         }

         // A ThemeDialogBase handles the click itself; other dialogs swap the icons to checked
         // after 100 ms.
         Dialog dialog = this.dialog;
         if (dialog instanceof ThemeDialogBase) {
            ((ThemeDialogBase)dialog).onClick(view);
         } else {
            icon.postDelayed(() -> {
               this.primaryIcon.setImageResource(R.drawable.pg_ic_permission_checked);
               this.secondaryIcon.setImageResource(this.checkedIconRes);
            }, 100L);
         }

         // Without allowSkip the key is removed immediately and the dialog stays open.
         if (!PermissionDialogController.this.allowSkip) {
            PermissionDialogController.this.pendingPermissions.remove(this.permissionKey);
            return;
         }

         // Closes the dialog once every permission has been handled
         icon.postDelayed(() -> {
            PermissionDialogController.this.pendingPermissions.remove(this.permissionKey);
            // Dismissal needs an Activity context that is neither finishing nor destroyed, so a
            // non-Activity context never closes the dialog.
            boolean isActivity = this.context instanceof Activity;
            boolean finishing;
            boolean destroyed;
            if (isActivity) {
               finishing = ((Activity)this.context).isFinishing();
               destroyed = ((Activity)this.context).isDestroyed();
            } else {
               finishing = false;
               destroyed = false;
            }

            // Example: with two rows bound, the first delayed removal leaves one key and does
            // nothing more; the second removal empties the set and dismisses a showing dialog.
            if (PermissionDialogController.this.pendingPermissions.size() == 0) {
               if (this.dialog.isShowing() && isActivity && !finishing && !destroyed) {
                  this.dialog.dismiss();
               }
            }
         }, 300L);
      }
   }
}
