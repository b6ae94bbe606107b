/*
 * Focuses the held view, if there is one, and asks the InputMethodManager to show the soft
 * keyboard for it.
 */
package app.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusShowRunnable implements Runnable {
	public final View view;

	public FocusShowRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		View v = view;
		if (v != null) {
			v.requestFocus();
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// SHOW_IMPLICIT marks the request as not an explicit user action, so the system
				// may decline to show the keyboard.
				imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
}
