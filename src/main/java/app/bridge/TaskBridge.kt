/*
 * TaskBridge adapts one target object to several callback interfaces, and every override casts
 * target to the type that interface needs, so only the interface matching the target's real type
 * can be called without a ClassCastException. onChanged hands the observed value to a function
 * target through LambdaInvoker. then copies a finished Task's outcome into a TaskCompletionSource.
 * createRowView builds custom rows for a MeFragment.
 */
package app.bridge

import a7.h

import androidx.lifecycle.Observer

import com.google.android.exoplayer2.i2_2
import com.google.android.exoplayer2.k2_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import customrows.CustomRowItem
import customrows.CustomRowView

import lambdas.LambdaInvoker

import n8.o_2

import app.settings.rows.RowGroupConfig
import rows.RowItem
import rows.RowView

import zalnoren.bratenia.cyritro.sleep.me.MeFragment

/**
 * Callback object shared by several hosts. Each implemented interface casts [target]
 * to the type it expects.
 */
class TaskBridge(@JvmField val target: Any) :
    h.a_2,
    Continuation<Any?, Any?>,
    o_2.a_2,
    Observer<Any?>,
    RowGroupConfig.RowFactory {

    override fun onChanged(p0: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Any?
        LambdaInvoker.invokeWith("", "", callback, p0)
    }

    override fun then(p0: Task<Any?>?): Any? {
        @Suppress("UNCHECKED_CAST")
        val host = target as TaskCompletionSource<Any?>
        // A null task throws a NullPointerException here instead of completing the source.
        if (p0!!.isSuccessful) {
            host.setResult(p0.result)
        } else {
            // A task that is not successful yet carries no exception is treated as cancelled, so
            // the completion source still completes.
            host.setException(p0.exception ?: java.util.concurrent.CancellationException())
        }
        // The continuation's own result is null, and callers get the outcome only through the
        // completion source.
        return null
    }

    override fun createRowView(item: RowItem): RowView? {
        val host = target as MeFragment
        return if (item is CustomRowItem) {
            CustomRowView(host.t0())
        } else {
            // Any item that is not a CustomRowItem gets no view from this factory.
            null
        }
    }

    override fun invoke(p0: Any?) {
        val host = target as i2_2
        (p0 as k2_2.b_2).k0(host.j())
    }
}
