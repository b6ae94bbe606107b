/*
 * Resolves an Activity from a Context and reads string resources without throwing.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import core.AppGlobals;

import java.lang.ref.Reference;

public final class ActivityUtils {

		/**
		 * Walks ContextWrapper base contexts, with at most 21 unwraps, looking for an Activity.
		 * Failing that, it returns AppGlobals.ActivityTracker's activity when allowAppActivity is
		 * set, otherwise null.
		 */
		public static Activity getActivity(Context context, boolean allowAppActivity) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			int count = 0;
			while (context instanceof ContextWrapper) {
				if (context instanceof Activity) {
					return (Activity) context;
				}
				if (count > 20) {
					break;
				}
				context = ((ContextWrapper) context).getBaseContext();
				count ++;
			}
			Activity activity = null;
			if (allowAppActivity) {
				Reference reference = AppGlobals.ActivityTracker.instance.activityRef;
				if (reference != null) {
					activity = (Activity) reference.get();
				}
			}
			return activity;
		}

	/**
	 * Id 0 gives null, while a failed lookup or format gives an empty string.
	 */
	public static String getStringSafely(int id, Object... args) {
		if (id == 0) {
			return null;
		}
		try {
			return AppGlobals.context.getResources().getString(id, args);
		} catch (Exception e) {
			return "";
		}
	}

}
