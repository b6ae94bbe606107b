package android.ab.cf.ac;

import callbacks.FloatAppender;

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

import chrome.GuideChromeClient;

import insets.InsetsListener;

import viewcompat.ViewCompatHelper;
import viewcompat.WindowHelper;
import viewcompat.WindowInsetsHelper;

import permission.PermissionHelper;
import permission.PermissionManager;
import permission.PermissionPrefs;

import java.lang.ref.WeakReference;

/**
 * 保活引导界面
 */
public class AppGuideActivity extends AppCompatActivity {

    public static final int INITIAL_STATE;
    public WebView webView;
    public final String indexUrl;
    public String startUrl;
    public final GuideHandler handler;
    public AnimatedProgressBar progressBar;
    public PermissionIntent permissionIntent;
    public WindowInsetsHelper windowInsetsController;

    public AppGuideActivity() {
        this.indexUrl = "file:///android_asset/index.html";
        GuideHandler guideHandler = new GuideHandler();
        guideHandler.activityRef = new WeakReference<>(this);
        this.handler = guideHandler;
        this.windowInsetsController = null;
    }

    public static PermissionIntent pickPermissionIntent(AppGuideActivity activity) {
        int i = activity.permissionIntent.type;
        if (i == 1) {
            return PermissionManager.getInstance().protectIntent;
        } else if (i == 2) {
            return PermissionManager.getInstance().autoIntent;
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        permissionIntent = (PermissionIntent) getIntent().getParcelableExtra("permissionIntent");
        if (permissionIntent == null || permissionIntent.intent == null) {
            finish();
            return;
        }
        setContentView(2131558444);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        WindowHelper.configureWindow(getWindow(), false);
        Window window = getWindow();
        if (this.windowInsetsController == null) {
            View decorView = window.getDecorView();
            this.windowInsetsController = new WindowInsetsHelper(window, decorView);
            ViewCompatHelper.impl.setOnApplyWindowInsetsListener(window.getDecorView(), new InsetsListener(this));
        }
        this.windowInsetsController.impl.setLightStatusBars(false);
        ViewCompatHelper.impl.setOnApplyWindowInsetsListener(findViewById(2131363251), new FloatAppender(5));
        this.progressBar = (AnimatedProgressBar) findViewById(2131363110);
        this.webView = (WebView) findViewById(2131363950);
        this.webView.setBackgroundColor(0);
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        this.webView.addJavascriptInterface(new PermissionJsBridge(), "Permission");
        this.webView.setWebViewClient(new GuideWebViewClient(this));
        this.webView.setWebChromeClient(new GuideChromeClient(this));
        this.startUrl = permissionIntent.value;
        PermissionHelper.init(this);
        this.webView.loadUrl(this.startUrl);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.webView == null || !this.webView.canGoBack()) {
            finish();
            return true;
        }
        String url = this.webView.getUrl();
        if (!TextUtils.isEmpty(url) && url.startsWith(this.indexUrl)) {
            finish();
            return true;
        }
        this.webView.stopLoading();
        this.webView.goBack();
        return true;
    }

    @Override
    public final void onPause() {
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
                this.webView.removeAllViews();
                this.webView.destroy();
                this.webView = null;
            }
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error exception) {
            exception.printStackTrace();
        }
        super.onDestroy();
    }

    public static final class GuideHandler extends Handler {
        public WeakReference<AppGuideActivity> activityRef;

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            AppGuideActivity activity = this.activityRef.get();
            // Message 111 reloads the local index page
            if (activity != null && !activity.isFinishing() && message.what == 111) {
                if (!(activity.webView == null || TextUtils.isEmpty(activity.indexUrl))) {
                    activity.webView.loadUrl(activity.indexUrl);
                }
            }
        }
    }

    public final class PermissionJsBridge {

        @JavascriptInterface
        public void closeGuide() {
            AppGuideActivity.this.finish();
        }

        @JavascriptInterface
        public void watchVideo(String str) {
        }

        @JavascriptInterface
        public void goToSetting() {
            boolean isSettingsAction;
            AppGuideActivity activity = AppGuideActivity.this;
            try {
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
                PermissionManager.getInstance().guideState.j(1);
            } catch (Exception e) {
                e.printStackTrace();
                if (!PermissionManager.checkPermission(activity, activity.permissionIntent, -1)) {
                    PermissionManager.getInstance().guideState.j(-1);
                    activity.finish();
                    return;
                }
                PermissionManager.getInstance().guideState.j(2);
            }
            int i = activity.permissionIntent.type;
            if (i == 1) {
                PermissionPrefs prefs = PermissionPrefs.getInstance();
                try {
                    SharedPreferences.Editor editor = prefs.getPreferences(activity).edit();
                    editor.putBoolean("has_apply_protect_permission", true);
                    editor.commit();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (i == 2) {
                PermissionPrefs prefs = PermissionPrefs.getInstance();
                try {
                    SharedPreferences.Editor editor = prefs.getPreferences(activity).edit();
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
