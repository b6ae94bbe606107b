/*
 * Runs a timed loading screen for a sleep guide: a top area with one or both of two animated
 * panels, a progress bar with a numeric percentage, a heading and a status message.
 * GuideLoadingScreen owns one Animatable that climbs from 0 to 100 over 8550 ms and, in the same
 * effect, sends four LoadingEvent.Step events at fixed delays. The caller answers with a new
 * GuideLoadingState, which picks the panels to show, whether the bar is mirrored and which message
 * resource appears. Loading1Screen plays a looping Lottie animation above a card that fades and
 * then slides left, and Loading2Screen fades and slides three remote images into a layered stack.
 * A small-device flag is computed once and passed down to each panel to shrink or re-anchor
 * content.
 */
package zalnoren.bratenia.cyritro.sleep.guide.screen

import android.content.res.Resources
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import contract.LoadingEffect
import contract.LoadingEvent
import display.isCompactScreen
import autosize.FitText
import autosize.TextFit
import autosize.TextFitMode
import images.guideImageLoader
import images.guideImageUrls
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import settings.UserSettings
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.guide.vm.GuideLoadingState
import common.StatusBarSpacer
import components.VerticalSpacer
import theme.bodyTextStyle
import theme.headingTextStyle
import theme.primaryTextColor
import theme.secondaryTextColor

