/*
 * Holds the app-wide state for guiding the user to a maker's permission screens, shared through
 * one lazily created instance. applyResponse turns a parsed PermissionResponse into primary and
 * secondary intents through a maker-specific GuideStrategy, falls back to DefaultGuide, and marks
 * the manager ready. fetchConfig downloads fresh config over HTTP, stores it with a locale-keyed
 * check time and applies it. startGuide then opens either a web guide screen or the stored intent,
 * with checkPermission as a last resort. Progress and results are published through LiveData
 * fields.
 */
package guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.e_2;
import com.google.gson.internal.j_2;
import com.google.pguide.PermissionGuideActivity;
import android.ab.cf.bean.PermissionIntent;
import android.ab.cf.bean.PermissionParams;
import android.ab.cf.bean.PermissionResponse;
import com.google.pguide.utils.DataUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.device.CommonUtilsKt;
import app.permission.IntentResolver;
import app.permission.LocaleUtils;
import app.permission.PermissionHostConfig;
import app.permission.SystemUtils;

import app.prefs.PreferencesHolder;

import app.strategy.DefaultGuide;
import app.strategy.GuideStrategy;
import app.strategy.HuaweiGuide;
import app.strategy.InfinixGuide;
import app.strategy.LenovoGuide;
import app.strategy.MeizuGuide;
import app.strategy.MotorolaGuide;
import app.strategy.NokiaGuide;
import app.strategy.OppoGuide;
import app.strategy.SamsungGuide;
import app.strategy.SonyGuide;
import app.strategy.VivoGuide;
import app.strategy.XiaomiGuide;
import app.strategy.ZteGuide;

public final class PermissionManager {
    public static final byte[] LOCK = new byte[0];
    /**
     * Created by the first getInstance call and shared by every caller after that.
     */
    public static PermissionManager instance;
    /**
     * Posted true when startGuide opens a web guide, false when it launches the stored intent
     * instead.
     */
    public final MutableLiveData<Boolean> guideStarted = new MutableLiveData<>();
    public final MutableLiveData<Integer> statusLive = new MutableLiveData<>();
    /**
     * Starts false and is posted true at the end of each applyResponse, once both intents are set.
     */
    public final MutableLiveData<Boolean> ready = new MutableLiveData<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by applyResponse from the chosen GuideStrategy; hasGuide and
     * isBatteryOptimizationIgnored read this one.
     */
    public PermissionIntent primaryIntent;
    public PermissionIntent secondaryIntent;
    public String mode = "lp";
    public String protectUrl;
    /**
     * Null until getLastCheckTime first reads preferences; the value is then kept for the life of
     * the instance.
     */
    public Long lastCheckTime;

    public PermissionManager() {
        // setValue must run on the main thread, so the first getInstance call has to come from
        // there.
        ready.setValue(false);
    }

