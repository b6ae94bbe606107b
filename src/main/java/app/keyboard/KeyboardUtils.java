/*
 * Hides the soft keyboard for an activity's window and declares the callback used by
 * KeyboardLayoutListener.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View view = activity.getWindow().getDecorView().getRootView();
		try {
			InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The decor root view's window token identifies the activity window, and
			// HIDE_NOT_ALWAYS does not hide a keyboard shown with SHOW_FORCED.
			if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives the keyboard band rectangle and whether the keyboard is judged visible.
	 */
	public interface OnKeyboardChangeListener {
		void onKeyboardChanged(Rect rect, boolean isShow);
	}

}
