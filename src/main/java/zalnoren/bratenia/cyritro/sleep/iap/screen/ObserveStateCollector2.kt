/*
 * A trial countdown line that shows "ends in" followed by the time left until onExpiry. It is
 * driven by a local clock state that a coroutine refreshes once a second. The clock and its
 * coroutine are set up before the early return, so they stay in the composition and keep ticking
 * even while the text is hidden.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import zalnoren.bratenia.cyritro.R

/**
 * The trial's countdown: "ends in" and the time left until onExpiry (epoch millis) as HH:MM:SS,
 * ticking each second. textsize and layoutheight of 0 keep the defaults (13 sp, wrap).
 */
@Composable
fun ObserveStateCollector2(
    isAutoRenew: Boolean,
    onExpiry: Long,
    modifier: Modifier,
    textcolor: Color,
    textcolorTime: Color,
    textsize: Float,
    layoutheight: Float,
    isTrial: Boolean,
) {
    // The clock starts at the current time, so the first frame already shows the right remaining
    // time.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on onExpiry, so a new expiry cancels the running loop and starts a fresh one. When the
    // expiry is already past, the loop body never runs.
    LaunchedEffect(onExpiry) {
        while (now < onExpiry) {
            delay(1000)
            now = System.currentTimeMillis()
        }
    }
    // Nothing is drawn unless this is a trial or an auto-renewing plan.
    if (!isTrial && !isAutoRenew) return
    // Remaining seconds, clamped at zero so a late tick shows 00:00:00 and never a negative time.
    // For example, 3,725,000 ms left gives 3725 s, which shows as 01:02:05. Hours do not wrap, so
    // 100 hours shows as 100:00:00.
    val left = ((onExpiry - now).coerceAtLeast(0)) / 1000
    val time = "%02d:%02d:%02d".format(left / 3600, left / 60 % 60, left % 60)
    Text(
        buildAnnotatedString {
            append(stringResource(R.string.trial_ends_in))
            append(" ")
            // Color.Unspecified stands for "no separate time colour", and in that case the time
            // uses the line's own colour.
            withStyle(SpanStyle(color = if (textcolorTime == Color.Unspecified) textcolor else textcolorTime)) { append(time) }
        },
        modifier = if (layoutheight > 0f) modifier.height(layoutheight.dp) else modifier,
        color = textcolor,
        fontSize = if (textsize > 0f) textsize.sp else 13.sp,
    )
}
