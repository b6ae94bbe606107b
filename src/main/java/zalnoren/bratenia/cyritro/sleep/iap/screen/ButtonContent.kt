package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import theme.black
import theme.titleTextStyle
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.vm.InnerIapState

/** The label of the inner paywall's buy button, drawn inside the button's row. */
class ButtonContent(val state: InnerIapState, val content: AnnotatedString) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // With auto-renew off (the plan not selected for renewal), a string resource replaces the
        // supplied content as the label. Otherwise the content is shown as passed in, and both
        // cases get the same text style.
        val label = if (!state.isAutoRenew) AnnotatedString(stringResource(R.string.iap_inner_buy)) else content
        Text(
            label,
            style = titleTextStyle.copy(color = black, fontSize = 20.sp, textAlign = TextAlign.Center),
        )
    }
}
