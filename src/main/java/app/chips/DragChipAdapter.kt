/*
 * Shows a list of NamedValue tags as removable chips in a RecyclerView. Each bind labels a chip
 * with its translated tag and wires its delete button to a ChipClickListener, which reports the
 * position to OnItemRemovedListener. The listener must be set before any delete tap. The delete
 * button is hidden while fewer than two items exist, so the last chip offers no delete.
 */
package app.chips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.settings.NamedValue
import app.settings.SleepTextUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.flexbox.FlexboxLayoutManager

class DragChipAdapter(activity: AppCompatActivity, manager: FlexboxLayoutManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not by itself trigger a redraw.
     */
    var items: List<NamedValue> = ArrayList()
    /**
     * Updated on every bind to whether the list has fewer than two items.
     */
    var singleItem = false
    lateinit var listener: OnItemRemovedListener

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ChipViewHolder).apply {
            // The position is captured at bind time. After an item is removed, the other chips
            // must be rebound, or their listeners report stale indices.
            itemView.findViewById<RelativeLayout>(R.id.rl_delete).setOnClickListener(
                ChipClickListener(
                    this@DragChipAdapter,
                    position
                )
            )
            itemView.findViewById<RelativeLayout>(R.id.rl_delete).visibility =
                if (items.size < 2) {
                    singleItem = true
                    View.GONE
                } else {
                    singleItem = false
                    View.VISIBLE
                }
            val item = items[position]

            textView.text = SleepTextUtils.translateTag(itemView.context, item.value)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.drag_item_chip, parent, false)
        return ChipViewHolder(view)
    }

    /**
     * The cast throws for any other holder type. The base method falls back to the full
     * two-argument bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder as ChipViewHolder, position, payloads)
    }

    /**
     * Receives the position of the chip whose delete button was tapped.
     */
    interface OnItemRemovedListener {
        fun onItemRemoved(position: Int)
    }
}
