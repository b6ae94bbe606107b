// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base), which no registry
// here serves: the view holder of BaseQuickAdapter.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        itemView.findViewById<TextView>(id).text = text
        return this
    }

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
}
