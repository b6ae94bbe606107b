package transition

import android.transition.Transition
import android.transition.TransitionManager
import android.view.ViewGroup

object Flip {
    /** Animates the layout's next change (TransitionManager's default transition when null). */
    fun beginDelayed(root: ViewGroup, transition: Transition?) = TransitionManager.beginDelayedTransition(root, transition)
}
