package viewbinding

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a binding's child view by id below the root. */
object ViewLookup {
    fun <T : View> findChildViewById(id: Int, rootView: View): T? =
        ViewBindings.findChildViewById(rootView, id)
}
