package recycler

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of sections, one row each: a section shows its data, or that it is loading. */
class SectionAdapter(private val layoutManager: RecyclerView.LayoutManager) : RecyclerView.Adapter<SectionAdapter.Holder>() {

    private val sections = ArrayList<Section<*>>()

    fun setSections(list: List<Section<*>>) {
        sections.forEach { it.adapter = null }
        sections.clear()
        sections.addAll(list)
        sections.forEach { it.adapter = this }
        notifyDataSetChanged()
    }

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) = sections[position].show(holder.text)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /** One row of the list: its data once set; while loading it says so. */
    abstract class Section<T>(val context: Context) {
        internal var adapter: SectionAdapter? = null
        var data: T? = null
            private set
        var loading = false
            private set

        fun setLoading(loading: Boolean) {
            this.loading = loading
            refresh()
        }

        fun setData(data: T) {
            this.data = data
            loading = false
            refresh()
        }

        private fun refresh() {
            adapter?.let { it.notifyItemChanged(it.sections.indexOf(this)) }
        }

        internal fun show(view: TextView) {
            view.text = if (loading) "…" else describe(data)
        }

        /** The row's text for its data (null before any is set). */
        abstract fun describe(data: T?): String
    }
}
