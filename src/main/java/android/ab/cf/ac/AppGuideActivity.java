/*
 * Hosts a full-screen WebView that shows a guide page telling the user how to grant a permission,
 * and lets that page open the matching system screen. The launching intent must carry a
 * PermissionIntent under "permissionIntent". Its value becomes the first URL, and its intent is
 * what the page's "Permission" bridge starts. The back key walks the WebView history but closes
 * the screen once the local index page is current. GuideHandler holds the activity only weakly and
 * loads the index page on message 111, while the lifecycle callbacks forward pause, resume and
 * destroy to the WebView.
 */
package android.ab.cf.ac;

import builders.FloatAppender;

import android.ab.cf.bean.PermissionIntent;
import android.ab.cf.view.AnimatedProgressBar;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import guide.GuideChromeClient;
import guide.GuideWebViewClient;

import insets.InsetsListener;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.alarm.PermissionHelper;
import app.prefs.PreferencesHolder;
import guide.PermissionManager;

import java.lang.ref.WeakReference;

import zalnoren.bratenia.cyritro.sleep.R;

/**
 * 保活引导界面
 */
public class AppGuideActivity extends AppCompatActivity {

    public static final int INITIAL_STATE;
    public WebView webView;
    /**
     * Local asset page: a back press while it is current closes the activity instead of going
     * back, and message 111 loads it.
     */
    public final String indexUrl;
    public String startUrl;
    /**
     * Created in the constructor with only a weak reference back to this activity, so queued
     * messages do not keep a finished activity alive; pending messages are dropped in onDestroy.
     */
    public final GuideHandler handler;
    public AnimatedProgressBar progressBar;
    public PermissionIntent permissionIntent;
    public WindowInsetsControllerCompat windowInsetsController;

    public AppGuideActivity() {
        this.indexUrl = "file:///android_asset/index.html";
        GuideHandler guideHandler = new GuideHandler();
        guideHandler.activityRef = new WeakReference<>(this);
        this.handler = guideHandler;
        this.windowInsetsController = null;
    }

