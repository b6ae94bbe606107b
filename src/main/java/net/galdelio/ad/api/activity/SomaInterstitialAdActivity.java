/*
 * Shows an HTML snippet in a WebView, with a skip button that closes the activity. The HTML, and
 * optionally a width and height in dp, come from intent extras keyed by the URL_ constants. Events
 * go through the static interstitialAdListener, which callers set before launch: a tap on the
 * WebView reports a click, and onDestroy reports dismissal and then clears the listener.
 */
package net.galdelio.ad.api.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import zalnoren.bratenia.cyritro.sleep.R;
import net.galdelio.ad.api.listener.InterstitialAdListener;
import net.galdelio.ad.api.utils.SomaUtils;
import net.galdelio.ad.api.utils.WebViewUtils;

public class SomaInterstitialAdActivity extends Activity {

    public static final String URL_DATA = "url_data";
    public static final String URL_WIDTH = "url_width";
    public static final String URL_HEIGHT = "url_height";

    /**
     * Static, so it is shared by every instance and outlives any one of them; onDestroy nulls it
     * after the dismissal callback, so one listener serves one showing.
     */
    public static InterstitialAdListener interstitialAdListener;
    private static String urlData = null;

    private void setOnTouchListener(View webView) {
        webView.setOnTouchListener(new View.OnTouchListener() {

            // Finger states for a small tap detector: a click is reported on ACTION_UP unless a
            // move came after the press.
            public static final int FINGER_RELEASED = 0;
            public static final int FINGER_TOUCHED = 1;
            public static final int FINGER_DRAGGING = 2;
            public static final int FINGER_UNDEFINED = 3;

            private int fingerState = FINGER_RELEASED;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int action = event.getAction();
                // Traces: DOWN then UP reports a click; DOWN, MOVE, UP ends RELEASED with no
                // click; a DOWN while not RELEASED, or any other action such as cancel, sets
                // UNDEFINED, and a later UP from UNDEFINED still reports a click.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (fingerState == FINGER_RELEASED)
                            fingerState = FINGER_TOUCHED;
                        else
                            fingerState = FINGER_UNDEFINED;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (fingerState != FINGER_DRAGGING) {
                            fingerState = FINGER_RELEASED;
                            if (interstitialAdListener != null) {
                                interstitialAdListener.onInterstitialClicked();
                            }
                        } else if (fingerState == FINGER_DRAGGING) fingerState = FINGER_RELEASED;
                        else fingerState = FINGER_UNDEFINED;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING)
                            fingerState = FINGER_DRAGGING;
                        else fingerState = FINGER_UNDEFINED;
                        break;
                    default:
                        fingerState = FINGER_UNDEFINED;
                }
                // Returning false leaves the event unconsumed, so the WebView still handles the
                // touch itself.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soma_activity_interstitial);
        findViewById(R.id.iv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.webview);
        WebViewUtils.initWebView(webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        int width = getIntent().getIntExtra(URL_WIDTH, 0);
        int height = getIntent().getIntExtra(URL_HEIGHT, 0);
        // The size is overridden only when both extras are positive; otherwise the layout's own
        // size stays. Both values pass through SomaUtils.dip2px.
        if (width > 0 && height > 0) {
            webView.getLayoutParams().width = SomaUtils.dip2px(this, width);
            webView.getLayoutParams().height = SomaUtils.dip2px(this, height);
        }

        urlData = getIntent().getStringExtra(URL_DATA);
        if (!TextUtils.isEmpty(urlData)) {
            StringBuilder stringBuilder = new StringBuilder();
            // The style block zeroes border, margin and padding so the snippet sits flush; if the
            // extra is empty, nothing is loaded.
            stringBuilder.append("<HEAD><style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style></HEAD>");
            stringBuilder.append(urlData);
            webView.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html", "UTF-8", null);
        }
        setOnTouchListener(webView);
    }

    @Override
    public void onDestroy() {
        if (interstitialAdListener != null) {
            interstitialAdListener.onInterstitialDismissed();
            interstitialAdListener = null;
        }
        urlData = null;
        super.onDestroy();
    }
}
