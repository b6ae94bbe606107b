package zalnoren.bratenia.cyritro.sleep.statistics.activity

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(
    context: Context
) : LinearSmoothScroller(context) {

    // -1 snaps the target item to the start.
    override fun getVerticalSnapPreference(): Int {
        return -1
    }

}
