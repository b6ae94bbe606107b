/*
 * Layout manager that lets a failing layout pass end without crashing the app.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager

class RecyclerViewNoBugLinearLayoutManager(context: Context) :
    VirtualLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            // An IndexOutOfBoundsException is printed, and any other exception is dropped, leaving
            // that pass unfinished.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {

        }
    }
}
