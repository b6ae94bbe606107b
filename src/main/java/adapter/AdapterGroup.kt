package adapter

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

/** The journal's list: one card adapter after another, each laid out by its own layout helper. */
class AdapterGroup(layoutManager: VirtualLayoutManager) : DelegateAdapter(layoutManager) {

    /** Shows the given cards, in their order. */
    @Suppress("UNCHECKED_CAST")
    fun setItems(items: List<GroupItem<*>>) {
        setAdapters(items as List<DelegateAdapter.Adapter<RecyclerView.ViewHolder>>)
    }

    /** One card adapter of the group. */
    abstract class GroupItem<VH : RecyclerView.ViewHolder> : DelegateAdapter.Adapter<VH>()
}
