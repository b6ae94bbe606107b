package zalnoren.bratenia.cyritro.sleep.guide.screen

import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Locale
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.vm.GuideLoadingState

/** A length of the loading screen's design, in dp. */
val Float.dpi: Dp get() = this.dp

/** The first card shows until the second stage has begun; the pictures from the first stage on. */
val GuideLoadingState.showLoading1: Boolean get() = stage < 2
val GuideLoadingState.showLoading2: Boolean get() = stage >= 1

/** The progress bar fills from the right in right-to-left languages. */
val GuideLoadingState.isMirrored: Boolean
    get() = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

/** The line under the title for each stage; the last stays up once the counter is full. */
val GuideLoadingState.messageRes: Int
    get() = LOADING_MESSAGES[stage.coerceIn(0, LOADING_MESSAGES.size - 1)]

private val LOADING_MESSAGES = intArrayOf(
    R.string.txt_loading_state_0, R.string.txt_loading_state_1,
    R.string.txt_loading_state_2, R.string.txt_loading_state_3,
)

/** A rounded bar filled to progress percent. */
@Composable
fun LoadingProgressBar(modifier: Modifier, progress: Float) {
    Box(modifier.clip(RoundedCornerShape(30.dp)).background(Color.White.copy(alpha = 0.1f))) {
        Box(
            Modifier.fillMaxHeight().fillMaxWidth((progress / 100f).coerceIn(0f, 1f))
                .background(Color(0xFF5F6BFF))
        )
    }
}
