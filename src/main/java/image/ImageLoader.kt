package image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Loads a picture (a web address) into an image view, with a placeholder, and tells [Callback] how it went. */
object ImageLoader {
    interface Callback {
        fun onLoaded(drawable: Drawable)
        fun onFailed()
    }

    @JvmStatic
    fun load(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    @JvmStatic
    fun load(context: Context, url: String, imageView: ImageView, cacheOnly: Boolean, placeholder: Int, callback: Callback) {
        Glide.with(context).load(url)
            .placeholder(placeholder)
            .onlyRetrieveFromCache(cacheOnly)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(WakeBgTarget(imageView, callback))
    }
}
