/*
 * Builds a Compose in-app purchase screen. It stacks background images, a fading header image, a
 * constraint-laid column (title, price art, price text, purchase button), and a one-shot Lottie
 * overlay. InnerIapScreen reads all displayed data from InnerIapState and reports taps through
 * onEffect as InnerIapPageEffect values. One LaunchedEffect runs a staged entrance: title first,
 * then the Lottie and price image, then the buttons. Each stage writes its own Animatable, which
 * is read inside graphicsLayer so animation frames don't force recomposition. LegalText builds an
 * annotated legal sentence whose tagged spans route clicks back to the caller.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import autosize.AutoSizeAnnotatedText
import autosize.AutoSizeMode
import autosize.AutoSizeText
import autosize.SizeStep
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import contract.InnerIapPageEffect
import contract.InnerIapPageEv
import ext.dpToPx
import ext.isSmallScreenDevice
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.iap.vm.InnerIapState
import zalnoren.bratenia.cyritro.sleep.iap.vm.yearTrial
import theme.black
import theme.blue
import theme.bodyTextStyle
import theme.dark
import theme.robotoLight
import theme.robotoRegular
import theme.titleTextStyle
import theme.white
import widget.AppButton
import widget.VSpace
import widget.VSpacer
import widget.buildHighlightedString

/**
 * Returns screen width divided by screen height in dp, so values below 1 mean portrait; for
 * example 360 / 800 gives 0.45.
 */
@Composable
fun screenAspectRatio(): Float {
    val configuration = LocalConfiguration.current
    // A zero or negative height is replaced with 1 so the division never divides by zero.
    val height = configuration.screenHeightDp.takeIf { it > 0 } ?: 1
    return configuration.screenWidthDp.toFloat() / height.toFloat()
}

/**
 * Fades in the top header image together with a dark bottom gradient that shrinks away as the fade
 * progresses.
 */
@Composable
fun GradientFadeInImage(modifier: Modifier) {
    // Holds the animated progress as plain state because it drives layout height rather than only
    // drawing.
    val imageAlpha = remember { mutableFloatStateOf(0f) }
    val gradientAlpha = remember { Animatable(0f) }

    // Keyed on Unit, so the fade runs once when this composable first enters composition and is
    // not restarted by recomposition.
    LaunchedEffect(Unit) {
        delay(150)
        // The two launches run concurrently, so both 500 ms fades start together after the 150 ms
        // delay.
        launch {
            animate(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = tween(durationMillis = 500)
            ) { value, _ ->
                imageAlpha.floatValue = value
            }
        }
        // The Animatable drives the whole box's alpha, image and overlay alike.
        launch {
            gradientAlpha.animateTo(1f, tween(500))
        }
    }

    // Alpha is read inside graphicsLayer, so each frame only redraws and doesn't recompose.
    Box(modifier = modifier.graphicsLayer { alpha = gradientAlpha.value }) {
        // Cropped to full width; no height is set, so the image's own proportions decide the
        // header height.
        Image(
            painter = painterResource(R.drawable.iap_images_1),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )

        // Bottom gradient overlay
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(1f - imageAlpha.floatValue)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.5f),
                            Color.Black.copy(alpha = 0.9f)
                        ),
                        startY = 0f,
                        endY = 100f
                    )
                )
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * Lays out the purchase screen from state and plays its entrance sequence once on first
 * composition. Close, special-offer and legal taps are forwarded through onEffect.
 */
