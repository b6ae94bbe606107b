package guide

import android.view.View
import android.view.ViewGroup
import zalnoren.bratenia.cyritro.sleep.R

/** The items of a guide paywall page: the children of its item list, shown one after another. */
class GuideViewAdapter(root: View) {
    val items: List<View> = root.findViewById<ViewGroup>(R.id.guide_3_cl_bottom).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }
}
