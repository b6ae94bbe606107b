/*
 * Shows a subscription guide screen: guide content fills the layout, and two text blocks placed
 * over its lower part fade in together once the state reports it is checked. A single Animatable
 * drives both texts' alpha, so state.checked, read by the launched effect, is the only input that
 * changes their visibility. The title is anchored to a guideline, and the second text hangs 12dp
 * below the title, so it moves with however many lines the title takes.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import autosize.AutoSizeText
import autosize.TextFit
import autosize.TextLimit
import device.isDeviceSmall
import kotlinx.coroutines.delay
import richtext.highlightedText
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.iap.vm.GuideIapState
import theme.HighlightColor
import theme.PrimaryTextColor
import theme.Typography21
import widget.GuideContent

@Composable
fun GuideIapAB2Screen(
    modifier: Modifier,
    state: GuideIapState
) {
    // Starts fully transparent, so both texts stay hidden until the effect below animates them;
    // remember keeps the current value across recompositions.
    val alpha = remember { Animatable(0f) }
    val context = LocalContext.current
    // Computed once per composition and reused for both maxLines choices below.
    val isSmall = remember { context.isDeviceSmall() }
    // Keyed on checked, so the effect restarts whenever it changes; when it turns false nothing
    // runs and the alpha is not reset, so text already shown stays shown.
    LaunchedEffect(state.checked) {
        if (state.checked) {
            delay(200)
            // The full reveal takes 1200ms: the 200ms pause, then a 1000ms linear ramp from 0 to
            // 1.
            alpha.animateTo(1f, tween(1000, easing = LinearEasing))
        }
    }
    ConstraintLayout(modifier = modifier) {
        val (topCons, titleCons, bottomCons) = createRefs()

        // The fraction is measured from the bottom, so 0.6893 puts the line about 31% of the
        // height down from the top, where the title begins.
        val endGuideline = createGuidelineFromBottom(0.6893f)

        Box(modifier = Modifier
            .fillMaxWidth()
            .constrainAs(topCons) {
                top.linkTo(parent.top, margin = 10.dp)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }) {
            GuideContent(Modifier.fillMaxSize(), false, false, true, null, null, null, null)
        }

        // This style uses HighlightColor, while the AutoSizeText base style below uses
        // PrimaryTextColor at the same 32sp size.
        val titleText = highlightedText(
            stringResource(id = R.string.txt_follow_guide_you_must_subscribe),
            Typography21.paragraphSmall.copy(color = HighlightColor, fontSize = 32.sp)
        )

        AutoSizeText(
            text = titleText,
            modifier = Modifier
                .alpha(alpha.value)
                .fillMaxWidth()
                .padding(horizontal = 40.dp)
                .constrainAs(titleCons) {
                    top.linkTo(endGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            // Small screens get one line less
            maxLines = if (isSmall) 2 else 3,
            style = Typography21.paragraphSmall.copy(
                color = PrimaryTextColor,
                fontSize = 32.sp,
                textAlign = TextAlign.Start
            ),
            fit = TextFit.Shrink(TextLimit.Value(0), 13)
        )

        AutoSizeText(
            text = stringResource(id = R.string.txt_try_it_out_for_free_now),
            modifier = Modifier
                .alpha(alpha.value)
                .fillMaxWidth()
                .padding(horizontal = 40.dp)
                .constrainAs(bottomCons) {
                    // Linked to the title's bottom rather than to the guideline, so the gap stays
                    // 12dp whether the title takes two lines or three.
                    top.linkTo(titleCons.bottom, margin = 12.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            maxLines = if (isSmall) 2 else 3,
            style = Typography21.paragraphMedium.copy(
                color = PrimaryTextColor.copy(alpha = 0.7f),
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            ),
            fit = TextFit.Shrink(TextLimit.Value(0), 13)
        )
    }
}
