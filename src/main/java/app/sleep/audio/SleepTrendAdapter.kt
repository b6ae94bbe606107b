/*
 * A one-item group card whose visibility follows shown. updateState stores both flags and rebinds
 * item 0, and each bind shows or hides the view and sends taps to listener.
 */
package app.sleep.audio

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterGroup
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/** The trend card of the selected night: shown (and expanded) as the journal's trend state says. */
class SleepTrendAdapter(private val activity: Activity, private val helper: LayoutHelper) :
    AdapterGroup.GroupItem<SleepTrendAdapter.Holder>() {
    var listener: (() -> Unit)? = null
    var selectedSource: UserDataSource? = null
    var shown = false
        private set
    var expanded = false
        private set

    fun updateState(show: Boolean, expand: Boolean) {
        shown = show
        expanded = expand
        notifyItemChanged(0)
    }

    override fun onCreateLayoutHelper(): LayoutHelper = helper

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(activity))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // GONE rather than INVISIBLE, so a hidden card takes no space in the layout.
        holder.itemView.visibility = if (shown) View.VISIBLE else View.GONE
        // listener is read when the tap happens, so setting it after binding still works; when it
        // is null, taps do nothing.
        holder.itemView.setOnClickListener { listener?.invoke() }
    }

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)
}
