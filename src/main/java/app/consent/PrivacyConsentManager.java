/*
 * Checks the stored privacy-policy and update state when runPolicyCheck is called with an activity
 * and the consent data. runPolicyCheck records the policy URL and revision in preferences, starts
 * DownloadService when a stored interval has passed or the revision changed, and then uses a
 * stored counter to decide between reading stored JSON, which may open UpdateDialog, and handing
 * on a raised counter. isConsentRequired computes its answer from preferences once and caches it
 * in requiredState. openPolicyPage opens PolicyActivity with the policy URL, adding a suffix built
 * from the device locale.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.lp.common.core.activity.PolicyActivity;
import app.lp.common.core.service.DownloadService;

import app.alarm.DebugLogger;

import app.ui.VersionTracker;

import app.config.ConfigPrefs;
import app.config.RemoteConfigManager;

import strings.StringDecoder;

import text.LocaleFormatter;

import app.ad.dialog.UpdateDialog;

import java.util.Locale;

import org.json.JSONObject;

import zalnoren.bratenia.cyritro.sleep.R;

public final class PrivacyConsentManager {
    /**
     * Set back to false at the start of every runPolicyCheck call.
     */
    public static boolean consentAccepted = false;
    public static RemoteConfigManager consentStore;
    /**
     * Copied from ConsentData.policyRevision and compared with the revision stored in preferences.
     */
    public static int policyVersion;
    /**
     * -1 means not computed yet. Once isConsentRequired sets it to 1 (required) or 0, that value
     * is reused for the life of the process.
     */
    public static int requiredState = -1;

    public static final class ConsentData {
        public String policyUrl;
        public int policyRevision;
    }

    public static void runPolicyCheck(Activity activity, ConsentData data) {
        Context ctx = activity.getApplicationContext();
        consentAccepted = false;
        RemoteConfigManager store = consentStore;
        try {
            // The version is written only when this key is missing, so in effect on first run.
            // Errors are printed and do not stop the check.
            if (!ConfigPrefs.getPreferences(ctx).contains(StringDecoder.c("", ""))) {
                VersionTracker.saveVersionIfAbsent(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        policyVersion = data.policyRevision;
        String policyUrl = data.policyUrl;
        // An empty URL keeps whatever URL was stored before. A null policyUrl throws
        // NullPointerException here.
        if (!policyUrl.equals("")) {
            ConfigPrefs.getPreferences(ctx).edit().putString(StringDecoder.c("", ""), policyUrl).apply();
        }
        ConfigPrefs.getPreferences(ctx).edit().putInt(StringDecoder.c("", ""), 2).apply();
        ConfigPrefs.getPreferences(ctx).edit().putString(StringDecoder.c("", ""), null).apply();
        boolean versionChanged = false;
        try {
            // The stored revision defaults to 0, so a first run with a nonzero revision counts as
            // a change. A mismatch stores the new revision and sets versionChanged.
            int storedVersion = ConfigPrefs.getPreferences(ctx).getInt(StringDecoder.c("", ""), 0);
            int currentVersion = policyVersion;
            if (storedVersion != currentVersion) {
                ConfigPrefs.getPreferences(ctx).edit().putInt(StringDecoder.c("", ""), currentVersion).apply();
                versionChanged = true;
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        try {
            long lastCheckTime = ConfigPrefs.getPreferences(ctx).getLong(StringDecoder.c("", ""), 0L);
            // The stored day count (default 5) is turned into milliseconds: 5 × 86400000 =
            // 432000000 ms.
            long updateIntervalMillis = ConfigPrefs.getPreferences(ctx).getInt(StringDecoder.c("", ""), 5) * 86400000L;
            long currentTime = System.currentTimeMillis();
            // The service starts once the time is strictly past the last check plus the interval,
            // or when the revision changed. With no stored time the default is 0, so the time test
            // passes.
            if (((currentTime - (lastCheckTime + updateIntervalMillis)) > 0) || versionChanged) {
                ctx.startService(new Intent(ctx, DownloadService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int buildTimeId = R.integer.build_time;
        // A zero build_time resource throws out of the method. The preference writes above have
        // already been applied by then.
        if (ctx.getResources().getInteger(buildTimeId) == 0) {
            throw new IllegalArgumentException(StringDecoder.c("", ""));
        }
        // Counter 0 or 6 takes the prompt path and leaves the counter as it is. Values below 7,
        // including negatives, are passed on as retryCount + 1. Values of 7 or more do nothing.
        // Example: 4 passes 5.
        int retryCount = ConfigPrefs.getPreferences(activity).getInt(StringDecoder.c("", ""), 0);
        if (retryCount == 0 || retryCount == 6) {
            String appInfoJson = ConfigPrefs.getPreferences(activity).getString(StringDecoder.c("", ""), "");
            if (appInfoJson == null || appInfoJson.equals("")) {
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(appInfoJson);
                // The installed-package check runs only below API 30. On newer versions the code
                // goes straight to the version test.
                if (Build.VERSION.SDK_INT < 30) {
                    String str = jsonObj.getString(StringDecoder.c("", ""));
                    PackageInfo localPackageInfo = null;
                    try {
                        // Any failure here leaves localPackageInfo null, which counts as not
                        // installed.
                        localPackageInfo = activity.getPackageManager().getPackageInfo(str, 8192);
                    } catch (Throwable ignored) {
                    }
                    // No prompt when the referenced package is already installed
                    if (localPackageInfo == null) {
                        Log.e(StringDecoder.c("", ""), StringDecoder.c("", "") + str);
                    } else {
                        return;
                    }
                }
                int appInfoVersionType = jsonObj.getInt(StringDecoder.c("", ""));
                // Only types 1 and 3 go on. The remote version must be greater than the stored
                // int, which defaults to 0.
                if (appInfoVersionType == 1 || appInfoVersionType == 3) {
                    int remoteVersion = jsonObj.getInt(StringDecoder.c("", ""));
                    if (remoteVersion > ConfigPrefs.getPreferences(activity).getInt(StringDecoder.c("", ""), 0)) {
                        String downloadUrl = jsonObj.optString(StringDecoder.c("", ""));
                        String updateTitle = jsonObj.optString(StringDecoder.c("", ""));
                        UpdateDialog.showUpdateDialog(activity, downloadUrl, jsonObj.optString(StringDecoder.c("", "")), updateTitle, remoteVersion, false);
                    }
                }
            } catch (Throwable error) {
                DebugLogger.getInstance().logException(error);
            }
        } else if (retryCount < 7) {
            ConfigPrefs.storeInt(retryCount + 1, activity);
        }
    }

    public static boolean isConsentRequired(Context ctx) {
        if (requiredState == -1) {
            // Because of operator precedence this reads as (flag || storedInt == 1) ? 1 : 0.
            requiredState = ConfigPrefs.getPreferences(ctx).getBoolean(StringDecoder.c("", ""), false) || ConfigPrefs.getInt(0, ctx, null, StringDecoder.c("", "")) == 1 ? 1 : 0;
        }
        return requiredState == 1;
    }

    /**
     * Builds the URL as the base address plus a locale suffix. The suffix is the language, or the
     * language, a separator and the country. A null locale or an empty language adds nothing. The
     * code, detail and text are passed as intent extras.
     */
    public static void openPolicyPage(Context ctx, String text, int code, String detail) {
        Intent intent = new Intent(ctx, PolicyActivity.class);
        String urlKey = StringDecoder.c("", "");
        StringBuilder builder = new StringBuilder("https://policy.example/privacypolicy.html");
        Locale locale = ctx.getResources().getConfiguration().locale;
        String language;
        String localeSuffix;
        if (locale != null && !TextUtils.isEmpty(language = locale.getLanguage())) {
            String countryCode = locale.getCountry();
            String localeTag = !TextUtils.isEmpty(countryCode)
                    ? LocaleFormatter.format(language).append(StringDecoder.c("", "")).append(countryCode).toString()
                    : language;
            localeSuffix = StringDecoder.c("", "") + localeTag;
        } else {
            localeSuffix = "";
        }
        intent.putExtra(urlKey, builder.append(localeSuffix).toString());
        intent.putExtra(StringDecoder.c("", ""), code);
        intent.putExtra(StringDecoder.c("", ""), detail);
        intent.putExtra(StringDecoder.c("", ""), text);
        intent.putExtra(StringDecoder.c("", ""), false);
        ctx.startActivity(intent);
        DebugLogger instance = DebugLogger.getInstance();
        String message = StringDecoder.c("", "");
        instance.getClass();
        DebugLogger.logMessage(message);
    }
}
