/*
 * Shows and hides a picker in one of two modes, chosen by options.isDialog. In the first mode it
 * uses a Dialog. In the second it adds inlineRoot to options.container and animates
 * contentContainer in. In that inline mode the private showing flag is the only record of
 * visibility, and keyListener and touchListener route back presses and outside touches to
 * dismissPicker. The options field and the views must be set before show, isShowing or
 * dismissPicker is called, because each of them reads options.isDialog first.
 */
package app.syderex;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import app.picker.PickerConfig;

/** Base of the bottom wheel pickers: shown as a dialog, or laid over the screen's content and closed by back or a tap outside. */
public class BasePopup {
    protected final Context context;
    protected PickerConfig options;
    protected Dialog dialog;
    protected ViewGroup dialogRoot;
    protected ViewGroup contentContainer;
    protected ViewGroup inlineRoot;
    protected Animation inAnim;
    protected Animation outAnim;
    /**
     * Used only in inline mode, where it stops inlineRoot from being added twice or removed when
     * it is absent.
     */
    private boolean showing;

    /**
     * Consumes only the back key's press while the picker is showing, so the key's release and all
     * other keys reach their usual handlers.
     */
    protected final View.OnKeyListener keyListener = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
            dismissPicker();
            return true;
        }
        return false;
    };

    /**
     * Any touch-down closes the picker. Returning false leaves the event for other handlers.
     */
    protected final View.OnTouchListener touchListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismissPicker();
        }
        return false;
    };

    public BasePopup(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return options.isDialog ? dialog != null && dialog.isShowing() : showing;
    }

    public void show() {
        if (options.isDialog) {
            dialog.show();
        } else if (!showing) {
            // The flag is set before addView, so a second show() in inline mode is a no-op instead
            // of adding a view that already has a parent.
            showing = true;
            options.container.addView(inlineRoot);
            contentContainer.startAnimation(inAnim);
            inlineRoot.requestFocus();
        }
    }

    public void dismissPicker() {
        if (options.isDialog) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (showing) {
            showing = false;
            // The view is removed at once; no animation is started on the way out.
            options.container.removeView(inlineRoot);
        }
    }
}
