/*
 * Guides the user to the settings that let the app keep running in the background: the
 * battery-optimization exemption (called "protect" here) and auto-start. checkPermission loads a
 * config on a worker thread, from a cached preference string or else a bundled asset, and then
 * starts an online refresh. parseAllPermissionIntent picks a brand-specific provider and stores
 * one PermissionIntent for each setting in this singleton. The is* queries combine those intents
 * with the API level and AppSettings flags to decide whether a guide is still needed. The show and
 * handle methods then open the system dialog, a vendor settings intent or PermissionGuideActivity,
 * and record in AppSettings what was shown.
 */
package com.google.pguide;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import ca.PermissionUtils;

import cj.DeviceUtils;

import android.ab.cf.bean.PermissionIntent;
import android.ab.cf.bean.PermissionParams;
import android.ab.cf.bean.PermissionResponse;
import com.google.pguide.utils.DataUtils;

import id.InitConfig;
import id.PreferenceHelper;

import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import jd.HuaweiPermission;
import jd.LenovoPermission;
import jd.MeizuPermission;
import jd.OppoPermission;
import jd.SamsungPermission;
import jd.SonyPermission;
import jd.VivoPermission;
import jd.XiaomiPermission;
import jd.ZtePermission;

import k4.Language;
import k4.Languages;

import kd.ManufacturerUtils;
import kd.PermissionConfigParser;
import kd.PermissionOnlineTask;
import kd.ServerConfig;

import ld.DefaultPermissionDialog;
import ld.PermissionGuideDialog;

import mf.EventLogger;

import org.json.JSONObject;

import p4.LocaleUtils;

import zalnoren.bratenia.cyritro.sleep.R;

import w3.PermissionProvider;

import ye.BooleanPreference;

import yh.AppSettings;

@Keep
public class MyPermissionGuideUtils {
    /**
     * Private monitor used only by getInstance when it creates the singleton.
     */
    private static final byte[] instanceLock = new byte[0];
    private static final String BATTERY_OPTIMIZATIONS =
            "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS";
    /**
     * Created lazily on the first getInstance call and shared by every caller, so the loaded
     * intents and flags below are process-wide state.
     */
    private static MyPermissionGuideUtils instance;

    /**
     * Auto-start settings target for this device, filled by parseAllPermissionIntent; it stays
     * null until a config has been parsed.
     */
    private PermissionIntent mAutoStartIntent;
    private PermissionIntent mProtectIntent;

    /**
     * Set to true by every launch path in this class (gotoDefaultWeb and each goToIntentPermission
     * variant); nothing in this class clears it.
     */
    public boolean isClickAcceptGuide = false;

    /**
     * Called from the dismiss listener that showDialog installs, which happens only when both
     * permissions are supported.
     */
    private OnDismissCallback onDismissListener;
    /**
     * Most recent combined dialog; the dismiss callback clears its isShowing flag.
     */
    private MyPermissionDialogHelper mDialog;

    private MyPermissionGuideUtils() {
    }

