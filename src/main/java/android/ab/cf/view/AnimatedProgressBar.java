package android.ab.cf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The keep-alive guide's loading bar. */
public class AnimatedProgressBar extends ProgressBar {
    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
