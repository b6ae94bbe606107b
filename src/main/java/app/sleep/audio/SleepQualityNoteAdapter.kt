/*
 * Shows a single card that presents either a note description or the tags that affected sleep,
 * split into good and bad groups. A full bind draws the note view, while a partial bind uses an
 * Int payload code to redraw the note or one tag group. Each NoteViewHolder owns one selectedTags
 * list and one NoteTagAdapter that reads from it. goodTags and badTags must be set before the tag
 * groups are bound.
 */
package app.sleep.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import strings.StringDecoder
import com.alibaba.android.vlayout.LayoutHelper
import locale.LocaleHolder
import adapter.AdapterGroup
import app.settings.AppSettings2
import app.settings.SleepTextUtils
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.statistics.activity.SleepQualityActivity
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagFlowLayout
import app.text.TextFormatter

class SleepQualityNoteAdapter(
    val context: Context?,
    val layoutHelper: LayoutHelper,
    val listener: SleepQualityActivity.Listener
) : AdapterGroup.GroupItem<RecyclerView.ViewHolder>() {

    /**
     * Maps a tag type to its tag list; payload 4 copies entries from it into goodTags and badTags.
     */
    var tagsByType: MutableMap<String, List<String>>? = mutableMapOf()
    var goodTags: List<String>? = null
    var badTags: List<String>? = null
    /**
     * Chooses the description in bindNote: 0 picks the open or closed text, 3 the
     * insufficient-data text, and any other value leaves the text empty.
     */
    var noteState = 0

    override fun onCreateLayoutHelper(): LayoutHelper = layoutHelper

    /**
     * The group always contributes exactly one row, the note card.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.sleep_affected_note_adapter_layout, parent, false)
        return NoteViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val noteHolder = holder as NoteViewHolder
        // A full bind always shows the note in its night variant.
        noteHolder.bindNote(true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val noteHolder = holder as NoteViewHolder
        // Without payloads the call falls back to the base handling. Otherwise only the first
        // payload is read, and it must be an Int or the cast throws.
        if (payloads.size == 0) {
            super.onBindViewHolder(noteHolder, position, payloads)
        } else {
            // The payload code selects which part of the card is refreshed
            when (payloads[0] as Int) {
                // Code 0 redraws the note to match the current dark-mode setting. Codes 1 and 2
                // redraw the good or bad tag group, and code 3 redraws the night note.
                0 -> if (AppSettings2.instance.darkMode) {
                    noteHolder.bindNote(true)
                } else {
                    noteHolder.bindNote(false)
                }
                1 -> noteHolder.bindAffectedTags(true)
                2 -> noteHolder.bindAffectedTags(false)
                3 -> {
                    noteHolder.bindNote(true)

                }
                // Each check copies the list stored under its decoded key and rebinds that group.
                // A null map or a missing key leaves the card unchanged.
                4 -> if (tagsByType != null) {
                    if (tagsByType!!.containsKey(StringDecoder.decode("", ""))) {
                        goodTags = tagsByType!![StringDecoder.decode("", "")]
                        noteHolder.bindAffectedTags(true)
                    }
                    if (tagsByType!!.containsKey(StringDecoder.decode("", ""))) {
                        badTags = tagsByType!![StringDecoder.decode("", "")]
                        noteHolder.bindAffectedTags(false)
                    }
                }
            }
        }
    }

    inner class NoteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val noteDefaultText: AppCompatTextView by lazy { itemView.findViewById(R.id.tv_note_default) }
        val noteTitle: TextView by lazy { itemView.findViewById(R.id.tv_note_title) }
        val goodFlowLayout: TagFlowLayout by lazy { itemView.findViewById(R.id.good_flowlayout) }
        val badFlowLayout: TagFlowLayout by lazy { itemView.findViewById(R.id.bad_flowlayout) }
        private val badNoneText: TextView by lazy { itemView.findViewById(R.id.tv_bad_none) }
        private val goodNoneText: TextView by lazy { itemView.findViewById(R.id.tv_good_none) }
        private val noteDefaultLayout: FrameLayout by lazy { itemView.findViewById(R.id.fl_note_default) }

        val selectedTags = ArrayList<String>()
        /**
         * Created on first use and shared by both flow layouts. It reads selectedTags by position,
         * so the list must be filled before the adapter is assigned.
         */
        private val tagAdapter by lazy { NoteTagAdapter(this@SleepQualityNoteAdapter, this, selectedTags) }

        init {
            val tvAffectedBadTitle = itemView.findViewById<TextView>(R.id.tv_affected_bad_title)
            // One language uses a different title for the bad-tags section
            if (LocaleHolder.locale.language == StringDecoder.decode("", "")) {
                tvAffectedBadTitle.text = context?.getString(R.string.bad_reason)
            }
        }

        /**
         * Switches the card from the note view to the tag groups and refills selectedTags from
         * goodTags or badTags, which must not be null here. An empty list hides that flow layout
         * and shows its none text; a non-empty list does the reverse.
         */
        fun bindAffectedTags(isGood: Boolean) {
            noteTitle.text = context?.getString(R.string.affected_by_before)
            noteDefaultLayout.visibility = View.GONE
            goodFlowLayout.visibility = View.VISIBLE
            badFlowLayout.visibility = View.VISIBLE
            if (isGood) {
                goodNoneText.visibility = View.VISIBLE
                selectedTags.clear()
                selectedTags.addAll(goodTags!!)
                goodFlowLayout.setAllSelect(true)
                goodFlowLayout.adapter = tagAdapter
                if (goodTags != null) {
                    if (goodTags!!.isEmpty()) {
                        goodFlowLayout.visibility = View.GONE
                        goodNoneText.visibility = View.VISIBLE
                    } else {
                        goodFlowLayout.visibility = View.VISIBLE
                        goodNoneText.visibility = View.GONE
                    }
                }
            } else {
                badNoneText.visibility = View.VISIBLE
                selectedTags.clear()
                selectedTags.addAll(badTags!!)
                badFlowLayout.setAllSelect(true)
                badFlowLayout.adapter = tagAdapter
                if (badTags != null) {
                    if (badTags!!.isEmpty()) {
                        badNoneText.visibility = View.VISIBLE
                        badFlowLayout.visibility = View.GONE
                    } else {
                        badNoneText.visibility = View.GONE
                        badFlowLayout.visibility = View.VISIBLE
                    }
                }
            }
        }


        /**
         * Shows the note description over sample tags. With noteState 0, isNight true selects the
         * open text and false selects the closed text. A missing context gives null text, which is
         * shown as an empty string.
         */
        fun bindNote(isNight: Boolean) {
            noteTitle.text = SleepTextUtils.buildDemoWarningText(
                R.string.affected_by_before,
                context ?: com.bumptech.glide.e_2.appContext()
            )
            noteDefaultLayout.visibility = View.VISIBLE
            var text: String? = null
            if (noteState == 0) {
                text = if (isNight) {
                    context?.getString(R.string.note_open_desc)
                } else {
                    context?.getString(R.string.note_close_desc)
                }
            }

            if (noteState == 3) {
                text = context?.getString(R.string.note_insufficient_desc)
            }
            noteDefaultText.text = TextFormatter.format(text ?: "")
            selectedTags.clear()
            // Each flow layout gets two sample tags placed in selectedTags before the shared
            // adapter is assigned to it.
            selectedTags.add(StringDecoder.decode("", ""))
            selectedTags.add(StringDecoder.decode("", ""))
            goodFlowLayout.setAllSelect(true)
            goodFlowLayout.adapter = tagAdapter

            selectedTags.clear()
            selectedTags.add(StringDecoder.decode("", ""))
            selectedTags.add(StringDecoder.decode("", ""))
            badFlowLayout.setAllSelect(true)
            badFlowLayout.adapter = tagAdapter


            // Tapping the description passes the adapter and the night flag to
            // TripCardClickListener.
            noteDefaultText.setOnClickListener(TripCardClickListener(this@SleepQualityNoteAdapter, isNight))
        }
    }

}
