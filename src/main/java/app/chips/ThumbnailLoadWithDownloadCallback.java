/*
 * A load callback for thumbnails fetched through ImageLoader. Like the built-in variant, it fills
 * an empty thumbnail and calls bindAnimation. It also marks the item's key through SharedPrefsKt
 * the first time a load succeeds.
 */
package app.chips;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import image.ImageLoader;

import app.settings.PlayerCallback;
import app.settings.SharedPrefsKt;

public final class ThumbnailLoadWithDownloadCallback implements ImageLoader.Callback {
    public final WakeUpPickAdapter adapter;
    public final PlayerCallback info;
    public final WakeUpPickAdapter.ViewHolder holder;
    /**
     * This is the key's flag as read at bind time in WakeUpPickAdapter, not a live value.
     */
    public final boolean isFlagMatch;

    public ThumbnailLoadWithDownloadCallback(WakeUpPickAdapter wakeUpPickAdapter, WakeUpPickAdapter.ViewHolder viewHolder, boolean flagMatch, PlayerCallback playerCallback) {
        adapter = wakeUpPickAdapter;
        holder = viewHolder;
        isFlagMatch = flagMatch;
        info = playerCallback;
    }

    @Override
    public final void onLoaded(Drawable drawable) {
        WakeUpPickAdapter.ViewHolder viewHolder = holder;
        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.MATRIX);
        boolean flagMatch = isFlagMatch;
        PlayerCallback playerCallback = info;
        WakeUpPickAdapter wakeUpPickAdapter = adapter;
        // The flag is written only when it was unset at bind time. A later bind of the same item
        // reads true and skips the write.
        if (!flagMatch) {
            SharedPrefsKt.setFlag(wakeUpPickAdapter.context, playerCallback.key);
        }
        ImageView imageView = viewHolder.thumbnail;
        if (imageView.getDrawable() == null) {
            imageView.setImageDrawable(drawable);
        }
        wakeUpPickAdapter.getClass();
        WakeUpPickAdapter.bindAnimation(imageView, playerCallback);
    }

    @Override
    public final void onFailed() {
    }
}