    /**
     * Checks once without the lock and again inside it, so concurrent first calls still create a
     * single instance.
     */
    public static MyPermissionGuideUtils getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new MyPermissionGuideUtils();
                }
            }
        }
        return instance;
    }

    public void setOnDismissListener(OnDismissCallback onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void init(final Context context, final InitConfig config) {
        Objects.requireNonNull(config);
        throw null;
    }

    /**
     * Keeps the preference read, asset read and parsing off the calling thread; the intents stay
     * null until that thread finishes.
     */
    public void checkPermission(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadPermissionConfig(context);
            }
        }).start();
    }

    /**
     * Fills the intents from local data first, so queries work before the network answers, then
     * always asks the server for a newer config.
     */
    private void loadPermissionConfig(Context context) {
        String result;
        // Reads the cached response under the PreferenceHelper class lock.
        synchronized (PreferenceHelper.class) {
            result = PreferenceHelper.getDefaultPreferences().getString("permission_response", "");
        }
        // 1.从缓存获取
        if (!TextUtils.isEmpty(result)) {
            // A non-empty cached server response takes priority over the bundled asset.
            PermissionResponse response = PermissionConfigParser.parseResponse(context, result);
            parseAllPermissionIntent(response);
        } else {
            // 2.如果没有缓存，从本地读
            PermissionResponse response = parseAssertPermissionConfig(context);
            parseAllPermissionIntent(response);
        }
        // 3.从接口获取最新的配置
        checkPermissionOnline(context);
    }

    /**
     * Overwrites both stored intents from the response; a null response returns early and keeps
     * whatever was parsed before.
     */
    public final void parseAllPermissionIntent(PermissionResponse response) {
        if (response == null) {
            return;
        }
        PermissionProvider provider;
        String brand = ManufacturerUtils.getBrand();
        // Matches exact lowercase brand strings; "oppo" and "realme" share one provider, and any
        // other brand gets none here.
        switch (brand) {
            case "huawei":
                provider = new HuaweiPermission(response);
                break;
            case "vivo":
                provider = new VivoPermission(response);
                break;
            case "oppo":
            case "realme":
                provider = new OppoPermission(response);
                break;
            case "sony":
                provider = new SonyPermission(response);
                break;
            case "xiaomi":
                provider = new XiaomiPermission(response);
                break;
            case "samsung":
                provider = new SamsungPermission(response);
                break;
            case "zte":
                provider = new ZtePermission(response);
                break;
            case "lenovo":
                provider = new LenovoPermission(response);
                break;
            case "meizu":
                provider = new MeizuPermission(response);
                break;
            default:
                provider = null;
                break;
        }
        // An unknown brand, or a brand provider that reports itself incompatible, falls back to
        // the generic PermissionProvider.
        if (provider == null || !provider.isCompatible(th.a_2.l())) {
            provider = new PermissionProvider(response, 12);
        }
        // Either intent may come back null or without a launchIntent, and that is what makes the
        // isSupport* checks below return false.
        mProtectIntent = provider.getProtectIntent(th.a_2.l());
        mAutoStartIntent = provider.getAutoStartIntent(th.a_2.l());

    }

    /**
     * True only when the stored shortcut flag is set and isPermissionGuideAllReady returns false;
     * a null context gives false.
     */
    public boolean allreadySupportPermission(Context context) {
        if (context == null) {
            return false;
        }

        if ((Boolean) ((BooleanPreference) AppSettings.everAddShortcutPref).getValue(AppSettings.INSTANCE,
                AppSettings.properties[64]) && (!isPermissionGuideAllReady(context))) {
            return true;
        }
        return false;
    }

    /**
     * A null dialog is replaced by a DefaultPermissionDialog; both paths pass showTitle and
     * showRefuse as true.
     */
    public void showPermissionGuideOrWeb(Context context,
                                         PermissionGuideDialog dialog,
                                         boolean canOpenWeb,
                                         int type) {
        if (dialog == null) {
            showDialog(context, new DefaultPermissionDialog(context), true, true,
                    canOpenWeb, type);
        } else {
            showDialog(context, dialog, true, true, canOpenWeb, type);
        }
    }

    /**
     * Branches on which of the two intents can be launched. With none, it opens the web guide.
     * With only one, it jumps straight to that setting. With both, it shows the combined dialog.
     * showTitle and showRefuse are not read here.
     */
    private void showDialog(Context context,
                            final PermissionGuideDialog dialog,
                            final boolean showTitle,
                            final boolean showRefuse,
                            boolean openWeb,
                            int type) {
        boolean isSupportBatter = isSupportProtectPermission();
        boolean isSupportAudoStart = isSupportAutoStartPermission();
        // Example: if mProtectIntent has a launchIntent but mAutoStartIntent is null, the second
        // branch runs handleProtectAppPermission and returns before any dismiss listener is set.
        if (!isSupportBatter && !isSupportAudoStart) {
            gotoDefaultWeb(context);
        } else {
            if (isSupportBatter && !isSupportAudoStart) {
                handleProtectAppPermission(context);
                return;
            } else if (!isSupportBatter && isSupportAudoStart) {
                handleAutoStartPermission(context);
                return;
            } else {
                // Only this branch builds the combined dialog, so mDialog is guaranteed to be set
                // when the dismiss listener below runs.
                mDialog = new MyPermissionDialogHelper(context, dialog,
                        mAutoStartIntent, mProtectIntent, openWeb);
                mDialog.show();
                // The type is logged as text, e.g. type 3 becomes "3", and sent with the "pr_show"
                // event; logging errors are caught so the dialog still shows.
                String content = "" + type;
                if (context != null) {
                    try {
                        hj.a_2.a("fbanalytics").a("title=======pr_show content=======" + content + " currenttime=======" + DeviceUtils.getCurrentTime());
                        EventLogger.log(context, "pr_show", content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        hj.a_2.a("fbanalytics").b("error=======" + uf.e.a);
                    }
                }
            }

            // This listener is only attached to the dialog on the both-supported path, because the
            // other else-branches return earlier.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog.isShowing = false;
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                }
            });
        }
    }


    /**
     * Supported means a PermissionIntent exists and it carries a launchable Intent; a URL alone
     * does not count.
     */
    public boolean isSupportProtectPermission() {
        return mProtectIntent != null && mProtectIntent.launchIntent != null;
    }

    public boolean isSupportAutoStartPermission() {
        return mAutoStartIntent != null && mAutoStartIntent.launchIntent != null;
    }

    /**
     * Below Android 6.0 (API 23) this is always false; from 6.0 on it equals
     * isSupportAutoStartPermission.
     */
    public boolean isSupportAutoStartNoCache() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isSupportAutoStartPermission()) {
                return true;
            }
        }
        return false;
    }


    public boolean isSupportAutoStartOld() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isSupportAutoStartPermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isSupportAutoStartNoCache, but it also returns false once the auto-start-guide-done
     * preference is true, so a finished guide is not offered again.
     */
    public boolean isSupportAutoStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isSupportAutoStartPermission()) {
                if (!(Boolean) ((BooleanPreference) AppSettings.autoStartGuideDonePref).getValue(AppSettings.INSTANCE,
                        AppSettings.properties[59])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * From API 23 on, this is true when a protect intent exists and the exemption has not been
     * granted yet. Below 23, it returns PermissionUtils.isGranted(context) instead.
     */
    public boolean isSupportBatteyStart(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isSupportProtectPermission()) {
                if (!isGotProtectPermissionFromApi(false)) {
                    return true;
                }
            }
        } else {
            return PermissionUtils.isGranted(context);
        }

        return false;
    }

    /**
     * Whether the battery optimization exemption (protect permission) has been granted.
     */
    public boolean isGotProtectPermissionFromApi(boolean isRedMe) {
        // With no protect intent, or below API 23, the method falls through to true, so callers
        // treat the exemption as already granted.
        if (isSupportProtectPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // For xiaomi and huawei the answer is the stored flag that
                // handleProtectAppPermission sets when it opens the vendor page, not a system
                // query.
                if (isRedme()) {
                    return (Boolean) ((BooleanPreference) AppSettings.redmeBatteryPermissionPref).getValue(AppSettings.INSTANCE,
                            AppSettings.properties[60]);
                } else {
                    String packageName = th.a_2.l().getPackageName();
                    PowerManager pm = (PowerManager) th.a_2.l().getSystemService(Context.POWER_SERVICE);
                    // A missing PowerManager counts as not granted.
                    return pm != null && pm.isIgnoringBatteryOptimizations(packageName);
                }
            }
        }
        return true;
    }

    /**
     * From API 23 on, this is true when the exemption is still missing and the protect guide has
     * never been shown; both branches of the support check compute the same value.
     */
    public boolean isPermissionGuideAllReady(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isProtectHaveNotSet = false;
            if (isSupportProtectPermission()) {
                isProtectHaveNotSet = !isGotProtectPermissionFromApi(false);
            } else {
                isProtectHaveNotSet = !isGotProtectPermissionFromApi(false);
            }


            return isProtectHaveNotSet && !AppSettings.INSTANCE.isProtectGuideShown();
        } else {
            // Before API 23, a skipped guide gives false; otherwise the result is
            // PermissionUtils.isGranted(context).
            if (AppSettings.INSTANCE.isPermissionGuideSkipped()) {
                return false;
            } else {
                return PermissionUtils.isGranted(context);
            }
        }
    }

    /**
     * Same decision as isPermissionGuideAllReady, with the isRedme result passed to
     * isGotProtectPermissionFromApi.
     */
    public boolean isPermissionGuideAllReadyByRedme(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isProtectHaveNotSet = false;
            boolean isRedme = isRedme();
            if (isSupportProtectPermission()) {
                isProtectHaveNotSet = !isGotProtectPermissionFromApi(isRedme);
            } else {
                isProtectHaveNotSet = !isGotProtectPermissionFromApi(isRedme);
            }

            return isProtectHaveNotSet && !AppSettings.INSTANCE.isProtectGuideShown();
        } else {
            if (AppSettings.INSTANCE.isPermissionGuideSkipped()) {
                return false;
            } else {
                return PermissionUtils.isGranted(context);
            }
        }
    }

    /**
     * True for the brands "xiaomi" and "huawei"; any exception from the brand lookup gives false.
     */
    public boolean isRedme() {
        try {
            String brand = ManufacturerUtils.getBrand();
            if (brand.equals("xiaomi") || brand.equals("huawei")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Opens the protect setting and expects a result when the context is an Activity;
     * handleProtectAppPermissionNotResult differs only in asking the system dialog for no result.
     */
    public void handleProtectAppPermission(final Context context) {
        // For these brands the granted flag is stored right after the page opens, without checking
        // what the user actually chose there.
        if (isRedme()) {
            goToIntentPermission(context, mProtectIntent);
            ((BooleanPreference) AppSettings.redmeBatteryPermissionPref).setValue(AppSettings.INSTANCE,
                    AppSettings.properties[60], Boolean.TRUE);
            return;
        }
        // From API 23 on, the system battery-optimization dialog is tried first, with the vendor
        // intent as its fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            jumpToSystemBatteyDialog(context, true);
        } else {
            // Before API 23, only a configured URL leads anywhere, and opening it marks the
            // protect guide as shown.
            if (mProtectIntent != null && !TextUtils.isEmpty(mProtectIntent.url)) {
                startActivity(context, mProtectIntent.url, mProtectIntent, false);
                AppSettings.INSTANCE.setProtectGuideShown(true);
            }
        }
    }


    /**
     * When the call has a result, it is the same request code 101 that every for-result launch in
     * this class uses.
     */
    public void handleProtectAppPermissionNotResult(final Context context) {
        if (isRedme()) {
            goToIntentPermission(context, mProtectIntent);
            ((BooleanPreference) AppSettings.redmeBatteryPermissionPref).setValue(AppSettings.INSTANCE,
                    AppSettings.properties[60], Boolean.TRUE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            jumpToSystemBatteyDialog(context, false);
        } else {
            if (mProtectIntent != null && !TextUtils.isEmpty(mProtectIntent.url)) {
                startActivity(context, mProtectIntent.url, mProtectIntent, false);
                AppSettings.INSTANCE.setProtectGuideShown(true);
            }
        }
    }

    /**
     * Asks the system to exempt this package. The data URI is "package:" followed by the app's own
     * package name.
     */
    private void jumpToSystemBatteyDialog(Context context, boolean hasForResult) {
        try {
            Intent intent = new Intent(BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // Uses startActivityForResult only when the context is an Activity and the caller
            // wants a result; otherwise it uses plain startActivity.
            if (context instanceof Activity && hasForResult) {
                ((Activity) context).startActivityForResult(intent, 101);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            ((BooleanPreference) AppSettings.needCheckBatteryPref).setValue(AppSettings.INSTANCE,
                    AppSettings.properties[68], Boolean.TRUE);
            // If the system dialog cannot be started, the need-check flag is set and the vendor
            // protect intent is opened with the same result choice.
            goToIntentPermission(context, mProtectIntent, hasForResult);
        }

    }

    /**
     * Opens the auto-start target and asks for a result when the context is an Activity; a null
     * intent does nothing.
     */
    public void handleAutoStartPermission(Context context) {
        goToIntentPermission(context, mAutoStartIntent);
    }


    public void handleAutoStartPermissionNotResult(Context context) {
        goToIntentPermissionNotResult(context, mAutoStartIntent);
    }

    /**
     * Runs PermissionOnlineTask on a new thread with fresh PermissionParams; its result is handled
     * inside that task.
     */
    public void checkPermissionOnline(final Context context) {
        final PermissionParams params = new PermissionParams();
        PermissionConfigParser.OnResultListener listener = new PermissionConfigParser.OnResultListener() {
        };
        new Thread(new PermissionOnlineTask(params, listener, context)).start();

    }

    /**
     * Opens the shared web guide used when the device has no launchable vendor intent, and marks
     * the protect guide as shown.
     */
    public void gotoDefaultWeb(Context context) {
        isClickAcceptGuide = true;
        Locale currentLocale = Languages.currentLocale;
        String currentLang = LocaleUtils.getLanguageCode(currentLocale);
        // 不支持的语言使用英文
        String languageCode = "en";
        // Keeps the current language code only if it matches a supported Language code; e.g. an
        // unsupported code stays "en".
        for (Object item : Languages.supportedLanguages) {
            if (Objects.equals(((Language) item).code, currentLang)) {
                languageCode = currentLang;
                break;
            }
        }
        // Any Portuguese locale is forced to "pt_br", even when "pt" itself was found in the
        // supported list.
        if (TextUtils.equals("pt", currentLocale.getLanguage())) {
            languageCode = "pt_br";
        }
        String packageName = th.a_2.l().getPackageName();
        String appname = th.a_2.l().getString(R.string.app_name);
        String version = androidx.appcompat.property.a_2.n(th.a_2.l(), null, 1);
        String host = ServerConfig.getInstance().getHost();
        // Example: host "H/", lang "de" and package "p" produce
        // "H/common/webguide/guide.html?lang=de&pkg=p&appname=…&version=…". The values are
        // concatenated without URL encoding.
        String url = host + "common/webguide/guide.html?lang=" + languageCode
                + "&pkg=" + packageName + "&appname=" + appname + "&version=" + version;
        Log.d("PermissionGuide", "commonUrl: " + url);
        // mProtectIntent may still be null here; it is passed along as an extra either way.
        startActivity(context, url, mProtectIntent, true);
        AppSettings.INSTANCE.setProtectGuideShown(true);
    }

    /**
     * Returns early for a null intent. Otherwise it shows the web guide, or launches the vendor
     * intent, asking for a result when the context is an Activity.
     */
    private void goToIntentPermission(Context context, PermissionIntent permissionIntent) {
        if (permissionIntent == null) {
            return;
        }
        isClickAcceptGuide = true;
        Log.d("PermissionGuide", String.format("permissionType:%s, intentType:%d",
                permissionIntent.permissionType, permissionIntent.intentType));
        // The web page is used only when a URL is configured and
        // PermissionUtils.isGranted(context) is true; otherwise the launchIntent is started
        // directly.
        if (!TextUtils.isEmpty(permissionIntent.url) && PermissionUtils.isGranted(context)) {
            startActivity(context, permissionIntent.url, permissionIntent, false);
        } else {
            try {
                // Launch failures, such as a missing target activity, are printed and swallowed,
                // so callers get no signal that nothing opened.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(permissionIntent.launchIntent, 101);
                } else {
                    context.startActivity(permissionIntent.launchIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like the two-argument version, except that hasForResult decides between the result and
     * no-result launches on both paths.
     */
    private void goToIntentPermission(Context context, PermissionIntent permissionIntent, boolean hasForResult) {
        if (permissionIntent == null) {
            return;
        }
        isClickAcceptGuide = true;
        Log.d("PermissionGuide", String.format("permissionType:%s, intentType:%d",
                permissionIntent.permissionType, permissionIntent.intentType));
        if (!TextUtils.isEmpty(permissionIntent.url) && PermissionUtils.isGranted(context)) {
            if (hasForResult) {
                startActivity(context, permissionIntent.url, permissionIntent, false);
            } else {
                startActivityNotResult(context, permissionIntent.url, permissionIntent, false);
            }
        } else {
            try {
                if (context instanceof Activity && hasForResult) {
                    ((Activity) context).startActivityForResult(permissionIntent.launchIntent, 101);
                } else {
                    context.startActivity(permissionIntent.launchIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Never asks for a result: the web guide uses startActivityNotResult and the vendor intent
     * uses plain startActivity.
     */
    private void goToIntentPermissionNotResult(Context context, PermissionIntent permissionIntent) {
        if (permissionIntent == null) {
            return;
        }
        isClickAcceptGuide = true;
        Log.d("PermissionGuide", String.format("permissionType:%s, intentType:%d",
                permissionIntent.permissionType, permissionIntent.intentType));
        if (!TextUtils.isEmpty(permissionIntent.url) && PermissionUtils.isGranted(context)) {
            startActivityNotResult(context, permissionIntent.url, permissionIntent, false);
        } else {
            try {
                context.startActivity(permissionIntent.launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records that a guide page was opened whenever the URL is non-empty, then starts
     * PermissionGuideActivity with the URL, the intent and the common-web flag as extras.
     */
    public static void startActivity(Context context, String url, PermissionIntent permissionIntent, boolean isFromCommon) {
        if (!TextUtils.isEmpty(url)) {
            ((BooleanPreference) AppSettings.permissionGuideOpenedPref).setValue(AppSettings.INSTANCE,
                    AppSettings.properties[62], Boolean.TRUE);
        }
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("permissionIntent", permissionIntent);
        intent.putExtra("isCommonWeb", isFromCommon);
        // An Activity context gets a result with request code 101; any other context uses plain
        // startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 101);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same extras and opened-flag rule as startActivity, but it always uses plain startActivity.
     */
    public static void startActivityNotResult(Context context, String url, PermissionIntent permissionIntent, boolean isFromCommon) {
        if (!TextUtils.isEmpty(url)) {
            ((BooleanPreference) AppSettings.permissionGuideOpenedPref).setValue(AppSettings.INSTANCE,
                    AppSettings.properties[62], Boolean.TRUE);
        }
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("permissionIntent", permissionIntent);
        intent.putExtra("isCommonWeb", isFromCommon);
        context.startActivity(intent);
    }

    /**
     * 本地兜底，每次都解析config file
     */
    public PermissionResponse parseAssertPermissionConfig(Context context) {
        // The "{}" default stays in place when the native-backed read throws UnsatisfiedLinkError,
        // giving no keys and an empty response.
        String json = "{}";
        PermissionResponse response = new PermissionResponse();

        try {
            AssetManager assetManager = context.getAssets();
            try {
                json = DataUtils.getData(assetManager, "permission/permission");
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read leaves null, which makes the parse below fail inside its catch;
                // the caller still gets the empty response.
                json = null;
            }
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            // native library unavailable, keep the default config
        }
        // Each top-level key is a brand name; the first key that equals the device brand, ignoring
        // case, fills the response and returns it.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String brand = ManufacturerUtils.getBrand();
                if (TextUtils.equals(key.toLowerCase(), brand.toLowerCase())) {
                    PermissionConfigParser.fillResponse(context, response, jsonObject.getJSONObject(key));
                    return response;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no key matches the brand or parsing failed; the response is then empty, not
        // null, so parseAllPermissionIntent still runs with it.
        return response;
    }


    /**
     * Called with no arguments after the combined permission dialog is dismissed.
     */
    public interface OnDismissCallback {
        void onDismiss();
    }
}
