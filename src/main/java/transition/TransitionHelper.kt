package transition

import android.transition.Transition
import android.transition.TransitionManager
import android.view.ViewGroup

object TransitionHelper {
    /** Animates the layout's next change (TransitionManager's default transition when null). */
    fun beginDelayedTransition(root: ViewGroup?, transition: Transition?) {
        if (root != null) TransitionManager.beginDelayedTransition(root, transition)
    }
}
