package zalnoren.bratenia.cyritro.sleep.hometracker.activity

import android.view.View
import androidx.annotation.IdRes
import app.dialog2.ActionClickListener2
import app.dialog2.DialogActionClickListener
import app.dialog2.ViewClickListener
import base.BaseActivity
import zalnoren.bratenia.cyritro.sleep.R

/**
 * The note tags screen: the add button opens the new-tag dialog over a mask; the edit button
 * switches to edit mode, which the done button leaves.
 */
class DealNoteTagActivity : BaseActivity() {

    var editMode = false
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.activity_deal_note_tag

    override fun hasToolbar() = false

    override fun initView() {
        findCachedViewById(R.id.tv_add_tag).setOnClickListener(DialogActionClickListener(this, 1))
        findCachedViewById(R.id.tv_edit).setOnClickListener(ActionClickListener2(this, 1))
        findCachedViewById(R.id.tv_done).setOnClickListener(ViewClickListener(this, 1))
        updateState(false)
    }

    fun findCachedViewById(@IdRes id: Int): View = viewCache.getOrPut(id) { findViewById(id) }

    /** Enters or leaves edit mode: the edit and done buttons take turns. */
    fun updateState(edit: Boolean) {
        editMode = edit
        findCachedViewById(R.id.tv_edit).visibility = if (edit) View.GONE else View.VISIBLE
        findCachedViewById(R.id.tv_done).visibility = if (edit) View.VISIBLE else View.GONE
    }
}
