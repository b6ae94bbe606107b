/*
 * Turns a permission guide dialog's protect-app and auto-start rows into tap targets that start
 * the matching permission flow through MyPermissionGuideUtils, mark the row as checked and close
 * the dialog once every shown row has been tapped. show binds both rows through bindViewData and
 * then displays the dialog. bindViewData hides a row whose PermissionIntent or intent is null, and
 * records a key in dialogShowMap for each row it keeps. Each PermissionClickListener removes its
 * key after a delay, so the set empties only when all bound rows have been tapped. onlyNative
 * decides whether a NativePermissionDialog's result flags can select the result-returning
 * handlers.
 */
package com.google.pguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.annotation.Keep;

import android.ab.cf.bean.PermissionIntent;

import ej.NativePermissionDialog;

import java.util.HashSet;
import java.util.Set;

import ld.PermissionGuideDialog;

import zalnoren.bratenia.cyritro.sleep.R;

@Keep
public class MyPermissionDialogHelper {
    public Context context;
    public PermissionIntent autoStartIntent;
    public PermissionIntent protectAppIntent;
    public PermissionIntent overlayIntent;
    /**
     * Set to true just before dialog.show and back to false by the dismiss listener that show
     * installs.
     */
    public boolean isShowing = false;
    public PermissionGuideDialog dialog;
    /**
     * When false, taps always use the NotResult handlers; when true, the dialog's per-permission
     * flag picks the handler, but only if the dialog is a NativePermissionDialog.
     */
    public boolean onlyNative;
    /**
     * Keys of rows still waiting for a tap, shared by every listener of this helper; show binds
     * with two distinct keys, so the set holds at most two entries.
     */
    public Set<String> dialogShowMap;

    /**
     * Inner class so taps can read the enclosing helper's onlyNative and dialogShowMap.
     */
    public class PermissionClickListener implements View.OnClickListener {
        public Context context;
        public int iconResId;
        public String clickKey;
        public Dialog dialog;
        public PermissionIntent permissionIntent;
        public View rowView;
        public ImageView iconImage;
        public ImageView checkImage;

        /**
         * The int i argument is not stored; imageView becomes the check image, imageView2 the
         * icon, and img the icon drawable shown once the row is checked.
         */
        public PermissionClickListener(Context context, int i, View view, PermissionIntent permissionIntent, Dialog dialog, ImageView imageView, ImageView imageView2, int img, String str) {
            this.dialog = dialog;
            this.permissionIntent = permissionIntent;
            this.clickKey = str;
            this.checkImage = imageView;
            this.rowView = view;
            this.iconResId = img;
            this.iconImage = imageView2;
            this.context = context;
        }

