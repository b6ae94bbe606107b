package alarm

import android.widget.LinearLayout
import app.alarm.SleepUtils

/** Opens (expand) or folds the layout to [heightPx] over [durationMs]. */
fun LinearLayout.animateHeight(expand: Boolean, durationMs: Long, heightPx: Int) =
    SleepUtils.animateHeight(this, expand, durationMs, heightPx)
