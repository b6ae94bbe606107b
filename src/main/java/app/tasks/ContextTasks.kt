package app.tasks

import android.app.Activity
import android.content.Context

object ContextTasks {
    /** Runs [block] unless [context] is a screen that is closing or gone. */
    fun runWithContext(context: Context, block: () -> Unit) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        block()
    }
}
