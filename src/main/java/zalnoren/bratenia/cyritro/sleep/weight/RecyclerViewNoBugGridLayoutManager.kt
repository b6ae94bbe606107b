/*
 * A GridLayoutManager whose layout pass catches exceptions thrown while laying out children
 * instead of letting them propagate.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.EventTracker
import app.settings.AppSettings

/**
 * 捕获布局子项时的异常，避免RecyclerView闪退
 */
class RecyclerViewNoBugGridLayoutManager : GridLayoutManager {

    constructor(context: Context, spanCount: Int) : super(context, spanCount)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            // Index and null-pointer failures each send a history_id_error event with the current
            // historyId. Any other exception is dropped silently, and in every case this layout
            // pass ends without rethrowing.
            EventTracker.track("history_id_error").send(AppSettings.instance.historyId().toString())
        } catch (e: NullPointerException) {
            EventTracker.track("history_id_error").send(AppSettings.instance.historyId().toString())
        } catch (e: Exception) {

        }


    }
}