@Composable
fun InnerIapScreen(
    state: InnerIapState,
    onEvent: (InnerIapPageEv) -> Unit,
    onEffect: (InnerIapPageEffect) -> Unit
) {
    // Loads the Lottie composition asynchronously; the delegated value stays null until loading
    // finishes, and the animation draws nothing until then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.iap_lottie)
    )
    // Flipped to true once in the entrance sequence; the LottieAnimation below only plays after
    // that.
    var startPlay by remember { mutableStateOf(false) }

    // The title starts 161 dp above its final spot, converted to pixels because graphicsLayer
    // translation works in pixels.
    val titleOffsetPx = 161.dpToPx()
    // Layer 0 is the title; it slides from the negative offset down to 0 while fading in.
    val layer0TranslateY = remember { Animatable(-titleOffsetPx) }
    val layer0Alpha = remember { Animatable(0f) }
    // Layer 2 is the price image, growing from half size; layer 3 is the button area, growing from
    // 80%.
    val layer2Scale = remember { Animatable(0.5f) }
    val layer2Alpha = remember { Animatable(0f) }
    val layer3Scale = remember { Animatable(0.8f) }
    val layer3Alpha = remember { Animatable(0f) }

    val configuration = LocalConfiguration.current
    val height = configuration.screenHeightDp
    // Remembered without a key, so it is decided on first composition only; a height of 650 dp or
    // less counts as small, as does the isSmallScreenDevice check.
    val isSmallDevices = remember { height <= 650 || isSmallScreenDevice() }
    val aspectRatio = screenAspectRatio()
    // Wider-than-0.8 screens get the smaller factor 0.7, narrower ones 0.8.
    val coefficient = if (aspectRatio > 0.8f) .7f else .8f
    // Full size only when the screen is at least 720 dp tall and no wider than 0.8. Example: 800
    // dp tall at 0.45 gives 1; 700 dp tall at 0.45 gives 0.8; 800 dp tall at 0.9 gives 0.7.
    // Remembered once like isSmallDevices.
    val scaleFactor by remember { mutableFloatStateOf(if (height >= 720 && aspectRatio <= 0.8f) 1f else coefficient) }

    // Timeline from first composition: 150 ms wait, title in; about 470 ms, Lottie and price
    // image; about 630 ms, buttons.
    LaunchedEffect(Unit) {
        delay(150)
        // launch returns at once, so the 320 ms delay below starts while the 160 ms title
        // animations are still running.
        launch {
            launch {
                // Both title animations share the 160 ms eased tween so slide and fade finish
                // together.
                layer0TranslateY.animateTo(0f, tween(160, easing = FastOutSlowInEasing))
            }
            launch {
                layer0Alpha.animateTo(1f, tween(160, easing = FastOutSlowInEasing))
            }
        }
        // Counts from when the title animations were launched, not from when they finish.
        delay(320)

        launch {
            launch {
                // Setting this state recomposes LottieAnimation with isPlaying true.
                startPlay = true
            }

            launch {
                // A spring with damping 0.6 overshoots past 1 before settling, giving the price
                // image a bounce; its alpha uses a plain 160 ms tween.
                layer2Scale.animateTo(1f, spring(dampingRatio = 0.6f, stiffness = 400f))
            }
            launch {
                layer2Alpha.animateTo(1f, tween(160))
            }

            // This delay only suspends this outer child coroutine, so the price animations already
            // launched keep running while the button stage waits.
            delay(160)

            launch {
                // Same bouncy spring as the price image, applied to the button column started 160
                // ms later.
                layer3Scale.animateTo(1f, spring(dampingRatio = 0.6f, stiffness = 400f))
            }
            launch {
                layer3Alpha.animateTo(1f, tween(160))
            }
        }
    }

    // Children draw in order, so the backgrounds sit at the bottom, the ConstraintLayout above
    // them, and the Lottie on top of everything.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(dark.copy(alpha = 0.9f))
    ) {
        // Background image
        Image(
            painter = painterResource(R.drawable.iap_images_2),
            contentDescription = null
        )
        // Pinned to the bottom-left corner of the full-screen box.
        Image(
            painter = painterResource(R.drawable.iap_images_3),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomStart)
        )

        // Added before the ConstraintLayout, so the header image sits behind the title and
        // content.
        GradientFadeInImage(
            Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
        )

        // systemBarsPadding keeps the constrained content clear of the status and navigation bars,
        // while the images above extend under them.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            // The fourth reference is created but not attached to any child
            val (topLayer, titleLayer, priceLayer, numberLayer, bottomLayer, buttonsLayer) = createRefs()

            // An empty box used only as a vertical anchor; the price image and button column link
            // their bottoms to its top.
            Box(
                modifier = Modifier
                    .constrainAs(bottomLayer) {
                        centerHorizontallyTo(parent)
                        // The bias chooses where between parent top and bottom the anchor sits: 0
                        // at the top edge, 0.2 a fifth of the way down on small devices.
                        linkTo(top = parent.top, bottom = parent.bottom, bias = if (isSmallDevices) 0.2f else 0f)
                    }
                    .background(blue)
            )

            // Cancel button
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .alpha(0.5f)
                    .constrainAs(topLayer) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .clickable {
                        // Closing is left to whoever handles the Close effect; this screen keeps
                        // no dismissed state of its own.
                        onEffect(InnerIapPageEffect.Close)
                    },
                contentAlignment = Alignment.Center
            ) {
                // The 15 dp icon sits centered in the 44 dp clickable box, which gives a larger
                // touch area than the icon.
                Image(
                    painter = painterResource(R.drawable.vector_cancel),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp)
                )
            }

            // Title
            Column(
                modifier = Modifier
                    .graphicsLayer {
                        // Reads the layer 0 Animatables at draw time, so the slide and fade only
                        // redraw.
                        alpha = layer0Alpha.value
                        translationY = layer0TranslateY.value
                    }
                    .constrainAs(titleLayer) {
                        // Sits directly under the cancel button on small devices, and 12 dp lower
                        // otherwise.
                        top.linkTo(topLayer.bottom, margin = if (isSmallDevices) 0.dp else 12.dp)
                        centerHorizontallyTo(parent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // AutoSizeMode.Fit lets the library shrink the 40 sp uppercase title so it fits
                // within two lines.
                AutoSizeText(
                    text = stringResource(R.string.the_leader_of).uppercase(),
                    letterSpacing = 1.sp,
                    maxLines = 2,
                    style = titleTextStyle.copy(color = blue, fontSize = 40.sp, textAlign = TextAlign.Center),
                    autoSize = AutoSizeMode.Fit()
                )
                VSpace(12.dp)
                // The hours-trial phrase is inserted into the experience sentence and then
                // highlighted in white at 18 sp, while the rest stays blue at 19 sp.
                AutoSizeAnnotatedText(
                    text = buildHighlightedString(
                        stringResource(R.string.labelExperience, stringResource(R.string.hours_trial)),
                        SpanStyle(
                            color = white,
                            fontSize = 18.sp,
                            fontFamily = robotoRegular
                        ),
                        listOf(stringResource(R.string.hours_trial))
                    ),
                    maxLines = 2,
                    style = bodyTextStyle.copy(color = blue, fontSize = 19.sp, textAlign = TextAlign.Center),
                    autoSize = AutoSizeMode.Fit(step = SizeStep.Fixed(0))
                )
            }

            // Applies the device-dependent scaleFactor to the whole price block, on top of the
            // entrance scale on the inner image.
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        scaleX = scaleFactor
                        scaleY = scaleFactor
                    }
                    .constrainAs(priceLayer) {
                        centerHorizontallyTo(parent)
                        // Linked between the title bottom and the anchor top, so the block is
                        // centered in the space left between them.
                        top.linkTo(titleLayer.bottom)
                        bottom.linkTo(bottomLayer.top)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Height is fixed at 261 dp and the aspect ratio sets the width, with Crop filling
                // that box; alpha and scale come from layer 2.
                Image(
                    painter = painterResource(R.drawable.img_number),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(261.dp)
                        .aspectRatio(1.4367816f)
                        .graphicsLayer {
                            alpha = layer2Alpha.value
                            scaleX = layer2Scale.value
                            scaleY = layer2Scale.value
                        },
                    contentScale = ContentScale.Crop
                )
            }

            // Layer 3 alpha fades the whole bottom column, but only the inner button column below
            // also scales.
            Column(
                modifier = Modifier
                    .graphicsLayer {
                        alpha = layer3Alpha.value
                    }
                    .constrainAs(buttonsLayer) {
                        // Centered horizontally and bottom-linked to the anchor, so the column
                        // grows upward from it.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(bottomLayer.top)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The expiry countdown composable is shown only during a trial, receiving the
                // state's expiry time.
                if (state.isTrial) {
                    ObserveStateCollector2(
                        isAutoRenew = true,
                        onExpiry = state.expiryTime,
                        modifier = Modifier,
                        textcolor = blue.copy(alpha = 0.6f),
                        textcolorTime = Color.Unspecified,
                        textsize = 0f,
                        layoutheight = 0f,
                        isTrial = state.isTrial
                    )
                }

                VSpacer(32.dp)
                val dayPriceText = stringResource(R.string.price_per_day, state.newDayPrice).uppercase()
                // Auto-renew uses a lighter, smaller, dimmed style for the daily price; otherwise
                // the price is larger and highlighted in white.
                val priceStyle = if (state.isAutoRenew) {
                    PriceStyle(robotoLight, blue.copy(alpha = 0.7f), blue.copy(alpha = 0.7f), 13.sp, bodyTextStyle)
                } else {
                    PriceStyle(robotoRegular, blue, white, 18.sp, titleTextStyle)
                }
                // The per-day amount inside the uppercase sentence gets the highlight span, and
                // the rest uses the chosen text style.
                Text(
                    buildHighlightedString(
                        dayPriceText,
                        SpanStyle(
                            color = priceStyle.highlightColor,
                            fontSize = priceStyle.fontSize,
                            fontFamily = priceStyle.fontFamily
                        ),
                        listOf(state.newDayPrice)
                    ),
                    textAlign = TextAlign.Center,
                    style = priceStyle.textStyle.copy(color = priceStyle.textColor, fontSize = priceStyle.fontSize)
                )
                // Tighter gap in auto-renew mode, where the next line moves into the button
                // instead of showing here.
                VSpace(if (state.isAutoRenew) 1.dp else 5.dp)
                // Auto-renew fills the weekly template with yearPrice. Otherwise String.format
                // fills the strike template with yearPrice and then originYearPrice, in that
                // order.
                val pricetext = if (state.isAutoRenew) {
                    stringResource(
                        id = R.string.per_week,
                        state.yearPrice
                    )
                } else {
                    stringResource(R.string.per_year_strike).format(state.yearPrice, state.originYearPrice)
                }

                // Built in both modes and given a strike-through span on the original year price;
                // it appears either below the price or inside the button.
                val annotatedString = buildHighlightedString(
                    pricetext,
                    SpanStyle(textDecoration = TextDecoration.LineThrough),
                    listOf(state.originYearPrice)
                )
                // Without auto-renew, the struck-through comparison line is shown here, under the
                // daily price.
                if (!state.isAutoRenew) {
                    Text(
                        annotatedString,
                        textAlign = TextAlign.Center,
                        style = bodyTextStyle.copy(color = blue.copy(alpha = 0.7f), fontSize = 15.sp)
                    )
                }
                // Same spacing choice as above: 8 dp in auto-renew mode, 16 dp otherwise.
                VSpacer(if (state.isAutoRenew) 8.dp else 16.dp)
                // Scales the button and legal links from 80% to full size in the last entrance
                // stage.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            scaleX = layer3Scale.value
                            scaleY = layer3Scale.value
                        },
                ) {
                    // The main purchase button emits SpecialOffer; its label is the uppercase
                    // yearTrial text from state.
                    AppButton(
                        onClick = {
                            onEffect(InnerIapPageEffect.SpecialOffer)
                        },
                        modifier = Modifier
                            .height(54.dp)
                            .fillMaxWidth()
                            .background(blue),
                        contentPadding = PaddingValues(horizontal = 24.dp),
                        shape = RoundedCornerShape(90),
                        content = {
                            Text(
                                state.yearTrial.uppercase(),
                                style = TextStyle(
                                    fontSize = 26.sp,
                                    fontFamily = FontFamily(Font(R.font.roboto_medium)),
                                    fontWeight = FontWeight(500),
                                    color = black
                                )
                            )
                            if (state.isAutoRenew) {
                                // In auto-renew mode the price line becomes a second, smaller line
                                // inside the button under the label.
                                Text(
                                    annotatedString,
                                    style = TextStyle(
                                        fontSize = 15.sp,
                                        lineHeight = 14.sp,
                                        fontFamily = FontFamily(Font(R.font.roboto_light)),
                                        fontWeight = FontWeight(300),
                                        color = black.copy(alpha = 0.7f),
                                        letterSpacing = 0.2.sp
                                    )
                                )
                            }
                        },
                    )
                    // The legal links sit 16 dp below the button and share its entrance scale.
                    VSpace(16.dp)
                    // Both callbacks forward to onEffect from here; LegalText itself only decides
                    // which callback a tap invokes.
                    LegalText(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        onTermsClick = {
                            onEffect(InnerIapPageEffect.OnTermsClick)
                        },
                        onRestoreClick = {
                            onEffect(InnerIapPageEffect.OnTermsClick)
                        }
                    )
                }
                // Bottom gap between the legal text and the anchor the column is linked to.
                VSpacer(25.dp)
            }
        }

        // lottie
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxWidth(),
            isPlaying = startPlay,
            iterations = 1
        )
    }
}

