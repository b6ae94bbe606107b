/*
 * A full-screen loading dialog that cannot be cancelled and plays an animation. Each time it is
 * created, it starts a timer for delayMillis. When the timer fires, it calls listener and then
 * posts a DismissTask. The listener is read only when the timer fires, so it can be set at any
 * point before then. If the dialog was closed before the timer fires, both steps are skipped.
 */
package app.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.LottieView;

import strings.StringDecoder;

import zalnoren.bratenia.cyritro.sleep.R;

public final class LoadingDialog extends Dialog {
    public Callback listener = null;
    public int delayMillis = 1000;

    public interface Callback {
        void onDelayElapsed();
    }

    public LoadingDialog(Context context, int delayMillis) {
        super(context, R.style.Ad_FullLoading_Dialog);
        // Back presses and touches outside the dialog cannot close it, so it stays open until
        // dismiss is called, for example by the scheduled DismissTask.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.delayMillis = delayMillis;
    }

    @Override
    public final synchronized void dismiss() {
        // Any Throwable from the base dismiss is printed and swallowed, so a late DismissTask or a
        // repeated call cannot throw into the caller.
        try {
            super.dismiss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ad_full_loading_layout);
        LottieView lottieView = (LottieView) findViewById(R.id.ad_full_loading_view);
        if (lottieView != null) {
            String lottie = StringDecoder.decode("", "");
            lottieView.setLottiePath(lottie);
            lottieView.setVisibility(0);
            // If starting the animation throws, the view is set to 8 (View.GONE) and the dialog
            // carries on without it.
            try {
                lottieView.a.setVisibility(0);
                lottieView.a.setEnabled(true);
                lottieView.a.setProgress(0.0f);
                lottieView.a.playAnimation();
            } catch (Exception e) {
                lottieView.setVisibility(8);
                e.printStackTrace();
            }
        }
        // Notify the listener after the delay, then close the dialog a second later
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                LoadingDialog loadingDialog = LoadingDialog.this;
                // A dialog closed before the delay ends neither notifies the listener nor
                // schedules a dismiss. For example, with delayMillis 2000 the listener runs about
                // 2 s after onCreate, and DismissTask runs about 3 s after it.
                if (loadingDialog.isShowing()) {
                    Callback callback = loadingDialog.listener;
                    if (callback != null) {
                        callback.onDelayElapsed();
                    }
                    loadingDialog.getClass();
                    new Handler(Looper.getMainLooper()).postDelayed(new DismissTask(loadingDialog), 1000);
                }
            }
        }, (long) this.delayMillis);
    }

    @Override
    public final void onStart() {
        try {
            // Color 0 is fully transparent and -1 is MATCH_PARENT, so the window covers the screen
            // with a see-through background. A failure here is only printed.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(-1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        super.show();
    }
}
