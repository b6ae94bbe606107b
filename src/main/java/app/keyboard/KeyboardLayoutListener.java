/*
 * Detects the soft keyboard from global layout passes on a root view and reports changes to a
 * KeyboardUtils.OnKeyboardChangeListener. On the first pass it caches the bounds of the View
 * ancestor of android.R.id.content that sits just below rootView. Each pass then treats the band
 * from the visible frame's bottom down to that cached bottom as the keyboard. The listener fires
 * only when the shown state or the band height differs from the previous pass.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import core.AppGlobals;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final KeyboardUtils.OnKeyboardChangeListener listener;
    public boolean keyboardShown;
    public int lastHeight;
    public final Rect visibleFrame;
    public final Rect keyboardRect;
    public final Rect contentRect;
    public KeyboardLayoutListener(View view, KeyboardUtils.OnKeyboardChangeListener callback) {
        this.rootView = view;
        this.listener = callback;
        this.visibleFrame = new Rect();
        this.keyboardRect = new Rect();
        this.contentRect = new Rect();
    }
    @Override public final void onGlobalLayout() {
        View content = this.rootView.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Measured once, on the first pass where contentRect is still empty, and kept for all
        // later passes.
        if (this.contentRect.isEmpty()) {
            ViewParent decorView = content.getParent();
            // Climbs until the parent is rootView or is not a View, which leaves the topmost View
            // ancestor below rootView.
            while (decorView.getParent() != this.rootView && (decorView.getParent() instanceof View)) {
                decorView = decorView.getParent();
            }
            this.contentRect.set(((View) decorView).getLeft(), ((View) decorView).getTop(), ((View) decorView).getRight(), ((View) decorView).getBottom());
        }
        this.rootView.getWindowVisibleDisplayFrame(this.visibleFrame);
        this.keyboardRect.set(this.visibleFrame.left, this.visibleFrame.bottom, this.visibleFrame.right, this.contentRect.bottom);
        boolean keyboardShown = false;
        // The keyboard counts as shown when it covers more than a quarter of the content and the IME is active.
        if (this.keyboardRect.height() > (this.contentRect.height() >> 2)) {
            boolean active = false;
            try {
                InputMethodManager imm = (InputMethodManager) AppGlobals.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    active = imm.isActive();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the IME lookup throws, active stays false and the keyboard is reported as hidden.
            keyboardShown = active;
        }
        // Height changes while the keyboard stays shown are also reported, not only show/hide
        // transitions.
        if (keyboardShown != this.keyboardShown || this.keyboardRect.height() != this.lastHeight) {
            this.keyboardShown = keyboardShown;
            this.lastHeight = this.keyboardRect.height();
            this.listener.onKeyboardChanged(this.keyboardRect, keyboardShown);
        }
    }
}
