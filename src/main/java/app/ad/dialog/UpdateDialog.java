/*
 * Builds and shows an update prompt, with a dark or light theme, that does not close on outside
 * touches. The positive button saves the offered version through ConfigPrefs and opens url with an
 * intent whose action and target package come from StringDecoder. If that start throws, it retries
 * without the package and then stores 0. The negative button stores 1 and closes the prompt.
 */
package app.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.alarm.DebugLogger;

import app.config.ConfigPrefs;

import strings.StringDecoder;

import zalnoren.bratenia.cyritro.sleep.R;

public final class UpdateDialog {

    public static void showUpdateDialog(final Context context, final String url, String title, String message, final int version, boolean dark) {
        int theme;
        if (dark) {
            theme = R.style.Ad_UpdateDialog_Dark;
        } else {
            theme = R.style.Ad_UpdateDialog_Light;
        }
        // Exceptions thrown while building or showing the dialog are logged, and no dialog
        // appears. This catch does not cover the click handlers, which run later.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // ad_tip string resource.
            if (TextUtils.isEmpty(title)) {
                builder.setTitle(R.string.ad_tip);
            } else {
                builder.setTitle(title);
            }
            builder.setMessage(message);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    Context mContext = context;
                    SharedPreferences.Editor editor = ConfigPrefs.getPreferences(mContext).edit();
                    // The version is written before any launch is tried, so it is saved even when
                    // the first start fails.
                    editor.putInt(StringDecoder.decode("", ""), version).apply();
                    try {
                        Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(url));
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is needed because context
                        // may not be an Activity.
                        intent.setFlags(268435456);
                        intent.setPackage(StringDecoder.decode("", ""));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Retry without a target package
                        Intent fallback = new Intent(StringDecoder.decode("", ""), Uri.parse(url));
                        fallback.setFlags(268435456);
                        mContext.startActivity(fallback);
                    }
                    // This stores 0, while the later button stores 1, so the saved int tells the
                    // two choices apart.
                    ConfigPrefs.storeInt(0, mContext);
                }
            };
            builder.setPositiveButton(R.string.ad_update, onClickListener);
            DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    ConfigPrefs.storeInt(1, context);
                    dialogInterface.dismiss();
                }
            };
            builder.setNegativeButton(R.string.ad_later, laterListener);
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            DebugLogger.getInstance().getClass();
            DebugLogger.logException(e);
        }
    }
}
