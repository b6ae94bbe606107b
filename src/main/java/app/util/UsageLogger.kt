package app.util

import android.content.Context
import androidx.lifecycle.x0_2

object UsageLogger {
    /** Reports that the feature named [name] was used. */
    fun logUsage(context: Context, name: String) = x0_2.logEvent(context, name, LogInfo.suffix())
}
