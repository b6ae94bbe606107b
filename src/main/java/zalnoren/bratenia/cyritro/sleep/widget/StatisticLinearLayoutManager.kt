/*
 * Runs VirtualLayoutManager's child layout but catches exceptions: index-out-of-bounds errors are
 * printed and any other exception is silently dropped, leaving that layout pass unfinished.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager

class StatisticLinearLayoutManager(activity: Activity) : VirtualLayoutManager(activity) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {

        }
    }
}
