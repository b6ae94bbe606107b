package app.guide

import android.view.View
import zalnoren.bratenia.cyritro.sleep.guide.changeSelection
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** A target of the remote guide's first page: toggles it among the page's answers. */
class TargetClickListener(private val view: GuideTargetView, private val fragment: GuideRemoteFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        view.changeSelection()
        if (view.select) fragment.selectedTargets.add(view.id) else fragment.selectedTargets.remove(view.id)
        fragment.notifySelectionChanged()
    }
}
