package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import app.chips.DragChipAdapter
import app.dialog2.ActionClickListener2
import app.dialog2.DialogActionClickListener
import app.dialog2.ViewClickListener
import app.settings.AppSettings2
import app.settings.NamedValue
import base.BaseActivity
import org.json.JSONArray
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.flexbox.FlexboxLayoutManager

/**
 * The note tags screen: the user's note tags as chips, each with a delete button while more than one
 * is left; the add button opens the new-tag dialog over a mask; the edit button switches to edit
 * mode, which the done button leaves.
 */
class DealNoteTagActivity : BaseActivity(), DragChipAdapter.OnItemRemovedListener {

    var editMode = false
    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var chipAdapter: DragChipAdapter

    override fun getLayoutId(): Int = R.layout.activity_deal_note_tag

    override fun hasToolbar() = false

    override fun initView() {
        val manager = FlexboxLayoutManager(this)
        chipAdapter = DragChipAdapter(this, manager).also { it.listener = this }
        (findCachedViewById(R.id.rv_note_tags) as RecyclerView).apply {
            layoutManager = manager
            adapter = chipAdapter
        }
        refreshTags()
        findCachedViewById(R.id.tv_add_tag).setOnClickListener(DialogActionClickListener(this, 1))
        findCachedViewById(R.id.tv_edit).setOnClickListener(ActionClickListener2(this, 1))
        findCachedViewById(R.id.tv_done).setOnClickListener(ViewClickListener(this, 1))
        updateState(false)
    }

    fun findCachedViewById(@IdRes id: Int): View = viewCache.getOrPut(id) { findViewById(id) }

    /** Shows the note tags as they are kept (blank entries are not shown, as in the note dialog). */
    fun refreshTags() {
        val tags = JSONArray(AppSettings2.authToken)
        chipAdapter.items = (0 until tags.length()).map { tags.optString(it) }.filter { it.isNotBlank() }.map { NamedValue(it) }
        chipAdapter.notifyDataSetChanged()
    }

    /** A chip's delete button: the tag leaves the kept note tags. */
    override fun onItemRemoved(position: Int) {
        val removed = chipAdapter.items.getOrNull(position)?.value ?: return
        val tags = JSONArray(AppSettings2.authToken)
        val kept = JSONArray()
        for (i in 0 until tags.length()) if (tags.optString(i) != removed) kept.put(tags.optString(i))
        AppSettings2.authToken = kept.toString()
        refreshTags()
    }

    /** Enters or leaves edit mode: the edit and done buttons take turns. */
    fun updateState(edit: Boolean) {
        editMode = edit
        findCachedViewById(R.id.tv_edit).visibility = if (edit) View.GONE else View.VISIBLE
        findCachedViewById(R.id.tv_done).visibility = if (edit) View.VISIBLE else View.GONE
    }
}
