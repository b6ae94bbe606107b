/*
 * A Glide view target that passes the loaded drawable or the failure to the callback instead of
 * setting the view itself; the callback decides what the view shows.
 */
package image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Hands a loaded picture to [callback], which puts it on [imageView]. */
class WakeBgTarget(imageView: ImageView, val callback: ImageLoader.Callback) : CustomViewTarget<ImageView, Drawable>(imageView) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        callback.onLoaded(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callback.onFailed()
    }

    /**
     * Nothing is released when Glide clears the request.
     */
    override fun onResourceCleared(placeholder: Drawable?) {}
}