@Composable
fun GuideLoadingScreen(
    modifier: Modifier,
    state: GuideLoadingState,
    onEvent: (LoadingEvent) -> Unit,
    onEffect: (LoadingEffect) -> Unit,
) {
    // Raw progress from 0 to 100, not 0 to 1. It feeds both the bar and the integer label, and
    // remember keeps it across recompositions so the running animation is not restarted.
    val progressAnim = remember { Animatable(0f) }
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Short screens always count as small; taller ones only for certain pixel sizes.
    val isSmallDevices = remember {
        // Because remember has no keys, this runs once for the life of the composition, even if
        // screenHeightDp later changes. Since && binds tighter than ||, a 1440x2400 px display
        // taller than 650 dp counts as small, while a 1080x2400 px one counts only if
        // isCompactScreen() returns true. A 600 dp tall screen returns true without reading
        // pixels.
        if (screenHeightDp > 650) {
            try {
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                screenWidth >= 1440 && screenHeight < 2560 || isCompactScreen()
            } catch (e: Exception) {
                // Any failure while reading system display metrics or calling isCompactScreen()
                // treats the device as not small.
                false
            }
        } else true
    }
    // This sits in the composable body, so it logs again on every recomposition, not only once.
    Logger.tag("issmalldevice").d("isSmallDevices = $isSmallDevices")


    // Steps through the loading stages while the progress value animates.
    LaunchedEffect(Unit) {
        // The progress animation runs in a child coroutine so that the delays below count from the
        // same start instead of waiting for it to finish.
        launch {
            progressAnim.animateTo(
                targetValue = 100f,
                animationSpec = keyframes {
                    // With no keyframe entries, the value moves at a steady rate from 0 to 100,
                    // reaching about 50 at 4275 ms.
                    durationMillis = 8550
                }
            )
        }
        // The steps fire at 3000, 4250, 7000 and 8550 ms after start, so Step(4) arrives at about
        // the moment the progress reaches 100.
        delay(5000-2000)
        onEvent(LoadingEvent.Step(1))
        delay(1250)
        onEvent(LoadingEvent.Step(2))
        delay(2750)
        onEvent(LoadingEvent.Step(3))
        delay(1550)
        onEvent(LoadingEvent.Step(4))
    }


    Box(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            StatusBarSpacer(null)
            Box(
                modifier = Modifier
                    .height(434f.dpi)
                    .fillMaxWidth()
                    .graphicsLayer {
                        transformOrigin =
                            if (isSmallDevices) TransformOrigin(0.5f, 0f) else TransformOrigin.Center
                    },
                contentAlignment = Alignment.Center
            ) {
                // Both panels may be visible together. Loading2Screen is drawn above
                // Loading1Screen through zIndex 1 and, on small devices, is scaled to 88 percent
                // about its own center.
                if (state.showLoading1) Loading1Screen(onEvent = onEvent,
                    isSmallDevices = isSmallDevices,
                    modifier = Modifier.fillMaxSize()
                )
                if (state.showLoading2) Loading2Screen(Modifier
                    .fillMaxSize()
                    .zIndex(1f)
                    .scale(if (isSmallDevices) 0.88f else 1f),
                    onEvent = onEvent,
                    isSmallDevices = isSmallDevices
                )
            }
            Spacer(Modifier.height(35f.dpi))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 32.dp)
            ) {
                // Modifier.scale sets both axes, so -1 turns the bar through 180 degrees rather
                // than only flipping it left to right.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .scale(if (state.isMirrored) -1f else 1f)
                ) {
                    // Receives the raw 0 to 100 value on every frame of the animation.
                    LoadingProgressBar(
                        modifier = Modifier.fillMaxSize(),
                        progress = progressAnim.value
                    )
                }
                // The number and percent sign sit outside the flipped box, so they stay readable
                // when the bar is mirrored.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 16.dp)
                ) {
                    val (textRef, valueCreateRef) = createRefs()
                    // toInt truncates, so a value of 99.9 still shows 99 and 100 appears only at
                    // the very end.
                    Text(
                        text = "${progressAnim.value.toInt()}",
                        style = headingTextStyle.copy(
                            color = Color.White,
                            fontSize = 38.sp,
                            textAlign = TextAlign.Start
                        ),
                        modifier = Modifier.constrainAs(textRef) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        })
                    Text(
                        text = stringResource(R.string.txt_percent),
                        style = headingTextStyle.copy(
                            color = Color.White,
                            fontSize = 20.sp,
                            textAlign = TextAlign.Start
                        ),
                        modifier = Modifier
                            .constrainAs(valueCreateRef) {
                                // The smaller percent sign is placed 2 dp after the number and
                                // shares its baseline, so the two texts line up despite their
                                // different sizes.
                                start.linkTo(textRef.end, 2.dp)
                                bottom.linkTo(textRef.bottom)
                                baseline.linkTo(textRef.baseline)
                            }
                    )
                }
            }
            Spacer(Modifier.height(30f.dpi))
            Text(
                text = stringResource(R.string.txt_go_to_Bedtime),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                style = when (isSmallDevices) {
                    // The two branches differ only in that the larger-screen style fixes a 40 sp
                    // line height.
                    true -> {
                        headingTextStyle.copy(
                            color = Color.White,
                            fontSize = 32.sp,
                            textAlign = TextAlign.Start,
                        )
                    }

                    false -> {
                        headingTextStyle.copy(
                            color = Color.White,
                            fontSize = 32.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 40.sp,
                        )
                    }

                })
            Spacer(Modifier.height(12f.dpi))
            val s: String
            // Only the third loading message takes a format argument, filled from
            // UserSettings.displayValue(). Every other message resource is read with no arguments.
            if (state.messageRes == R.string.txt_loading_state_3) {
                s = stringResource(R.string.txt_loading_state_3, UserSettings.displayValue())
            } else {
                s = stringResource(state.messageRes)
            }
            // The message area is capped at two lines and 36 dp of height, and the FitText
            // settings decide how the text is fitted into that space.
            FitText(
                text = s,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 36.dp)
                    .padding(horizontal = 32.dp),
                maxLines = 2,
                style = bodyTextStyle.copy(
                    color = secondaryTextColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp,
                ),
                fit = TextFit(mode = TextFitMode.Step(0))
            )
            Spacer(Modifier.height(44f.dpi))
        }
    }
}

/**
 * Shows a looping Lottie animation above a tilted description card. The card fades in and out on a
 * keyframe schedule and only then slides left by 13 dp.
 */
