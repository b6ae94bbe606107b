/*
 * Implements w_2.perform for a SwipeDismissBehavior and returns false when behavior.s(view)
 * rejects the view. Otherwise it hands the view and its width to z.g, makes the view fully
 * transparent and returns true.
 */
package swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import y0.z;

import z0.w_2;

public final class SwipeDismissCommand implements w_2 {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean perform(View view, a_2 arguments) {
        SwipeDismissBehavior behavior = this.behavior;
        if (!behavior.s(view)) {
            return false;
        }
        boolean isRTL = z.d_2.d(view) == 1;
        int i = behavior.c;
        boolean moveLeft = false;
        // True when behavior.c is 0 and z.d_2.d(view) is 1, or when c is 1 and it isn't; a width
        // of 300 then becomes -300.
        if ((i == 0 && isRTL) || (i == 1 && !isRTL)) {
            moveLeft = true;
        }

        int width = view.getWidth();
        if (moveLeft) {
            width = -width;
        }
        z.g(width, view);
        view.setAlpha(0.0f);
        return true;
    }
}
