package reporting

import android.content.Context
import analytics.AnalyticsManager

/** Reports an event with its value. */
object EventReporter {
    @JvmStatic
    fun send(context: Context?, key: String, value: String) {
        AnalyticsManager.getInstance().send("$key $value")
    }
}