@Composable
fun Loading1Screen(
    modifier: Modifier,
    isSmallDevices: Boolean,
    onEvent: (LoadingEvent) -> Unit,
) {
    val alpha1 = remember { Animatable(0f) }
    val translate1 = remember { Animatable(0f) }
    // Converted to pixels with the current density, since graphicsLayer translation works in
    // pixels. The result is negated when used, so the card moves left.
    val translateOffset = with(LocalDensity.current) { 13.dp.toPx() }
    val scale1 = remember { Animatable(1f) }
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.guide_loading),
        imageAssetsFolder = "images/"
    )
    LaunchedEffect(Unit) {
        alpha1.animateTo(
            targetValue = 1f,
            animationSpec = keyframes {
                // Every keyframe time below is derived from the 1600 ms duration (2100 - 500). For
                // example, durationMillis - 500 is 1100 ms and durationMillis - 1000 is 600 ms.
                durationMillis = 2100 - 500
                0.0f at 500
                1.0f at 1000
                0.8f at durationMillis - 1000
                0.5f at durationMillis - 500
                0.0f at durationMillis
            },
        )
        // animateTo suspends until it finishes, so this slide starts only after the alpha
        // keyframes end, and it uses the default spring.
        translate1.animateTo(targetValue = -translateOffset)
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VerticalSpacer(59f, null)
        Box(
            modifier = Modifier
                .height(270f.dpi)
                .fillMaxWidth()
        ) {
            // The composition is loaded from a raw resource, with its image assets taken from the
            // images/ asset folder. It repeats without end for as long as this panel stays in the
            // composition.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopCenter),
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.Fit,
            )
        }
        VerticalSpacer(3.68f, null)
        // The animated values are read inside the graphicsLayer block, so each frame only updates
        // the layer instead of recomposing the card. The 1 degree rotationZ gives the card a fixed
        // slight tilt.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    alpha = alpha1.value
                    rotationZ = 1f
                    translationX = translate1.value
                    translationY = 0f
                    scaleX = scale1.value
                    scaleY = scale1.value
                    transformOrigin = TransformOrigin.Center
                }
                .padding(
                    horizontal = 70.dp,
                )
                .height(if (isSmallDevices) 140f.dpi else 101f.dpi),
            contentAlignment = Alignment.Center
        ) {
            // FillBounds stretches the background to the card's size, which is 140 or 101 scaled
            // units tall depending on the device class.
            Image(
                painter = painterResource(R.drawable.endpoints0),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp)
            ) {
                VerticalSpacer(16f, null)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    Column(
                        Modifier.wrapContentWidth()
                    ) {
                        Text(
                            text = stringResource(R.string.txt_loading_description1),
                            style = headingTextStyle.copy(
                                color = primaryTextColor,
                                fontSize = 15.sp,
                                textAlign = TextAlign.Start,
                            )
                        )
                        Text(
                            text = stringResource(R.string.txt_loading_description2),
                            style = bodyTextStyle.copy(
                                color = primaryTextColor.copy(alpha = 0.5f),
                                fontSize = 11.sp,
                                textAlign = TextAlign.Start,
                            )
                        )
                    }
                    Image(
                        painter = painterResource(R.drawable.ic_doot),
                        contentDescription = null,
                        modifier = Modifier
                            .width(72.dp)
                            .height(12.dp)
                            .align(Alignment.CenterVertically),
                        contentScale = ContentScale.FillBounds
                    )
                }
                VerticalSpacer(10f, null)
                // On small devices the description uses 12 sp with the style's default line
                // height, while larger screens use 13 sp with a 16 sp line height.
                Text(
                    text = stringResource(R.string.txt_loading_description3),
                    style =
                        if (isSmallDevices)
                            bodyTextStyle.copy(
                                color = primaryTextColor,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Start,
                            ) else bodyTextStyle.copy(
                            color = primaryTextColor,
                            fontSize = 13.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 16.sp,
                        )
                )
                VerticalSpacer(10f, null)
            }
        }
    }

}

/**
 * Stacks three remote images in a ConstraintLayout. Each image starts shifted up and to the left
 * by a few dp and fully transparent, then settles into place.
 */
