/*
 * Scales ViewPager2 pages by their offset from the centre. A centred page is full size, and the
 * scale moves linearly to the configured one a page away. The constructor takes scaleY first.
 */
package app.chips;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ScalePageTransformer implements ViewPager2.PageTransformer {
    public float scaleX = 0.8f;
    public float scaleY = 0.8f;

    public ScalePageTransformer(float scaleY, float scaleX) {
        this.scaleY = scaleY;
        this.scaleX = scaleX;
    }

    @Override
    public final void transformPage(View view, float position) {
        float y = this.scaleY;
        float x = this.scaleX;
        // With scale 0.8, position 0.5 gives 0.8*0.5+0.5 = 0.9 and -0.5 gives 0.5+0.4 = 0.9.
        // Positions ±1 give 0.8, and pages farther away keep 0.8.
        if (0.0f <= position && position <= 1.0f) {
            y = (y * position) + (1.0f - position);
            x = (x * position) + (1.0f - position);
        } else if (-1.0f <= position && position < 0.0f) {
            float offset = 1.0f + position;
            y = offset - (y * position);
            x = offset - (x * position);
        }
        view.setScaleX(x);
        view.setScaleY(y);
    }
}
