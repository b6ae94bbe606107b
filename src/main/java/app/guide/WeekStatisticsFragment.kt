package app.guide

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import zalnoren.bratenia.cyritro.sleep.guide.setSelect
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** A target of the remote guide's fourth page: the one answer of the page. */
class WeekStatisticsFragment(private val view: GuideTargetView, private val fragment: Guide4Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val row = view.parent as LinearLayoutCompat
        for (i in 0 until row.childCount) (row.getChildAt(i) as? GuideTargetView)?.setSelect(false)
        view.setSelect(true)
        fragment.selectedTargets.clear()
        fragment.selectedTargets.add(view.id)
        fragment.onTargetsChanged()
    }
}