        @Override
        public void onClick(final View view) {
            // Type 1 goes to protect-app handling and any other type to auto-start; only the
            // auto-start branch needs rowView, checkImage and its context, and returns early
            // without marking or dismissing if any is null.
            if (this.permissionIntent.type == 1) {
                if (MyPermissionDialogHelper.this.onlyNative) {
                    Dialog dialog = this.dialog;
                    boolean isSetPermission = false;
                    if (dialog instanceof NativePermissionDialog) {
                        isSetPermission = ((NativePermissionDialog) dialog).protectForResult;
                    }
                    // The result-returning handler runs only when onlyNative is set, the dialog is
                    // a NativePermissionDialog and its protectForResult flag is true.
                    if (isSetPermission) {
                        MyPermissionGuideUtils.getInstance().handleProtectAppPermission(view.getContext());
                    } else {
                        MyPermissionGuideUtils.getInstance().handleProtectAppPermissionNotResult(view.getContext());
                    }
                } else {
                    MyPermissionGuideUtils.getInstance().handleProtectAppPermissionNotResult(view.getContext());
                }
            } else {
                if (this.rowView == null) {
                    return;
                }
                if (this.checkImage == null) {
                    return;
                }
                if (this.rowView.getContext() == null) {
                    return;
                }
                if (MyPermissionDialogHelper.this.onlyNative) {
                    Dialog dialog = this.dialog;
                    boolean isSetPermission = false;
                    if (dialog instanceof NativePermissionDialog) {
                        isSetPermission = ((NativePermissionDialog) dialog).autoStartForResult;
                    }
                    // Same choice as the protect branch, using autoStartForResult and the row's
                    // own context.
                    if (isSetPermission) {
                        MyPermissionGuideUtils.getInstance().handleAutoStartPermission(this.rowView.getContext());
                    } else {
                        MyPermissionGuideUtils.getInstance().handleAutoStartPermissionNotResult(this.rowView.getContext());
                    }
                } else {
                    MyPermissionGuideUtils.getInstance().handleAutoStartPermissionNotResult(this.rowView.getContext());
                }
            }
            Dialog dialog = this.dialog;
            // A PermissionGuideDialog marks the row itself; any other dialog gets the checked
            // drawable and the on icon swapped in 100 ms later.
            if (dialog instanceof PermissionGuideDialog) {
                ((PermissionGuideDialog) dialog).markItemChecked(view);
            } else {
                this.checkImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PermissionClickListener.this.checkImage.setImageResource(R.drawable.pg_ic_permission_checked);
                        PermissionClickListener.this.iconImage.setImageResource(PermissionClickListener.this.iconResId);
                    }
                }, 100L);
            }
            // Runs at 300 ms, after the 100 ms visual update, so the row shows as checked before a
            // possible dismiss.
            this.checkImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyPermissionDialogHelper.this.dialogShowMap.remove(PermissionClickListener.this.clickKey);
                    Context context = PermissionClickListener.this.context;
                    // A context that is not an Activity never lets the dialog close here, because
                    // isActivity is part of the condition.
                    boolean isActivity = context instanceof Activity;
                    boolean isActivityFinished = false;
                    boolean isActivityDestroy = false;
                    if (isActivity) {
                        isActivityFinished = ((Activity) context).isFinishing();
                        isActivityDestroy = ((Activity) PermissionClickListener.this.context).isDestroyed();
                    }
                    // Dismiss once every shown permission row has been clicked
                    if (MyPermissionDialogHelper.this.dialogShowMap.size() == 0 && PermissionClickListener.this.dialog.isShowing() && isActivity && !isActivityFinished && !isActivityDestroy) {
                        PermissionClickListener.this.dialog.dismiss();
                    }
                }
            }, 300L);
        }
    }

    public MyPermissionDialogHelper(Context context, PermissionGuideDialog dialog,  PermissionIntent autoIntent, PermissionIntent protectIntent, boolean onlyNative) {
        this.context = context;
        this.autoStartIntent = autoIntent;
        this.protectAppIntent = protectIntent;
        this.overlayIntent = null;
        this.dialog = dialog;
        this.onlyNative = onlyNative;
        // Initial capacity 3 is room for the two row keys.
        this.dialogShowMap = new HashSet(3);
    }

    private void bindViewData(Context context, Dialog dialog, View view, ImageView imageView, ImageView imageView2, int img, PermissionIntent permissionIntent, String str) {
        if (permissionIntent == null || permissionIntent.intent == null) {
            // 8 is View.GONE, so a row without an intent takes no space and never adds its key.
            view.setVisibility(8);
            return;
        }
        // Only the check image is disabled; the tap listener goes on the whole row view.
        imageView.setEnabled(false);

        PermissionClickListener permissionClickListener = new PermissionClickListener(context, -1, view, permissionIntent, dialog, imageView, imageView2, img, str);
        view.setOnClickListener(permissionClickListener);
        // The key is added even when the protect row is pre-checked below, so that row must still
        // be tapped before the set can empty.
        this.dialogShowMap.add(str);
        // If the protect permission is already reported as granted, the row is shown as checked
        // right away, with no delay.
        if (permissionClickListener.permissionIntent.type == 1 && MyPermissionGuideUtils.getInstance().isGotProtectPermissionFromApi(false)) {
            Dialog dialog2 = permissionClickListener.dialog;
            if (dialog2 instanceof PermissionGuideDialog) {
                ((PermissionGuideDialog) dialog2).markProtectChecked();
            } else {
                permissionClickListener.checkImage.setImageResource(R.drawable.pg_ic_permission_checked);
                permissionClickListener.iconImage.setImageResource(permissionClickListener.iconResId);
            }
        }
    }

    public void show() {
        PermissionGuideDialog permissionGuideDialog = this.dialog;
        TableRow tableRow = permissionGuideDialog.autoStartRow;
        ImageView imageView = permissionGuideDialog.autoStartCheckImage;
        ImageView imageView2 = permissionGuideDialog.autoStartIconImage;
        TableRow tableRow2 = permissionGuideDialog.protectRow;
        ImageView imageView3 = permissionGuideDialog.protectCheckImage;
        ImageView imageView4 = permissionGuideDialog.protectIconImage;
        // Both rows share one dialog and one key set; for example, with both intents present the
        // set holds 2 keys, and one tap leaves 1, so the dialog stays open.
        bindViewData(this.context, permissionGuideDialog, tableRow2, imageView3, imageView4, R.drawable.pg_ic_permission_protect_on, this.protectAppIntent, "PM_GUIDE_PROTECT_CLICK");
        bindViewData(this.context, this.dialog, tableRow, imageView, imageView2, R.drawable.pg_ic_permission_auto_on, this.autoStartIntent, "PM_GUIDE_AUTO_START_CLICK");
        // Replaced on every show call; it only clears isShowing.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                MyPermissionDialogHelper.this.isShowing = false;
            }
        });
        try {
            // show is skipped if the dialog is already visible; isShowing is set before the call,
            // and any exception from show is printed and not rethrown.
            if (!this.dialog.isShowing()) {
                this.isShowing = true;
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
