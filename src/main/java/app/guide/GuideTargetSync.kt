/*
 * Looks up the guide page's target row and shows each target as selected when its view id is in
 * the fragment's selectedTargets.
 */
package app.guide

import androidx.appcompat.widget.LinearLayoutCompat
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.guide.setSelect
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

/** Shows the page's answers on its targets. */
suspend fun syncTargets(fragment: GuideRemoteFragment) {
    // Without a view or row there is nothing to show.
    val row = fragment.view?.findViewById<LinearLayoutCompat>(R.id.avglike_layout) ?: return
    for (i in 0 until row.childCount) {
        // Children that are not targets are skipped.
        val target = row.getChildAt(i) as? GuideTargetView ?: continue
        target.setSelect(target.id in fragment.selectedTargets)
    }
}
