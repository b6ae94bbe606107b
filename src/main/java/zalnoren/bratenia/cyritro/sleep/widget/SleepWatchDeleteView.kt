/*
 * Shows a tappable row for hiding a single watch sleep record, using the same single-record check
 * as the sleep details view. bindData inflates nothing itself: it decides visibility, sets the
 * title and attaches a click listener that receives this view, the caller's callback and the
 * record.
 */
package zalnoren.bratenia.cyritro.sleep.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import bg.ObserveStateCollector
import dg.isLargeScreen
import jg.SleepWatchClickListener
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

class SleepWatchDeleteView constructor(
    context: Context,
    attr: AttributeSet?
) : FrameLayout(context, attr, 0) {
    private val container: LinearLayout?
    private val titleText: TextView?
    private val hiddenText: TextView?
    init {
        LayoutInflater.from(context).inflate(R.layout.sleep_watch_data_clean, this, true)
        container = findViewById(R.id.container)
        titleText = findViewById(R.id.title_text)
        hiddenText = findViewById(R.id.hidden_text)
    }

    fun bindData(sleeps: List<UserDataSource>?, callback: ObserveStateCollector<Boolean>) {
        try {
            val sleep = sleeps?.firstOrNull()
            // The view is hidden for a null or empty list, for more than one record, or when
            // sleepDataType is not 1.
            if (sleeps?.size ?: 0 > 1 || sleep == null || sleep.sleepDataType != 1) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE

            titleText?.text = "(" + context?.getString(R.string.str_hide_data) + ")"
            // A fresh listener replaces any earlier one on each bind, so it always holds the
            // latest record and callback.
            container?.setOnClickListener(SleepWatchClickListener(this, callback, sleep))

            val large = context.isLargeScreen()
            // This only ever hides hiddenText; on other screens it keeps whatever visibility it
            // already has.
            if (large) {
                hiddenText?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
