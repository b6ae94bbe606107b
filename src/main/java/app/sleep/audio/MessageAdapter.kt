package app.sleep.audio

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The header pages of the week (weekMode) or month page: one page per period of the map that the view model
 * groups the nights by (keyed by the period's first day), showing the period's dates.
 */
class MessageAdapter(private val weekMode: Boolean) : RecyclerView.Adapter<MessageAdapter.Holder>() {
    var items: Map<*, *>? = null

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = android.view.Gravity.CENTER
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val start = items?.keys?.elementAtOrNull(position) as? Long ?: return
        (holder.itemView as TextView).text = if (weekMode) {
            val end = Calendar.getInstance().apply {
                timeInMillis = start
                add(Calendar.DAY_OF_YEAR, 6)
            }
            val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
            format.format(Date(start)) + " - " + format.format(end.time)
        } else {
            SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(Date(start))
        }
    }

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)
}
