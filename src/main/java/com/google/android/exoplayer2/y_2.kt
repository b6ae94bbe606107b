/*
 * One object implements several callback interfaces, and the single owner field is cast to
 * whatever each callback needs. The callbacks cover four jobs. One clears dropped log events and
 * stamps the metrics upload time in a database. Another flips a guide's AM/PM picker when the hour
 * crosses between 10 and 11. A third forwards events to listeners, and the last copies a task's
 * outcome into a completion source.
 */
package com.google.android.exoplayer2

import android.database.sqlite.SQLiteDatabase
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import n8.Flags
import n8.ListenerList
import q6.EventStore
import zalnoren.bratenia.cyritro.sleep.guide.Guide2Fragment
import zalnoren.bratenia.cyritro.sleep.widget.weekview.MyNumberPickerView
import y6.AnalyticsCallback

class y_2(@JvmField val owner: Any?) :
    ListenerList.FinishedEvent<Any?>,
    ListenerList.Event<Any?>,
    Continuation<Any?, Any?>,
    EventStore.DbFunction<Any?, Any?>,
    MyNumberPickerView.OnPickFinishedListener {

    override fun onFinished(listener: Any?, flags: Flags) {
        owner as p0_2
        (listener as k2_2.b_2).Z()
    }

    override fun apply(value: Any?): Any? {
        val store = owner as EventStore
        val database = value as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The clock reading is appended directly into the SQL text. Both statements run in order
        // on the given database, and nothing is returned to the caller.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time()).execute()
        return null
    }

    override fun onPickFinished() {
        val fragment = owner as Guide2Fragment
        val fromValue = fragment.fromValue
        // Crossing between 10 and 11 flips the AM/PM picker.
        if (fromValue == 10 && fragment.toValue == 11) {
            // Each crossing toggles the picker between 0 and 1. It then resets the three tracked
            // values to -1, so fresh values must be set before either check can match again.
            if (fragment.amPmPicker().value == 0) {
                fragment.amPmPicker().value = 1
            } else {
                fragment.amPmPicker().value = 0
            }
            fragment.fromValue = -1
            fragment.toValue = -1
            fragment.lastValue = -1
        } else if (fromValue == 11 && fragment.toValue == 10) {
            if (fragment.amPmPicker().value == 0) {
                fragment.amPmPicker().value = 1
            } else {
                fragment.amPmPicker().value = 0
            }
            fragment.fromValue = -1
            fragment.toValue = -1
            fragment.lastValue = -1
        }
        // The time is refreshed on every finished pick, whether or not the AM/PM value changed.
        fragment.updateTime(false)
    }

    override fun invoke(listener: Any?) {
        (listener as AnalyticsCallback).onPlaybackEvent()
    }

    override fun then(task: Task<Any?>): Any? {
        val source = owner as TaskCompletionSource<Any?>
        // A successful task's result goes to the source, and a failure that carries an exception
        // is forwarded. Otherwise the source is left untouched. The try methods do not throw if
        // the source has already completed.
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }
}
