/*
 * Binds the third IAP guide layout: its ConstraintLayout root and the title text, found by id.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.R

/** View binding of layout_iap_guide_3: the views that the code reads. */
class LayoutIapGuide3Binding(val clIapguide3Top: ConstraintLayout, val tvIapGuide3Title: TextView) : ViewBinding {
    /**
     * The root is the public field clIapguide3Top itself, so both names refer to one view.
     */
    override fun getRoot(): View = clIapguide3Top

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutIapGuide3Binding(
            view as ConstraintLayout,
            requireNotNull(view.findViewById(R.id.tv_iap_guide3_title)),
        )
    }
}
