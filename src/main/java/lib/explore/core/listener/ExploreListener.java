package lib.explore.core.listener;

import android.widget.ImageView;

/** The host's listener for the tips card. */
public class ExploreListener {
    /** What a tips card shows. */
    public static class TipsInfo {
    }

    public interface TipsActionListener {
        void onTipsClick();

        void onImageClick(ImageView imageView);
    }
}
