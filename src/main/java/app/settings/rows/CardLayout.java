/*
 * Clips its children to a rounded rectangle made by an outline provider that reads radius each
 * time the outline is requested. The radius starts at 0, so corners stay square until setRadius is
 * called.
 */
package app.settings.rows;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/** A vertical or horizontal row container whose corners are rounded by the radius in dp. */
public class CardLayout extends LinearLayout {

    private float radius;

    public CardLayout(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(int dp) {
        // Converts dp to pixels, so 8 dp at density 2.0 gives 16 px; invalidateOutline makes the
        // provider run again with it.
        radius = dp * getResources().getDisplayMetrics().density;
        invalidateOutline();
    }
}
