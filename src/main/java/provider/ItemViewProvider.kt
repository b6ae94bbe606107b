package provider

import android.view.View

/** Gives the view that a rating-flow step shows in place of its answer text. */
interface ItemViewProvider {
    val view: View?
}
