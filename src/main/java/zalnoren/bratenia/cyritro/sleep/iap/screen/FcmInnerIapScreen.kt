/*
 * A full-screen Compose purchase offer whose text comes from InnerIapState and whose taps go out
 * through onEffect as InnerIapEffect values. FcmInnerIapScreen stacks its layers in one Box:
 * decorative images, an animated header from GradientFadeInImageFcm, a ConstraintLayout holding
 * the close button, title, price image and bottom block, and last a Lottie overlay. Six
 * Animatables run the entrance animation. The Lottie overlay waits until all six have finished and
 * then plays once. TermsPrivacyRestoreText builds the legal and restore line, turns a tapped label
 * into a tag, and the screen maps that tag to an effect.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import widget.AppButton
import components.HeightSpacer
import components.VerticalSpacer
import components.highlightText
import iap.InnerIapEffect
import iap.InnerIapEvent
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.iap.vm.InnerIapState
import zalnoren.bratenia.cyritro.sleep.iap.vm.appName
import zalnoren.bratenia.cyritro.sleep.iap.vm.isNoTrial
import zalnoren.bratenia.cyritro.sleep.iap.vm.originalPrice
import zalnoren.bratenia.cyritro.sleep.iap.vm.price
import text.AutoResizeText
import text.AutoSize
import theme.AppColor
import theme.AppFont
import theme.defaultUICZBoldStyle
import theme.defaultUICZNormalStyle
import utils.DeviceUtils
import utils.dpToPx

@Composable
fun FcmInnerIapScreen(
    state: InnerIapState,
    onEvent: (InnerIapEvent) -> Unit,
    onEffect: (InnerIapEffect) -> Unit,
) {
    // The delegated value is null until the raw Lottie resource has been parsed. LottieAnimation
    // receives it as is and draws nothing before then.
    val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.iap_lottie_fcm))
    // Gate for the Lottie overlay. It stays false until every entrance animation in the
    // LaunchedEffect has completed.
    var animStarted by remember { mutableStateOf(false) }

    // Converted to pixels because graphicsLayer translationY is in pixels. The title therefore
    // starts 161 dp above its laid-out position.
    val offsetPx = dpToPx(161)
    // Starting values: the title is hidden above its slot and transparent, the price image is at
    // half size and transparent, and the bottom button column is at 0.8 scale inside a transparent
    // block.
    val titleTranslateY = remember { Animatable(-offsetPx) }
    val titleAlpha = remember { Animatable(0f) }
    val numberScale = remember { Animatable(0.5f) }
    val numberAlpha = remember { Animatable(0f) }
    val bottomScale = remember { Animatable(0.8f) }
    val bottomAlpha = remember { Animatable(0f) }

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    // remember has no keys, so this is decided once per composition and is not recomputed when the
    // configuration changes. It picks the smaller margins at the divider and under the close
    // button.
    val isSmallDevices = remember { screenHeight <= 650 || DeviceUtils.isTablet() }

    val currentConfiguration = LocalConfiguration.current
    val screenWidth = currentConfiguration.screenWidthDp
    val screenHeightNew = currentConfiguration.screenHeightDp
    // A height of zero or less is replaced by 1 so the division cannot divide by zero. Example: a
    // 360 x 640 dp phone gives 0.5625.
    val aspectRatio = screenWidth.toFloat() / (if (screenHeightNew <= 0) 1 else screenHeightNew).toFloat()
    // Wide screens, where width is more than 0.8 of height, get the stronger shrink. Example: 800
    // x 360 dp gives 2.22, so 0.7.
    val defaultScale = if (aspectRatio > 0.8f) 0.7f else 0.8f
    // The price image is shrunk on short or wide screens
    val scalePrice by remember {
        // Also remembered without keys. Examples: 360 x 640 dp has height below 720, so it uses
        // defaultScale 0.8. 800 x 1280 dp has aspect 0.625 and height 1280, so it keeps 1f.
        mutableFloatStateOf(
            if (screenHeight < 720 || aspectRatio > 0.8f) {
                defaultScale
            } else {
                1f
            }
        )
    }

    // Keyed on Unit, so the sequence starts once when the screen enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        // coroutineScope suspends until all six child launches finish, so animStarted flips only
        // after the longest one. That is bottomAlpha at 1200 ms, which is later than numberScale's
        // 300 + 561 = 861 ms.
        coroutineScope {
            launch {
                // Every animation uses the same curve. Its first control point rises to 0.89
                // almost at once, so most of the movement happens early and then settles.
                titleTranslateY.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = 561,
                        easing = CubicBezierEasing(0.17f, 0.89f, 0.32f, 1f)
                    )
                )
            }
            launch {
                // Only the scale is delayed. numberAlpha starts at 0 ms, so the price image fades
                // in while still at half size and then grows between 300 and 861 ms.
                delay(300)
                numberScale.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 561,
                        easing = CubicBezierEasing(0.17f, 0.89f, 0.32f, 1f)
                    )
                )
            }
            launch {
                titleAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 1000,
                        easing = CubicBezierEasing(0.17f, 0.89f, 0.32f, 1f)
                    )
                )
            }
            launch {
                numberAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 1000,
                        easing = CubicBezierEasing(0.17f, 0.89f, 0.32f, 1f)
                    )
                )
            }
            launch {
                // The button column grows over 800 ms while the whole bottom block fades over 1200
                // ms, so the growth ends before the fade does.
                bottomScale.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 800,
                        easing = CubicBezierEasing(0.17f, 0.89f, 0.32f, 1f)
                    )
                )
            }
            launch {
                bottomAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 1200,
                        easing = CubicBezierEasing(0.17f, 0.89f, 0.32f, 1f)
                    )
                )
            }
        }
        animStarted = true
    }

    // Box children are drawn in declaration order. The 0.9-alpha white fill is at the back and the
    // Lottie overlay at the end is drawn over everything else.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = AppColor.white.copy(alpha = 0.9f),
            )
    ) {
        // Without an alignment modifier this image sits at the Box's default top-start corner. The
        // next image is pinned to bottom-start.
        Image(
            painter = painterResource(id = R.drawable.iap_img1_fcm),
            contentDescription = null
        )
        Image(
            painter = painterResource(id = R.drawable.iap_img2_fcm),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomStart)
        )

        // Declared before the ConstraintLayout, so the animated header is drawn behind the title
        // and the close button.
        GradientFadeInImageFcm(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(),
        )

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            // Six references. bottomBackground is the anchor the price image and the bottom block
            // are placed against.
            val (btnClose, tvTitle, imgPrice, tvInfo, bottomBackground, bottomContent) = createRefs()

            // A 1 dp gold line across the full width. The price image is centred between the title
            // and this line, and the bottom content starts directly below it.
            Spacer(
                modifier = Modifier
                    .constrainAs(bottomBackground) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // The distance from the bottom fixes how much height the bottom block
                        // gets: 200 dp on small devices and tablets, 260 dp otherwise.
                        bottom.linkTo(parent.bottom, margin = if (isSmallDevices) 200.dp else 260.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.value(1.dp)
                    }
                    .background(color = AppColor.gold_fcm)
            )

            // The layout slot stays 44 dp, while scale(0.5f) only draws the box and its 15 dp icon
            // at half size.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .scale(0.5f)
                    .constrainAs(btnClose) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .clickable {
                        // Closing is reported as an effect. Nothing on this screen hides itself.
                        onEffect.invoke(InnerIapEffect.ToClose)
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier.size(15.dp),
                    painter = painterResource(id = R.drawable.ic_close_iap_fcm),
                    contentDescription = null
                )
            }

            // graphicsLayer translation and alpha do not change layout. The price image is placed
            // against the title's final position, so nothing shifts while the title slides in.
            Column(
                modifier = Modifier
                    .graphicsLayer {
                        alpha = titleAlpha.value
                        translationY = titleTranslateY.value
                    }
                    .constrainAs(tvTitle) {
                        // Placed under the close button's 44 dp slot. The extra 16 dp gap is
                        // dropped on small devices and tablets.
                        top.linkTo(btnClose.bottom, margin = if (isSmallDevices) 0.dp else 16.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Locale.ROOT makes the uppercasing the same whatever the device locale is.
                AutoResizeText(
                    text = stringResource(id = R.string.resume_full_access_fcm).uppercase(Locale.ROOT),
                    lineHeight = 1.em,
                    maxLines = 2,
                    style = defaultUICZBoldStyle.copy(
                        color = AppColor.gold_fcm,
                        fontSize = 40.sp,
                        textAlign = TextAlign.Center,
                    ),
                    autoSize = AutoSize.Range(),
                )
                HeightSpacer(12.dp)
            }

            // The box is stretched between the title's bottom and the divider's top, and its
            // content is centred. scalePrice is applied here and the entrance scale on the inner
            // image, so the two multiply. For example 0.8 × 0.5 gives 0.4 at the start.
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        scaleX = scalePrice
                        scaleY = scalePrice
                    }
                    .constrainAs(imgPrice) {
                        top.linkTo(tvTitle.bottom)
                        bottom.linkTo(bottomBackground.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(261.dp)
                        .aspectRatio(1.4367816f)
                        .graphicsLayer {
                            scaleX = numberScale.value
                            scaleY = numberScale.value
                            alpha = numberAlpha.value
                        },
                    painter = painterResource(id = R.drawable.iap_img3_fcm),
                    contentDescription = null,
                    contentScale = ContentScale.Crop
                )
            }

            // This block only fades. Its inner button column gets the separate scale animation.
            Column(
                modifier = Modifier
                    .graphicsLayer {
                        alpha = bottomAlpha.value
                    }
                    .constrainAs(bottomContent) {
                        top.linkTo(bottomBackground.bottom)
                        start.linkTo(parent.start, margin = 14.dp)
                        end.linkTo(parent.end, margin = 14.dp)
                        width = Dimension.fillToConstraints
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                VerticalSpacer(32.dp)

                // The app name fills the string's placeholder, and the same name is passed to
                // highlightText as the span to restyle.
                val title = stringResource(id = R.string.unlock_full_of_amazing_benefits_for_app_fcm, state.appName)
                    .uppercase(Locale.ROOT)
                // The no-trial variant is smaller (13 sp), dimmer (0.7 alpha) and normal weight.
                // The trial variant uses 18 sp and bold.
                val titleStyle = if (state.isNoTrial) {
                    PriceTagStyle(
                        AppFont.secondary,
                        AppColor.gold_fcm.copy(alpha = 0.7f),
                        AppColor.gold_fcm.copy(alpha = 0.7f),
                        13.sp,
                        defaultUICZNormalStyle
                    )
                } else {
                    PriceTagStyle(
                        AppFont.primary,
                        AppColor.gold_fcm,
                        AppColor.colorPrimary,
                        18.sp,
                        defaultUICZBoldStyle
                    )
                }
                Text(
                    text = highlightText(
                        title,
                        SpanStyle(
                            color = titleStyle.highlightColor,
                            fontSize = titleStyle.fontSize,
                            fontFamily = titleStyle.fontFamily,
                        ),
                        listOf(state.appName)
                    ),
                    style = titleStyle.textStyle.copy(
                        color = titleStyle.color,
                        fontSize = titleStyle.fontSize,
                    ),
                    textAlign = TextAlign.Center,
                )
                HeightSpacer(if (state.isNoTrial) 1.dp else 5.dp)

                // The no-trial text takes only the price. The trial template is filled by
                // String.format with the price first and the original price second.
                val priceTagTitle = if (state.isNoTrial) {
                    stringResource(id = R.string.start_for_as_low_as, state.price)
                } else {
                    String.format(
                        stringResource(id = R.string.try_for_free_then_per_week),
                        state.price,
                        state.originalPrice
                    )
                }
                // The original price is shown struck through
                val priceDescription = highlightText(
                    priceTagTitle,
                    SpanStyle(textDecoration = TextDecoration.LineThrough),
                    listOf(state.originalPrice)
                )
                // priceDescription appears exactly once in either mode. In trial mode it sits
                // above the button; in no-trial mode it becomes the button label.
                if (!state.isNoTrial) {
                    Text(
                        text = priceDescription,
                        style = defaultUICZNormalStyle.copy(
                            color = AppColor.gold_fcm.copy(alpha = 0.7f),
                            fontSize = 15.sp,
                        ),
                        textAlign = TextAlign.Center
                    )
                }
                // Spacing is tighter in no-trial mode because the price line above the button is
                // absent.
                VerticalSpacer(if (state.isNoTrial) 8.dp else 16.dp)

                // Separate from the fading parent, so the button and legal text can scale from 0.8
                // to 1 while the whole block fades in.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            scaleX = bottomScale.value
                            scaleY = bottomScale.value
                        },
                ) {
                    AppButton(
                        onClick = {
                            onEffect.invoke(InnerIapEffect.PurchaseClick)
                        },
                        modifier = Modifier
                            .height(54.dp)
                            .fillMaxWidth()
                            .background(color = AppColor.gold_fcm),
                        contentPadding = PaddingValues(horizontal = 24.dp),
                        shape = RoundedCornerShape(90),
                        content = {
                            if (state.isNoTrial) {
                                Text(
                                    text = priceDescription,
                                    style = defaultUICZBoldStyle,
                                    textAlign = TextAlign.Center
                                )
                            } else {
                                Text(
                                    text = stringResource(id = R.string.start_free_trial_fcm),
                                    style = defaultUICZBoldStyle
                                )
                            }
                        }
                    )
                    HeightSpacer(16.dp)
                    // Restore taps arrive through onRestoreClick. onLinkClick therefore only sees
                    // "terms" or "privacy": "terms" maps to ToTerms and every other tag to
                    // ToPrivacy.
                    TermsPrivacyRestoreText(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        onLinkClick = { tag ->
                            onEffect.invoke(if (tag == "terms") InnerIapEffect.ToTerms else InnerIapEffect.ToPrivacy)
                        },
                        onRestoreClick = { onEffect.invoke(InnerIapEffect.ToRestore) }
                    )
                }
                VerticalSpacer(25.dp)
            }
        }

        // Drawn above every other layer at full width. isPlaying is false until animStarted is
        // set, and iterations = 1 plays it only once.
        LottieAnimation(
            composition = lottieComposition,
            modifier = Modifier.fillMaxWidth(),
            isPlaying = animStarted,
            iterations = 1
        )
    }
}

/**
 * Reveals the header image. After 150 ms a progress value runs from 0 to 1 over 1000 ms and
 * shrinks a dark bottom overlay. At the same time the whole box moves up 40 pixels over 800 ms.
 */
