package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

/** A frame that plays one Lottie animation from the app's assets. */
class LottieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    @JvmField
    val a = LottieAnimationView(context).also { addView(it, LayoutParams(-1, -1)) }

    /** Plays the animation at [path] in the assets; a blank path leaves the view empty. */
    fun setLottiePath(path: String) {
        if (path.isNotEmpty()) a.setAnimation(path)
    }
}
