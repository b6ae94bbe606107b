package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** The view of a dialog that shows a Compose page. */
class DialogBinding(private val root: View) : ViewBinding {
    override fun getRoot() = root
}