@Composable
fun GradientFadeInImageFcm(modifier: Modifier = Modifier) {
    // Holds progress rather than opacity. animate() writes each frame's value here, and that value
    // sets the overlay height as 1 - progress. At 0.25 the overlay covers 75% of the image from
    // the bottom.
    val alphaState = remember { mutableFloatStateOf(0f) }
    val translate = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        // Both animations wait for this delay because the launches come after it. They are
        // children of the effect's scope and are cancelled if the composable leaves composition.
        delay(150)
        launch {
            animate(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = tween(durationMillis = 1000)
            ) { value, _ ->
                alphaState.floatValue = value
            }
        }
        launch {
            // The target is in pixels, because it feeds graphicsLayer translationY, so the
            // on-screen distance depends on the display's pixel density.
            translate.animateTo(
                targetValue = -40f,
                animationSpec = tween(durationMillis = 800)
            )
        }
    }

    // The translation is a drawing transform, so the header keeps its layout slot while it moves.
    Box(
        modifier = modifier.graphicsLayer { translationY = translate.value }
    ) {
        // Drawn before the overlay, which covers it. The overlay's gradient goes from transparent
        // to 0.9 black over its first 100 pixels and keeps the last colour below that, since the
        // default tile mode is clamp.
        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painterResource(id = R.drawable.iap_img4_fcm),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // Dark overlay anchored to the bottom that shrinks as the reveal progresses
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(1f - alphaState.floatValue)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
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
 * Fills one localized template with three labels. Each label is found again with indexOf, which
 * takes its first occurrence, and the found range is underlined and tagged. A tap offset is then
 * matched to the tag that covers it.
 */
@Composable
fun TermsPrivacyRestoreText(
    modifier: Modifier = Modifier,
    color: Color = AppColor.gold_fcm.copy(alpha = 0.5f),
    fontSize: TextUnit = 13.sp,
    onLinkClick: (tag: String) -> Unit,
    onRestoreClick: () -> Unit,
) {
    // Each label is resolved once and used for both the template argument and the search. The
    // indexOf lookups find exactly the inserted text only when the label is not also found earlier
    // in the template.
    val terms = stringResource(R.string.terms_of_use)
    val privacy = stringResource(R.string.privacy_policy)
    val restore = stringResource(R.string.restore)
    val text = stringResource(R.string.terms_restore_fcm, terms, privacy, restore)
    val annotatedString = buildAnnotatedString {
        append(text)
        // The end index is the start plus the label length, so the underline and the annotation
        // cover exactly the label's characters.
        val startIndexTerms = text.indexOf(terms)
        val endIndexTerms = startIndexTerms + terms.length
        addStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline,
            ),
            start = startIndexTerms,
            end = endIndexTerms
        )
        // Tag and annotation are the same word. The click handler reads only the tag.
        addStringAnnotation(tag = "terms", annotation = "terms", start = startIndexTerms, end = endIndexTerms)

        val startIndexPrivacy = text.indexOf(privacy)
        val endIndexPrivacy = startIndexPrivacy + privacy.length
        addStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline,
            ),
            start = startIndexPrivacy,
            end = endIndexPrivacy
        )
        addStringAnnotation(tag = "privacy", annotation = "privacy", start = startIndexPrivacy, end = endIndexPrivacy)

        val startIndexRestore = text.indexOf(restore)
        val endIndexRestore = startIndexRestore + restore.length
        addStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline,
            ),
            start = startIndexRestore,
            end = endIndexRestore
        )
        addStringAnnotation(tag = "restore", annotation = "restore", start = startIndexRestore, end = endIndexRestore)
    }
    // The click handler gets a character offset and looks up annotations spanning that single
    // position. A tap outside the three labels finds none, so nothing happens. "restore" calls
    // onRestoreClick and every other tag goes to onLinkClick.
    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = defaultUICZNormalStyle.copy(
            color = color,
            fontSize = fontSize,
            textAlign = TextAlign.Center,
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations(start = offset, end = offset).firstOrNull()?.let { annotation ->
                if (annotation.tag == "restore") onRestoreClick() else onLinkClick(annotation.tag)
            }
        }
    )
}
