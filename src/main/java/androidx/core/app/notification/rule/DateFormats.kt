package androidx.core.app.notification.rule

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    /** The format of the notifications' start and end times. */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
}