@Composable
fun Loading2Screen(
    modifier: Modifier,
    isSmallDevices: Boolean,
    onEvent: (LoadingEvent) -> Unit,

) {
    // These are start offsets in pixels. Each one is negated below, so every image begins
    // displaced toward the top left and animates back to zero.
    val backPadding = with(LocalDensity.current) { 15.dp.toPx() }
    val frontPadding = with(LocalDensity.current) { 2.dp.toPx() }
    val topPadding = with(LocalDensity.current) { 10.dp.toPx() }
    val bottomPadding = with(LocalDensity.current) { 3.dp.toPx() }
    val sidePadding = with(LocalDensity.current) { 13.dp.toPx() }

    val scale1 = remember { Animatable(1f) }
    val scale3 = remember { Animatable(1f) }

    // The numbering of these pairs runs opposite to the image order: set 1 drives the bottom
    // image, set 2 the middle image and set 3 the top image.
    val translateX1 = remember { Animatable(-backPadding) }
    val translateY1 = remember { Animatable(-frontPadding) }
    val alpha1 = remember { Animatable(0f) }

    val translateX2 = remember { Animatable(-topPadding) }
    val translateY2 = remember { Animatable(-bottomPadding) }
    val alpha2 = remember { Animatable(0f) }

    val translateX3 = remember { Animatable(-sidePadding) }
    val translateY3 = remember { Animatable(-bottomPadding) }
    val alpha3 = remember { Animatable(0f) }
    // All nine animations start at the same moment with default springs, so the three images fade
    // and slide together with no stagger between them.
    LaunchedEffect(Unit) {
        launch { alpha1.animateTo(1f) }
        launch { translateX1.animateTo(0f) }
        launch { translateY1.animateTo(0f) }
        launch { alpha2.animateTo(1f) }
        launch { translateX2.animateTo(0f) }
        launch { translateY2.animateTo(0f) }
        launch { alpha3.animateTo(1f) }
        launch { translateX3.animateTo(0f) }
        launch { translateY3.animateTo(0f) }
    }
    ConstraintLayout(
        modifier = modifier.graphicsLayer(clip = false)
    ) {
        val (textRef, valueCreateRef, textRef2) = createRefs()
        // The guidelines are fractions of the layout height. The middle image starts at 24 percent
        // of the height, or 31 percent on small devices, and the bottom image at 58 percent, or 74
        // percent, so the images overlap vertically.
        val topSkipGuideline = createGuidelineFromTop(if (isSmallDevices) .31f else .24f)
        val bottomSkipGuideline = createGuidelineFromTop(if (isSmallDevices) .74f else 0.58f)
        // Until the URL loads, and if it fails, the local drawable is shown instead. zIndex 2
        // keeps this image drawn above the other two.
        AsyncImage(
            model = guideImageUrls()[0],
            contentDescription = null,
            imageLoader = guideImageLoader(LocalContext.current),
            placeholder = painterResource(R.drawable.img_onboarding_2_1),
            error = painterResource(R.drawable.img_onboarding_2_1),
            modifier = Modifier
                .aspectRatio(1.2101694f)
                .constrainAs(textRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .zIndex(2f)
                .graphicsLayer {
                    alpha = alpha3.value
                    translationX = translateX3.value
                    translationY = translateY3.value
                    scaleX = scale3.value
                    scaleY = scale3.value
                },
            contentScale = ContentScale.Crop
        )
        AsyncImage(
            model = guideImageUrls()[1],
            contentDescription = null,
            imageLoader = guideImageLoader(LocalContext.current),
            placeholder = painterResource(R.drawable.img_onboarding_2_2),
            error = painterResource(R.drawable.img_onboarding_2_2),
            modifier = Modifier
                .aspectRatio(1.2727272727272727f)
                .constrainAs(valueCreateRef) {
                    top.linkTo(topSkipGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .zIndex(1f)
                .graphicsLayer {
                    alpha = alpha2.value
                    translationX = translateX2.value
                    translationY = translateY2.value
                    scaleX = scale1.value
                    scaleY = scale1.value
                },
            contentScale = ContentScale.Crop
        )
        // This image is drawn beneath the others through zIndex 0. Unlike the other two, it has no
        // scale in its layer.
        AsyncImage(
            model = guideImageUrls()[2],
            contentDescription = null,
            imageLoader = guideImageLoader(LocalContext.current),
            placeholder = painterResource(R.drawable.img_onboarding_2_3),
            error = painterResource(R.drawable.img_onboarding_2_3),
            modifier = Modifier
                .aspectRatio(2f)
                .constrainAs(textRef2) {
                    top.linkTo(bottomSkipGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .zIndex(0f)
                .graphicsLayer {
                    alpha = alpha1.value
                    translationX = translateX1.value
                    translationY = translateY1.value
                },
            contentScale = ContentScale.Crop
        )
    }

}
