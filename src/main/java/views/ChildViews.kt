package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** A binding's lookup of a child view by id below the root. */
object ChildViews {
    fun find(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
