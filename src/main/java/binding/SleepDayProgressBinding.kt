/*
 * Holds the views of a four-step progress row, each step with a tick, connector, label and
 * background, plus one shared track. It has no bind companion, unlike FragmentIapGuide4Binding, so
 * whoever builds it passes in every view.
 */
package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of sleep_day_progress: the four steps, their connectors and the track. */
class SleepDayProgressBinding(
    private val rootView: ConstraintLayout,
    val step1Tick: ImageView, val step2Tick: ImageView, val step3Tick: ImageView, val step4Tick: ImageView,
    val connector1: View, val connector2: View, val connector3: View, val connector4: View,
    val step1Label: TextView, val step2Label: TextView, val step3Label: TextView, val step4Label: TextView,
    val step1Bg: View, val step2Bg: View, val step3Bg: View, val step4Bg: View,
    val track: View
) : ViewBinding {
    /**
     * Returns the ConstraintLayout that was passed in, typed as View.
     */
    override fun getRoot(): View = rootView
}
