package listener

import android.graphics.drawable.Drawable
import android.widget.ImageView
import image.ImageLoader
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

/** The bundled wake-up picture [drawableId]: shown once loaded. */
class WakeBgResourceCallback(val activity: WakeUpActivity, val drawableId: Int) : ImageLoader.Callback {
    override fun onLoaded(drawable: Drawable) {
        activity.findViewById<ImageView>(R.id.iv_wake_animation_bg).setImageDrawable(drawable)
    }

    override fun onFailed() {}
}
