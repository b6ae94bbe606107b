/*
 * A pill-shaped call-to-action button for the v1 paywall, plus two plain holders for the fonts and
 * colours of a price line and an offer line. The button sizes and clips itself and takes its click
 * straight from the caller, so it keeps no state of its own. The caller's modifier comes first in
 * the chain, so any width or padding it sets applies outside the pill's own height, clip and
 * background.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import contract.IapEvent
import theme.AppColors
import theme.SyncTextStyle
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State

/** The v1 paywall's full-width pill button. */
@Composable
fun IapCircleButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    // Order matters here: the clip comes before the background, so the fill is drawn only inside
    // the rounded shape, and before clickable, so touches and ripple stay inside it too.
    // RoundedCornerShape(50) means 50 percent corners, which turns the 54 dp tall box into a full
    // pill.
    Box(
        modifier = modifier
            .height(54.dp)
            .clip(RoundedCornerShape(50))
            .background(AppColors.Sky_400)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The label is white 18 sp heading text, limited to one line so a long string cannot grow
        // the fixed-height button.
        Text(text, style = SyncTextStyle.headingMedium.copy(color = AppColors.White, fontSize = 18.sp), maxLines = 1)
    }
}

/** Fonts and colours of the inner paywall's price line. */
data class PriceStyle(
    val fontFamily: FontFamily,
    val textColor: Color,
    val highlightColor: Color,
    val fontSize: TextUnit,
    val textStyle: TextStyle,
)

/** Fonts and colours of the FCM paywall's offer line. */
data class PriceTagStyle(
    val fontFamily: FontFamily,
    val color: Color,
    val highlightColor: Color,
    val fontSize: TextUnit,
    val textStyle: TextStyle,
)
