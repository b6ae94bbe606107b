/*
 * A load callback for built-in thumbnails in WakeUpPickAdapter. On success it puts the drawable
 * into the holder's thumbnail and passes that view and the item to bindAnimation. Failures are
 * ignored.
 */
package app.chips;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import image.ImageLoader;

import app.settings.PlayerCallback;

public final class ThumbnailLoadCallback implements ImageLoader.Callback {
    public final WakeUpPickAdapter adapter;
    public final PlayerCallback info;
    public final WakeUpPickAdapter.ViewHolder holder;

    public ThumbnailLoadCallback(WakeUpPickAdapter wakeUpPickAdapter, WakeUpPickAdapter.ViewHolder viewHolder, PlayerCallback playerCallback) {
        adapter = wakeUpPickAdapter;
        holder = viewHolder;
        info = playerCallback;
    }

    @Override
    public final void onLoaded(Drawable drawable) {
        WakeUpPickAdapter.ViewHolder viewHolder = holder;
        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.MATRIX);
        ImageView imageView = viewHolder.thumbnail;
        // The drawable is set only if the view has none yet, so an image already shown is not
        // replaced.
        if (imageView.getDrawable() == null) {
            imageView.setImageDrawable(drawable);
        }
        adapter.getClass();
        WakeUpPickAdapter.bindAnimation(imageView, info);
    }

    @Override
    public final void onFailed() {
    }
}
