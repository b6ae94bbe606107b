package listener

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.alarm.SleepUtils
import image.ImageLoader
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.WakeUpActivity

/** The wake-up picture [key] from the web: shown when it loads, its bundled thumbnail when it doesn't. */
class WakeBgLoadCallback(val activity: WakeUpActivity, val key: String) : ImageLoader.Callback {
    override fun onLoaded(drawable: Drawable) {
        activity.findViewById<ImageView>(R.id.iv_wake_animation_bg).setImageDrawable(drawable)
    }

    override fun onFailed() {
        activity.findViewById<ImageView>(R.id.iv_wake_animation_bg).setImageResource(SleepUtils.getDrawableForKey(key))
    }
}