    /**
     * Maps the current intent's type to an intent stored on the PermissionManager singleton: type
     * 1 gives primaryIntent, type 2 gives secondaryIntent, and any other type gives null. The
     * activity's permissionIntent must already be set.
     */
    public static PermissionIntent pickPermissionIntent(AppGuideActivity activity) {
        int i = activity.permissionIntent.type;
        if (i == 1) {
            return PermissionManager.getInstance().primaryIntent;
        } else if (i == 2) {
            return PermissionManager.getInstance().secondaryIntent;
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        permissionIntent = (PermissionIntent) getIntent().getParcelableExtra("permissionIntent");
        // Without a PermissionIntent carrying a target intent there is nothing to guide toward, so
        // the screen closes before any layout is inflated.
        if (permissionIntent == null || permissionIntent.intent == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_app_guide);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        // Turning off decor fitting with transparent bars lets content draw under the system bars,
        // and the insets listeners installed below receive the insets instead.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        // The controller is created only once, and the decor-view insets listener is installed
        // together with it.
        if (this.windowInsetsController == null) {
            View decorView = window.getDecorView();
            this.windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new InsetsListener(this));
        }
        this.windowInsetsController.setAppearanceLightStatusBars(false);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.app_guide_content), new FloatAppender(5));
        this.progressBar = (AnimatedProgressBar) findViewById(R.id.app_guide_progress);
        this.webView = (WebView) findViewById(R.id.app_guide_web_view);
        this.webView.setBackgroundColor(0);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        WebSettings settings = this.webView.getSettings();
        // JavaScript must be enabled for the page to reach the bridge, which page scripts see as
        // the global object "Permission".
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        this.webView.addJavascriptInterface(new PermissionJsBridge(), "Permission");
        this.webView.setWebViewClient(new GuideWebViewClient(this));
        this.webView.setWebChromeClient(new GuideChromeClient(this));
        // The first page address is the value that PermissionIntent.resolveTag took from the
        // launching intent's extras.
        this.startUrl = permissionIntent.value;
        PermissionHelper.init(this);
        this.webView.loadUrl(this.startUrl);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; every other key keeps the default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // With no history left, back closes the screen.
        if (this.webView == null || !this.webView.canGoBack()) {
            finish();
            return true;
        }
        String url = this.webView.getUrl();
        // Example: the history is a remote page followed by index.html; while index.html is shown,
        // back finishes the activity rather than returning to the remote page.
        if (!TextUtils.isEmpty(url) && url.startsWith(this.indexUrl)) {
            finish();
            return true;
        }
        // Cancels a page still loading before stepping back one history entry.
        this.webView.stopLoading();
        this.webView.goBack();
        return true;
    }

    @Override
    public final void onPause() {
        // The WebView is paused before super.onPause, and Errors as well as Exceptions are caught
        // so a WebView failure does not stop the activity from pausing.
        try {
            if (this.webView != null) {
                this.webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error exception) {
            exception.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Resume runs in the opposite order: the activity first, then the WebView.
        super.onResume();
        try {
            if (this.webView != null) {
                this.webView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            if (this.webView != null) {
                // Child views are removed before destroy, and the field is then cleared so the
                // handler's null check and the pause/resume guards skip the dead view.
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
            if (this.handler != null) {
                // Dropping every pending message stops a queued 111 from reaching the activity
                // after teardown.
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error exception) {
            exception.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity only
     * through activityRef, which the activity's constructor sets.
     */
    public static final class GuideHandler extends Handler {
        public WeakReference<AppGuideActivity> activityRef;

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // get returns null once the activity has been collected, and the message is then
            // ignored.
            AppGuideActivity activity = this.activityRef.get();
            // Message 111 reloads the local index page
            if (activity != null && !activity.isFinishing() && message.what == 111) {
                if (!(activity.webView == null || TextUtils.isEmpty(activity.indexUrl))) {
                    activity.webView.loadUrl(activity.indexUrl);
                }
            }
        }
    }

    /**
     * Methods marked with JavascriptInterface are callable from page scripts through the
     * "Permission" object; WebView invokes them on a background thread, not the main thread.
     */
    public final class PermissionJsBridge {

        @JavascriptInterface
        public void closeGuide() {
            AppGuideActivity.this.finish();
        }

        @JavascriptInterface
        public void watchVideo(String str) {
        }

        /**
         * Starts the target system screen and reports the outcome through PermissionManager's
         * statusLive. It posts 1 when the launch succeeds and 2 when the launch throws but
         * checkPermission reports the permission as held. It posts -1 when the launch throws and
         * the permission is not held; in that case the activity finishes and no preference is
         * written.
         */
        @JavascriptInterface
        public void goToSetting() {
            boolean isSettingsAction;
            AppGuideActivity activity = AppGuideActivity.this;
            try {
                // Only an intent whose action is exactly "android.settings.SETTINGS" is started
                // for a result, with request code -1; any other action uses a plain startActivity.
                if (activity.permissionIntent.intent != null && TextUtils
                        .equals("android.settings.SETTINGS", activity.permissionIntent.intent.getAction())) {
                    isSettingsAction = true;
                } else {
                    isSettingsAction = false;
                }
                if (isSettingsAction) {
                    activity.startActivityForResult(activity.permissionIntent.intent, -1);
                } else {
                    activity.startActivity(activity.permissionIntent.intent);
                }
                PermissionManager.getInstance().statusLive.postValue(1);
            } catch (Exception e) {
                e.printStackTrace();
                if (!PermissionManager.checkPermission(activity, activity.permissionIntent, -1)) {
                    PermissionManager.getInstance().statusLive.postValue(-1);
                    activity.finish();
                    return;
                }
                PermissionManager.getInstance().statusLive.postValue(2);
            }
            // Records that the user was sent to grant the permission: type 1 sets
            // has_apply_protect_permission, type 2 sets has_apply_auto_permission, and other types
            // write nothing. commit writes synchronously, and any Throwable is swallowed so the
            // bridge call does not fail back into the page.
            int i = activity.permissionIntent.type;
            if (i == 1) {
                try {
                    SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
                    editor.putBoolean("has_apply_protect_permission", true);
                    editor.commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (i == 2) {
                try {
                    SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
                    editor.putBoolean("has_apply_auto_permission", true);
                    editor.commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static {
        INITIAL_STATE = 0;
    }
}
