package actions

import android.content.Context
import android.os.Handler
import android.os.Looper

object ActionDispatcher {
    /** Runs the action on the main thread, at once when already there. */
    fun dispatch(context: Context, action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else Handler(context.mainLooper).post(action)
    }
}
