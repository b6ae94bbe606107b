/*
 * Renders a card with two labeled times, a carousel of time strings, an embedded custom Android
 * view, and an overlay of marker dots, vertical divider lines, a time chip and a gold image.
 * Everything animated starts at zero and stays hidden until state.iapState becomes 3. At that
 * point one LaunchedEffect starts staggered coroutines that drive Animatable values and a scale
 * float, and the layout reads these inside graphicsLayer and drawWithContent blocks. The effect
 * then reports WentBedAnimationEnd through onEvent. The embedded view's change listener also
 * writes isCheckMark, which feeds the carousel, so both the effect and the view can flip it.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import event.IapV1Event
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State
import theme.DividerShape
import theme.assistantColor
import theme.iapLabelStyle
import theme.iapTimeStyle
import theme.iap_active_line_2
import theme.iap_active_line_3
import theme.iap_awake_background_clock1
import theme.iap_awake_line
import theme.iap_current_selected
import util.formatIapDate

/**
 * Stacks a 45x31dp rounded label over a small downward triangle in the same background color. The
 * caption text is drawn at half the text color's alpha above a second line that is the literal
 * "22:36".
 */
@Composable
fun TimeChip(
    modifier: Modifier,
    text: String,
    textColor: Color,
    backgroundColor: Color
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(45.dp, 31.dp)
                .background(backgroundColor, RoundedCornerShape(5))
                .offset(0.dp, 0.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text, style = iapTimeStyle.copy(color = textColor.copy(alpha = 0.5f), fontSize = 8.sp))
                Spacer(modifier = Modifier.height(1.dp))
                Text("22:36", style = iapTimeStyle.copy(color = textColor, fontSize = 11.sp))
            }
        }
        // Small pointer under the chip, drawn in the chip's background color
        Canvas(modifier = Modifier.size(8.dp, 4.dp)) {
            // The triangle's top edge spans the full width and its apex is at bottom center, so on
            // 8x4dp the point lands at (4dp, 4dp) and visually hangs from the chip.
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width / 2f, size.height)
                close()
            }
            drawPath(path, backgroundColor)
        }
    }
}

