/*
 * Renders a single journal card that shows a session's mood rating and its pre-sleep note tags,
 * and writes changes back through DbHolder.NoteStore. Data flows from the UserDataSource held in
 * dataSource into MoodViewHolder: payload 0 redraws the mood text and icon, payload 1 calls
 * refreshTags, and a bind with no payloads does both. The mood picker callback and the note
 * dialog's save button update dataSource, persist the change, then post the matching payload so
 * the card redraws from the updated source. The moodVisible flag, set through onStateChanged,
 * shows the demo title and makes mood picks be ignored.
 */
package app.sleep.audio

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterGroup
import app.alarm.SleepUtils
import database.DbHolder
import app.dialog.MoodDialog
import app.dialog.SleepNoteDialog
import app.guide.NoteClickListener
import decoration.ChartConfig
import app.listener2.SettingsClickListener
import app.settings.AppSettings2
import app.journal.JournalFragment
import strings.StringDecoder
import com.alibaba.android.vlayout.LayoutHelper
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.widget.flowlayout.TagFlowLayout

class MoodNoteAdapter(activity: Activity, groupConfig: ChartConfig, source: UserDataSource?) :
    AdapterGroup.GroupItem<MoodNoteAdapter.MoodViewHolder>(), JournalFragment.OnLoadingChangeListener {
    /**
     * Replaced by updateDataSource and read afresh by every bind and save, so each reader checks
     * it for null.
     */
    var dataSource: UserDataSource? = null
    /**
     * When true, binds show the demo title and MoodSelectedHandler discards picks.
     */
    var moodVisible = false
    val context: Context?
    var lastHolder: MoodViewHolder? = null
    private val layoutHelper: LayoutHelper

    init {
        context = activity
        dataSource = source
        layoutHelper = groupConfig
    }

    override fun onStateChanged(isVisible: Boolean) {
        moodVisible = isVisible
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    fun updateDataSource(userDataSource: UserDataSource?) {
        dataSource = userDataSource
        // Payload 0 redraws the mood and payload 1 the tags, so both parts refresh through the
        // partial bind.
        notifyItemChanged(0, 0)
        notifyItemChanged(0, 1)
    }

    override fun getItemCount(): Int {
        // There is only one card, which is why every notify call targets position 0.
        return 1
    }

    override fun onBindViewHolder(holder: MoodViewHolder, position: Int, payloads: MutableList<Any>) {
        val moodDesc = holder.moodDesc
        // Partial bind: each payload redraws only its own part, and payload values other than 0 or
        // 1 do nothing.
        if (payloads.size > 0) {
            for (payload in payloads) {
                if (payload == 0) {
                    val ratings = dataSource?.section_ratings
                    val text: String
                    val iconRes: Int
                    // section_ratings 2, 1 and 0 map to good, just so so and bad, so 1 yields the
                    // just_so_so string and img_mood_just_l; null or any other value gives empty
                    // text and icon -1.
                    if (ratings == 2) {
                        text = context?.getString(R.string.good) ?: StringDecoder.decode("", "")
                        iconRes = R.drawable.img_mood_great_l
                    } else if (ratings == 1) {
                        text = context?.getString(R.string.just_so_so) ?: StringDecoder.decode("", "")
                        iconRes = R.drawable.img_mood_just_l
                    } else if (ratings == 0) {
                        text = context?.getString(R.string.bad) ?: StringDecoder.decode("", "")
                        iconRes = R.drawable.img_mood_bad_l
                    } else {
                        text = ""
                        iconRes = -1
                    }
                    setTextStyled(moodDesc.value, text)
                    // -1 means no rating, so the icon is hidden rather than left showing an
                    // earlier mood.
                    if (iconRes != -1) {
                        holder.getMoodIcon().setImageResource(iconRes)
                        holder.getMoodIcon().setVisibility(View.VISIBLE)
                        continue
                    }
                    holder.getMoodIcon().setVisibility(View.GONE)
                    continue
                }
                if (payload == 1) {
                    holder.refreshTags()
                }
            }
        } else {
            // Full bind uses the same mapping as payload 0, but a failed string lookup is
            // swallowed, leaving the text empty while the icon is still chosen.
            var text = ""
            val i4 = try {
                when (dataSource?.section_ratings) {
                    2 -> {
                        try {
                            text = (context ?: com.bumptech.glide.e_2.appContext()).getString(R.string.good)
                        } catch (unused: Exception) {
                        }
                        R.drawable.img_mood_great_l
                    }
                    1 -> {
                        try {
                            text = (context ?: com.bumptech.glide.e_2.appContext()).getString(R.string.just_so_so)
                        } catch (unused2: Exception) {
                        }
                        R.drawable.img_mood_just_l
                    }
                    0 -> {
                        try {
                            text = (context ?: com.bumptech.glide.e_2.appContext()).getString(R.string.bad)
                        } catch (unused3: Exception) {
                        }
                        R.drawable.img_mood_bad_l
                    }
                    else -> -1
                }
            } catch (unused4: Exception) {
                -1
            }
            setTextStyled(moodDesc.value, text)
            if (i4 != -1) {
                holder.getMoodIcon().setImageResource(i4)
                holder.getMoodIcon().setVisibility(View.VISIBLE)
            } else {
                holder.getMoodIcon().setVisibility(View.GONE)
            }
            // Tags are refreshed too, since a full bind has no payload to narrow it.
            holder.refreshTags()
        }
        // Runs after either path, so the demo title's visibility follows moodVisible on every
        // bind.
        holder.demoTitle.value.setVisibility(if (!moodVisible) View.GONE else View.VISIBLE)
    }

    override fun onBindViewHolder(holder: MoodViewHolder, position: Int) {
        // This overload only refreshes tags; the mood text, icon and demo title keep what they
        // showed before.
        holder.refreshTags()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodViewHolder {
        // Creating the holder also builds its SleepNoteDialog and wires its click listeners in
        // MoodViewHolder's init.
        val viewHolder = MoodViewHolder(LayoutInflater.from(context).inflate(R.layout.sleep_note_adapter_layout, parent, false))
        lastHolder = viewHolder
        return viewHolder
    }

    // Stores the mood picked in the dialog, unless the adapter is in demo mode.
    class MoodSelectedHandler(val adapter: MoodNoteAdapter, val dialog: MoodDialog) : (Any?) -> Unit {

        override operator fun invoke(obj: Any?) {
            // The value must be a Number; -1 counts as no choice and is ignored.
            val intValue: Int = (obj as Number).toInt()
            if (!adapter.moodVisible && intValue != -1) {
                val userDataSource = adapter.dataSource
                if (userDataSource != null) {
                    // One timestamp goes to both the in-memory source and saveMood, so both record
                    // the same update time.
                    userDataSource.section_ratings = intValue
                    val currentTimeMillis = System.currentTimeMillis()
                    userDataSource.sleep_mood_updateTime = currentTimeMillis
                    DbHolder.NoteStore.saveMood(intValue, userDataSource.section_id, currentTimeMillis)
                    // The dialog is dismissed only after the rating is stored; with no dataSource
                    // it stays open.
                    dialog.dismiss()
                    // Payload 0 redraws just the mood text and icon.
                    adapter.notifyItemChanged(0, 0)
                }
            }
        }
    }

    inner class MoodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flowLayout: Lazy<TagFlowLayout>
        private val moodIcon: Lazy<ImageView>
        val moodDesc: Lazy<TextView>
        val demoTitle: Lazy<TextView>
        /**
         * Working tag list; the same instance is handed to TagFlowAdapter, so clearing or filling
         * it changes what the flow layout shows after notifyDataChanged.
         */
        val noteTags: ArrayList<String>
        val tagAdapter: Lazy<TagFlowAdapter>
        val noteDialog: SleepNoteDialog

        fun getMoodIcon(): ImageView {
            return moodIcon.value
        }

        // Reloads the saved notes, keeping only tags that are still in the configured note list.
        fun refreshTags() {
            val tags = noteTags
            tags.clear()
            val source = dataSource
            if (source != null) {
                val noteDataList = source.noteDataList
                if (noteDataList != null) {
                    for (note in noteDataList) {
                        if (!TextUtils.isEmpty(note)) {
                            tags.add(note)
                        }
                    }
                }
            }
            // notesText is AppSettings2.instance.authToken with Java escapes undone; if unescaping
            // throws, the raw value is used.
            var notesText: String = AppSettings2.instance.authToken
            try {
                notesText = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(notesText)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // Removals are gathered first because removing from tags inside a for loop over tags
            // would throw ConcurrentModificationException.
            val removed = ArrayList<String>()
            for (tag in tags) {
                // Case-sensitive substring test: a tag "tea" is kept if notesText contains "green
                // tea".
                if (!notesText.contains(tag, false)) {
                    removed.add(tag)
                }
            }
            for (tag in removed) {
                tags.remove(tag)
            }
            val dialog: SleepNoteDialog? = noteDialog
            val options = dialog?.loadTags()
            val selected = LinkedHashSet<Int>()
            for (tag in tags) {
                // Each kept tag becomes its index in the dialog's options; if loadTags returns
                // null every tag maps to 0, and the set drops duplicate indexes.
                selected.add(options?.indexOf(tag) ?: 0)
            }
            dialog?.updateSelectedPositions(selected)
            dialog?.savedTags = tags
            SleepUtils.autoFitText(moodDesc.value)
            // Runs after tags has been rebuilt, so the adapter draws the filtered list.
            tagAdapter.value.notifyDataChanged()
        }

        init {
            flowLayout = lazy<TagFlowLayout> { view.findViewById(R.id.id_flowlayout) }
            val topParent = lazy<RelativeLayout> { view.findViewById(R.id.ll_top_parent) }
            val wakeUpLayout = lazy<ConstraintLayout> { view.findViewById(R.id.rl_wake_up_mood) }
            moodIcon = lazy<ImageView> { view.findViewById(R.id.iv_mood_icon) }
            moodDesc = lazy<TextView> { view.findViewById(R.id.tv_mood_desc) }
            demoTitle = lazy<TextView> { view.findViewById(R.id.tv_demo_title) }
            lazy<AppCompatTextView> { view.findViewById(R.id.tv_wake_mood) }
            noteTags = ArrayList<String>()
            tagAdapter = lazy { TagFlowAdapter(this@MoodNoteAdapter, this@MoodViewHolder, noteTags) }
            // Reading value here resolves the flow layout and creates the adapter as soon as the
            // holder is built, not on first use.
            flowLayout.value.adapter = tagAdapter.value
            flowLayout.value.setAllSelect(true)
            // context comes from the Activity passed to the constructor; if it were null this line
            // would throw.
            noteDialog = SleepNoteDialog(this@MoodNoteAdapter.context!!)
            val textView = noteDialog.bottomView.value
            textView?.setText(noteDialog.getContext().getString(R.string.action_cancel))

            val textView1 = noteDialog.smartAlarmButton.value
            textView1?.setText(noteDialog.getContext().getString(R.string.save))

            noteDialog.setTitle(R.string.before_sleep_notes)
            topParent.value.setOnClickListener(NoteClickListener(1, this@MoodNoteAdapter, this))
            noteDialog.clickListener = object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Only the button with id click_btn_smart_alarm, labelled save above, persists
                    // notes; any other click changes nothing.
                    if (view != null && view.id == R.id.click_btn_smart_alarm) {
                        val source = dataSource
                        if (source != null) {
                            try {
                                val list = source.noteDataList
                                if (list != null) {
                                    // The stored list is emptied and refilled from noteTags so it
                                    // mirrors the dialog's selection; if noteDataList is null
                                    // nothing is kept in memory, but saveNotes still writes
                                    // noteTags.
                                    list.clear()
                                }
                                val mCur = System.currentTimeMillis()
                                source.sleep_notes_updateTime = mCur
                                for (str in noteTags) {
                                    val list2 = source.noteDataList
                                    if (list2 != null) {
                                        list2.add(str)
                                    }
                                }
                                DbHolder.NoteStore.saveNotes(source.section_id, mCur, noteTags)
                                // Payload 1 reruns refreshTags, which reloads the tags from the
                                // just-updated source.
                                notifyItemChanged(0, 1)
                            } catch (e: NullPointerException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            wakeUpLayout.value.setOnClickListener(SettingsClickListener(this@MoodNoteAdapter, 1))
        }
    }

    companion object {

        @JvmStatic
        fun setTextStyled(textView: TextView, str: String) {
            // Fitting runs after setText so that it sizes the new string.
            textView.setText(str)
            SleepUtils.autoFitText(textView)
        }
    }


}