    public static PermissionManager getInstance() {
        // Checked again inside the lock, so two threads racing past the first check still create
        // only one instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posted true after a fetched response with code 200 is stored and applied, and false for any
     * other outcome.
     */
    public static final MutableLiveData<Boolean> resultLive = new MutableLiveData<>();

    /** The phone's maker, as the guide config names it. */
    public static String getBrand() {
        return SystemUtils.getManufacturer();
    }

    /** The system's language, whatever language the app shows itself in. */
    public static String getOsLanguage() {
        // Configuration.getLocales exists from API 24; its first locale is the system's preferred
        // one.
        return android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * Does its network I/O on the calling thread. content ends as null when context is null, and
     * as empty when no host is configured or the request fails or returns another status.
     * Otherwise it is the decoded body, which is null if decoding throws. Whatever it ends as,
     * j_2.j parses it into the response checked below.
     */
    public final void fetchConfig(Context context) {
        PermissionParams permissionParams = context == null ? null : new PermissionParams(context, context.getPackageName(), LocaleUtils.getLocaleKey());
        String content = null;
        if (context != null) {
            String requestUrl = PermissionHostConfig.getInstance().getHost(context);
            content = "";
            if (!TextUtils.isEmpty(requestUrl)) {
                HttpURLConnection connection = null;
                InputStreamReader reader = null;
                try {
                    // The query is the host followed by the string form of permissionParams, with
                    // no separator added here.
                    connection = (HttpURLConnection) new URL(requestUrl + permissionParams).openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read each wait at most 10000 ms before throwing, and the catch
                    // below absorbs that.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() == 200) {
                        reader = new InputStreamReader(connection.getInputStream());
                        char[] chars = new char[2048];
                        StringBuffer buffer = new StringBuffer();
                        int read;
                        // Reads up to 2048 chars at a time until end of stream, appending only the
                        // count that read reports.
                        while ((read = reader.read(chars)) != -1) {
                            buffer.append(chars, 0, read);
                        }
                        String decoded = null;
                        try {
                            decoded = DataUtils.getString(buffer.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        content = decoded;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        PermissionResponse response = j_2.j(context, content);
        // 200 表示请求成功
        if (response.code == 200) {
            long currentTime = System.currentTimeMillis();
            synchronized (PreferencesHolder.class) {
                // The key ends with the locale key, so each locale keeps its own check time;
                // commit writes synchronously before the response is saved.
                PreferencesHolder.getPreferences().edit().putLong("last_check_time_" + LocaleUtils.getLocaleKey(), currentTime).commit();
            }
            PreferencesHolder.saveResponse(content);
            resultLive.postValue(true);
            applyResponse(response);
        } else {
            resultLive.postValue(false);
        }
    }


    /**
     * Returns 0 when no check time was ever stored. The value is read once into lastCheckTime, and
     * fetchConfig writes only to preferences, not to this field.
     */
    public final long getLastCheckTime() {
        if (lastCheckTime == null) {
            long time;
            synchronized (PreferencesHolder.class) {
                time = PreferencesHolder.getPreferences().getLong("last_check_time_" + LocaleUtils.getLocaleKey(), 0L);
            }
            lastCheckTime = time;
        }
        return lastCheckTime;
    }

    /**
     * Shows the web guide when the intent carries a URL and a network is available; otherwise it
     * launches the intent itself. A null intent does nothing and posts nothing.
     */
    public final void startGuide(Context context, PermissionIntent intent, int requestCode) {
        if (intent == null) {
            return;
        }

        String.format("permissionType:%s, intentType:%d", intent.type, intent.requestCode);
        String.format("guideUrl:%s", TextUtils.isEmpty(intent.value) ? "" : (intent.value));
        // For example, a non-empty URL with no network takes the else branch, so the user goes
        // straight to intent.intent.
        boolean hasGuideUrl = !TextUtils.isEmpty(intent.value) && CommonUtilsKt.isNetworkAvailable(context);
        if (hasGuideUrl) {
            if (context instanceof Activity) {
                showGuide((Activity) context, intent.value, intent, requestCode);
            } else {
                showGuide(context, intent.value, intent, requestCode);
            }
            guideStarted.postValue(true);
        } else {
            guideStarted.postValue(false);
            try {
                // From an Activity, the request code goes to startActivityForResult; any other
                // context starts the intent without a result.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent.intent, requestCode);
                } else {
                    context.startActivity(intent.intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If launching throws, for example because nothing resolves the intent,
                // checkPermission tries the maker's fallback screen.
                checkPermission(context, intent, requestCode);
            }
        }
    }

    /**
     * Opens the maker's fallback screen after the guide's own intent failed to start; true when one
     * started. Fallback screens exist only for permissionType 2 on huawei and vivo, and each starts
     * only if it resolves.
     */
    public static boolean checkPermission(Context context, PermissionIntent intent, int requestCode) {
        if (intent.type != 2) {
            return false;
        }
        try {
            Intent secondIntent = new Intent();
            // Matches the maker string exactly, so only the lowercase values "huawei" and "vivo"
            // select a screen.
            if (TextUtils.equals("huawei", SystemUtils.getManufacturer())) {
                secondIntent.setClassName("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
            } else if (TextUtils.equals("vivo", SystemUtils.getManufacturer())) {
                secondIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                secondIntent.putExtra("packagename", context.getPackageName());
            } else {
                return false;
            }
            if (!IntentResolver.canResolve(context, secondIntent)) {
                return false;
            }
            // A requestCode of -1, or a context that is not an Activity, starts the screen without
            // a result.
            if (requestCode != -1 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(secondIntent, requestCode);
            } else {
                context.startActivity(secondIntent);
            }
            return true;
        } catch (Exception ee) {
            ee.printStackTrace();
            return false;
        }
    }

    /**
     * From an Activity, requestCode -1 starts the guide plainly and any other value waits for a
     * result.
     */
    private void showGuide(Activity context, String url, PermissionIntent intent, int requestCode) {
        Intent i = new Intent(context, PermissionGuideActivity.class);
        i.putExtra("url", url);
        i.putExtra("permissionIntent", intent);
        i.putExtra("isCommonWeb", false);
        if (requestCode == -1) {
            context.startActivity(i);
        } else {
            context.startActivityForResult(i, requestCode);
        }
    }

    /**
     * A plain Context has no result channel, so requestCode is ignored here.
     */
    private void showGuide(Context context, String url, PermissionIntent intent, int requestCode) {
        Intent i = new Intent(context, PermissionGuideActivity.class);
        i.putExtra("url", url);
        i.putExtra("permissionIntent", intent);
        i.putExtra("isCommonWeb", false);
        context.startActivity(i);
    }


    /**
     * Answers true at once when no guide exists. With a guide, it asks PowerManager on API 23 and
     * up and returns false below that. For example, a guide on API 22 gives false, while on API 29
     * it gives the system's own answer.
     */
    public final boolean isBatteryOptimizationIgnored() {
        if (hasGuide()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packageName = e_2.appContext().getPackageName();
                PowerManager powerManager = (PowerManager) e_2.appContext().getSystemService(Context.POWER_SERVICE);
                return powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName);
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * True when primaryIntent exists and carries either an intent to launch or a non-empty guide
     * URL.
     */
    public final boolean hasGuide() {
        return primaryIntent != null && (primaryIntent.intent != null || !TextUtils.isEmpty(primaryIntent.value));
    }

    /**
     * Picks a GuideStrategy by an exact, case-sensitive match on the maker string, so a maker
     * outside the list, or one spelled in another case, gets none.
     */
    public final void applyResponse(PermissionResponse response) {
        GuideStrategy guide;
        switch (SystemUtils.getManufacturer()) {
            case "huawei":
                guide = new HuaweiGuide(response);
                break;
            case "lenovo":
                guide = new LenovoGuide(response);
                break;
            case "xiaomi":
                guide = new XiaomiGuide(response);
                break;
            case "motorola":
                guide = new MotorolaGuide(response);
                break;
            case "zte":
                guide = new ZteGuide(response);
                break;
            case "oppo":
                guide = new OppoGuide(response);
                break;
            case "sony":
                guide = new SonyGuide(response);
                break;
            case "vivo":
                guide = new VivoGuide(response);
                break;
            case "meizu":
                guide = new MeizuGuide(response);
                break;
            case "nokia":
                guide = new NokiaGuide(response);
                break;
            case "samsung":
                guide = new SamsungGuide(response);
                break;
            case "infinix":
                guide = new InfinixGuide(response);
                break;
            default:
                guide = null;
                break;
        }
        // DefaultGuide is used both for unlisted makers and for listed ones whose strategy reports
        // no support on this phone.
        if (guide == null || !guide.isSupported(e_2.appContext())) {
            guide = new DefaultGuide(response);
        }
        primaryIntent = guide.getPrimaryIntent(e_2.appContext());
        secondaryIntent = guide.getSecondaryIntent(e_2.appContext());
        protectUrl = response.commonProtectUrl;
        // Posted last, so observers of ready see both intents and protectUrl already set;
        // postValue allows calls from any thread.
        ready.postValue(true);
    }
}