@Composable
fun IapWentBedCard(
    modifier: Modifier,
    state: IapV1State,
    onEvent: (IapV1Event) -> Unit
) {
    // All progress values start at 0, and remember keeps them across recompositions, so animated
    // parts stay invisible until the effect animates them.
    val landingAnimationProgress = remember { Animatable(0f) }
    val scrollingAnimationProgress = remember { Animatable(0f) }
    val scoreAnimationProgress = remember { Animatable(0f) }
    val isCheckMark = remember { mutableStateOf(false) }
    // A plain float state rather than an Animatable, because two sequential animate calls write it
    // through callbacks to produce an overshoot from 0 to 1.1 and back to 1.
    var value4Scale by remember { mutableFloatStateOf(0f) }
    val value4AlphaAnimatable = remember { Animatable(0f) }
    val divider1AlphaAnimatable = remember { Animatable(0f) }
    val divider2AlphaAnimatable = remember { Animatable(0f) }
    val goldLayerProgress = remember { Animatable(0f) }
    // Written by the embedded view's change listener with the latest x and y it reports.
    val xdpi = remember { mutableFloatStateOf(0f) }
    val ydpi = remember { mutableFloatStateOf(0f) }

    // Plays the reveal animations one after another, then reports that they are done
    LaunchedEffect(state.iapState) {
        // Keyed on iapState, so the effect restarts on every change and cancels its launched
        // children. Only the value 3 does anything, and other values do not reset the animatables.
        if (state.iapState == 3) {
            // Child delays count from this 400ms point. For example, divider1 runs from 1000 to
            // 1900ms and divider2 from 1200 to 2100ms after the state change.
            delay(400)
            isCheckMark.value = true
            launch {
                delay(600)
                divider1AlphaAnimatable.animateTo(1f, tween(900, easing = FastOutSlowInEasing))
            }
            launch {
                delay(800)
                divider2AlphaAnimatable.animateTo(1f, tween(900, easing = FastOutSlowInEasing))
            }
            launch {
                // Starts without delay, so the gold layer's clip grows from 400ms to 1900ms.
                goldLayerProgress.animateTo(1f, tween(1500, easing = FastOutSlowInEasing))
            }
            launch {
                delay(1000)
                // Scale goes to 1.1 over 399ms, then settles to 1 over 300ms in the same
                // coroutine, spanning 1400ms to about 2100ms.
                animate(0f, 1.1f, animationSpec = tween(399, easing = FastOutSlowInEasing)) { value, _ ->
                    value4Scale = value
                }
                animate(1.1f, 1f, animationSpec = tween(300, easing = FastOutSlowInEasing)) { value, _ ->
                    value4Scale = value
                }
            }
            launch {
                // The chip's alpha reaches 1 at 1400ms, just as its scale begins growing from 0.
                delay(900)
                value4AlphaAnimatable.animateTo(1f, tween(100, easing = FastOutSlowInEasing))
            }
            // These three 500ms fades start together, revealing the two header times and the
            // carousel by 900ms.
            launch {
                landingAnimationProgress.animateTo(1f, tween(500, easing = FastOutSlowInEasing))
            }
            launch {
                scrollingAnimationProgress.animateTo(1f, tween(500, easing = FastOutSlowInEasing))
            }
            launch {
                scoreAnimationProgress.animateTo(1f, tween(500, easing = FastOutSlowInEasing))
            }
            // launch returns at once, so this delay runs alongside the children and the end event
            // fires about 2000ms after the state change. Divider2 and the scale settle are still
            // running then, and they keep going unless iapState changes.
            delay(1600)
            onEvent(IapV1Event.WentBedAnimationEnd)
        }
    }

    Column(
        modifier = modifier,
    ) {
        // The header row has a legend column on the left and the carousel row on the right, spaced
        // evenly across the width.
        Row(modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 15.dp, end = 10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically){
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.size(7.dp).background(iap_current_selected, CircleShape))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResource(R.string.bed_duration), style = iapLabelStyle.copy(color = assistantColor, fontSize = 8.sp))
                    Spacer(modifier = Modifier.width(8.dp))
                    // Reading the Animatable inside the graphicsLayer block lets the alpha change
                    // redraw only the layer rather than recompose the Text.
                    Text("22:36", modifier = Modifier.graphicsLayer {
                        alpha = landingAnimationProgress.value
                    }, style = iapTimeStyle.copy(color = assistantColor, fontSize = 10.sp))
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Box(modifier = Modifier.size(7.dp).background(iap_active_line_3, CircleShape))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResource(R.string.bed_time), style = iapLabelStyle.copy(color = assistantColor, fontSize = 8.sp))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("00:50", modifier = Modifier.graphicsLayer {
                        alpha = scrollingAnimationProgress.value
                    }, style = iapTimeStyle.copy(color = assistantColor, fontSize = 10.sp))
                }
            }
            Row(horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically){
                Text(stringResource(R.string.went_to_bed_at), modifier = Modifier.padding(top = 2.dp), style = iapLabelStyle.copy(color = assistantColor.copy(alpha = 0.4f), fontSize = 9.sp))
                Spacer(modifier = Modifier.width(5.dp))
                // The carousel gets these two strings plus isCheckMark, which either the effect or
                // the view listener may have set.
                val list = listOf("00:50","22:54")
                PlayWithCarouselAlignment(Modifier.width(76.dp).height(27.dp).graphicsLayer {
                    alpha = scoreAnimationProgress.value
                }, isCheckMark.value, list)
            }
        }
        // weight(1f) gives this box all the column height left after the header row.
        Box(modifier = Modifier.weight(1f)){
            // factory builds the view once with the current state. update runs again when the
            // state it reads changes, reapplying iapState and replacing the listener.
            AndroidView(
                factory = { context ->
                    VGEditText(context).apply {
                        setStateNew(state.iapState)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    it.setStateNew(state.iapState)
                    it.setOnChangeListener { x, y ->
                        xdpi.floatValue = x
                        ydpi.floatValue = y
                        // The check mark follows the reported y: y=250 sets it true, and y=260 or
                        // more sets it false, overriding what the effect set.
                        isCheckMark.value = y < 260
                    }
                })

            val context = LocalContext.current
            // Sizes are computed in pixels from the display density and converted back through
            // LocalDensity. For example, at density 2.75, 40f*2.75 gives 110px, which converts
            // back to 40dp when both densities agree.
            val density = context.resources.displayMetrics.density
            val widthPx = remember { mutableFloatStateOf(40f * density) }
            val widthScalePx = remember { mutableFloatStateOf(18f * density) }
            val heightPx = remember { mutableFloatStateOf(density * 39f) }
            val localDensity = LocalDensity.current
            val widthDp = with(localDensity) { widthPx.floatValue.toDp() }
            // The 39dp value becomes the top margin of the wentToBedHg dot below.
            val circleTopDp = with(localDensity) { heightPx.floatValue.toDp() }

            // The gold image is inset 40dp at the start and top and 18dp at the end.
            // ContentScale.None draws it at its intrinsic size inside that area.
            Image(
                painter = painterResource(id = R.drawable.ic_gold_layer_2),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = widthDp, top = widthDp, end = with(localDensity) { widthScalePx.floatValue.toDp() })
                    .graphicsLayer {
                        // The image is fully hidden unless iapState is 3, so the clip animation
                        // only shows in that state.
                        alpha = if (state.iapState == 3) 1f else 0f
                    }
                    .drawWithContent {
                        // The clip reveals the image left to right. For example, with progress 0.5
                        // and a 300px-wide box, drawing stops at x=150px.
                        clipRect(right = size.width * goldLayerProgress.value) {
                            this@drawWithContent.drawContent()
                        }
                    },
                contentScale = ContentScale.None,
            )

            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                // Each ref is bound once below through constrainAs.
                val (wentToBedHg, wentToBedVal, awakeH, sleepH, timeRangeHg) = createRefs()

                // Guidelines are fractions of the layout: center1 and center3 are vertical lines
                // at 43% and 66.7% of the width, and the rest are horizontal lines at 29%, 60% and
                // 78% of the height.
                val center1 = createGuidelineFromStart(0.43f)
                val center2 = createGuidelineFromTop(0.29f)
                val line1 = createGuidelineFromTop(0.78f)
                val center3 = createGuidelineFromStart(0.667f)
                val leftOutBound = createGuidelineFromTop(0.6f)

                // The -4dp start margin on an 8dp box centers this dot on center3. Its bottom sits
                // on the 60% guideline, where the sleepH line begins, and it fades in with that
                // line.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .constrainAs(wentToBedVal) {
                            bottom.linkTo(leftOutBound)
                            start.linkTo(center3, margin = (-4).dp)
                        }
                        .graphicsLayer { alpha = divider2AlphaAnimatable.value }
                        .background(iap_active_line_2, CircleShape)
                )

                // The chip's start and end both link to the dot, so it centers horizontally over
                // it 10dp above the dot's top. It scales and fades by the overshoot values.
                TimeChip(
                    Modifier
                        .constrainAs(timeRangeHg) {
                            bottom.linkTo(wentToBedVal.top, margin = 10.dp)
                            start.linkTo(wentToBedVal.start)
                            end.linkTo(wentToBedVal.end)
                        }
                        .graphicsLayer {
                            scaleX = value4Scale
                            scaleY = value4Scale
                            alpha = value4AlphaAnimatable.value
                        },
                    formatIapDate(1761955200000L).plus(" 18"),
                    assistantColor,
                    iap_awake_background_clock1
                )

                // A 1dp vertical line on center1 stretched between the 29% and 78% guidelines by
                // fillToConstraints. It fades in with divider1.
                Box(
                    modifier = Modifier
                        .constrainAs(awakeH) {
                            start.linkTo(center1)
                            end.linkTo(center1)
                            bottom.linkTo(line1)
                            top.linkTo(center2)
                            height = Dimension.fillToConstraints
                            width = Dimension.value(1.dp)
                        }
                        .graphicsLayer { alpha = divider1AlphaAnimatable.value }
                        .background(assistantColor, DividerShape(4.dp))
                )

                // A 1dp vertical line on center3 from the 60% to the 78% guideline. It shares
                // divider2's alpha with the dot above it.
                Box(
                    modifier = Modifier
                        .constrainAs(sleepH) {
                            start.linkTo(center3)
                            end.linkTo(center3)
                            bottom.linkTo(line1)
                            top.linkTo(leftOutBound)
                            height = Dimension.fillToConstraints
                            width = Dimension.value(1.dp)
                        }
                        .graphicsLayer { alpha = divider2AlphaAnimatable.value }
                        .background(assistantColor, DividerShape(4.dp))
                )

                // This dot is placed 39dp below the parent top and centered on center1 by the -4dp
                // margin. It fades in together with the awakeH line.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .constrainAs(wentToBedHg) {
                            top.linkTo(parent.top, margin = circleTopDp)
                            start.linkTo(center1, margin = (-4).dp)
                        }
                        .graphicsLayer { alpha = divider1AlphaAnimatable.value }
                        .background(iap_awake_line, CircleShape)
                )
            }
        }
    }
}
