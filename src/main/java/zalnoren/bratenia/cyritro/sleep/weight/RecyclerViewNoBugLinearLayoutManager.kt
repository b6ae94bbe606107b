/*
 * A vlayout VirtualLayoutManager that wraps its layout pass in a try block so that failures inside
 * it do not propagate.
 */
package zalnoren.bratenia.cyritro.sleep.weight

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.VirtualLayoutManager

/**
 * 捕获布局子项时的异常，避免RecyclerView闪退
 */
class RecyclerViewNoBugLinearLayoutManager : VirtualLayoutManager {
    constructor(context: Context, orientation: Int) : super(context, orientation)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Only index errors print a trace; every other exception is dropped silently and the
            // pass ends without rethrowing.
            e.printStackTrace()
        } catch (ex: Exception) {

        }


    }
}