/**
 * Renders the terms, privacy and restore sentence as clickable text. Each label is underlined and
 * tagged so a tap can be mapped back to it.
 */
@Composable
fun LegalText(
    modifier: Modifier = Modifier,
    textColor: Color = blue.copy(alpha = 0.5f),
    textSize: TextUnit = 13.sp,
    onTermsClick: (String) -> Unit,
    onRestoreClick: () -> Unit,
) {

    // The three labels are formatted into one localized sentence, and their positions are then
    // located in it, so each label must appear verbatim in the formatted text.
    val fullText = buildAnnotatedString {
        val termsText = stringResource(R.string.term_conditions)
        val privacyText = stringResource(R.string.privacy_policy)
        val restore = stringResource(R.string.restore)
        val legalText = stringResource(R.string.continue_you_agree_our, termsText, privacyText, restore)
            append(legalText)

        // indexOf finds the first occurrence, so if a label's text also appears earlier in the
        // sentence, the span lands there instead.
        val start = legalText.indexOf(termsText)
        val end = start + termsText.length
        // The tag is what the click handler matches on; the value string is not read by this code.
        addStringAnnotation("terms", "terms_click", start, end)
        addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)

        // Same lookup, annotation and underline for the privacy label.
        val privacyStart = legalText.indexOf(privacyText)
        val privacyEnd = privacyStart + privacyText.length
        addStringAnnotation("privacy", "privacy_click", privacyStart, privacyEnd)
        addStyle(SpanStyle(textDecoration = TextDecoration.Underline), privacyStart, privacyEnd)

        // Same lookup, annotation and underline for the restore label.
        val restore_Start = legalText.indexOf(restore)
        val restore_End = restore_Start + restore.length
        addStringAnnotation("restore", "restore_click", restore_Start, restore_End)
        addStyle(SpanStyle(textDecoration = TextDecoration.Underline), restore_Start, restore_End)

    }

    // ClickableText reports the character offset of a tap, which is mapped back to a tagged span.
    ClickableText(
        text = fullText,
        style = bodyTextStyle.copy(
            color = textColor, fontSize = textSize, textAlign = TextAlign.Center
        ),
        modifier = modifier,
        onClick = { offset ->
            fullText.getStringAnnotations(start = offset, end = offset).firstOrNull()?.let {
                // A tap outside every span finds no annotation, so nothing is called. Terms and
                // privacy both go to onTermsClick with their tag, so the caller can tell them
                // apart; restore goes to onRestoreClick.
                when (it.tag) {
                    "privacy" -> onTermsClick(it.tag)
                    "terms" -> onTermsClick(it.tag)
                    "restore" -> onRestoreClick()
                }
            }
        })
}
