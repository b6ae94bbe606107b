// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base), which no registry
// here serves: an adapter that inflates one item layout and hands each item to convert().
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, VH : com.chad.library.adapter.base.viewholder.BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: mutableListOf()

    lateinit var context: android.content.Context

    protected abstract fun convert(holder: VH, item: T)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        return com.chad.library.adapter.base.viewholder.BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        ) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])

    override fun getItemCount() = data.size
}
