/*
 * Renders a scrollable in-app purchase screen: a cropped background image sits under a body
 * exactly one window tall, followed by a footer with a note and terms/privacy links. IapV1State
 * flows down into the heading, the centre pager and the continue panel. User actions flow back up,
 * as IapEvent from the pager and as IapEffect for close, restore, continue and opening a web page.
 * getScreenHeightPx measures the window once, and SleepV1Screen converts that to dp so the body's
 * weighted children have a fixed height to share. TermsAndPrivacyText tags two text ranges so a
 * tap becomes a terms-or-privacy flag.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import contract.IapEffect
import contract.IapEvent
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.iap.oneTitleForIapName
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State
import theme.AppColors
import theme.SyncTextStyle

@Composable
internal fun SleepV1Screen(
    state: IapV1State,
    onEvent: (IapEvent) -> Unit,
    onEffect: (IapEffect) -> Unit,
) {
    // The measurement is in pixels and is converted using the current density; for example, 2400
    // px at density 3 becomes 800 dp.
    val screenHeightPx = getScreenHeightPx()
    val screenHeightDp = with(LocalDensity.current) { screenHeightPx.toDp() }

    // verticalScroll lets children be as tall as they want, so the body's weight(1f) Box only has
    // space to divide because the body gets an explicit height below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.Bg)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // ConstraintLayout lets the background image overlap the body and footer, which a plain
        // Column would stack instead.
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            val (body, footer) = createRefs()

            // The image has no constraints, so it sits at the layout's top-start. It is emitted
            // first, so it is drawn beneath the body and footer.
            Image(
                painter = painterResource(id = R.drawable.iap_v1_bg),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth()
            )

            // The body fills exactly one screen height; the footer follows below it.
            SleepV1Body(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenHeightDp)
                    .constrainAs(body) {
                        top.linkTo(parent.top)
                    },
                state = state,
                onEvent = onEvent,
                onEffect = onEffect
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(footer) {
                        // Linking to the body's bottom places the footer after a full window
                        // height of content, so it is reached by scrolling.
                        top.linkTo(body.bottom)
                    }
            ) {
                Spacer(modifier = Modifier.height(11.dp))
                Text(
                    text = stringResource(id = R.string.iap_v1_note),
                    style = SyncTextStyle.body.copy(
                        color = AppColors.White.copy(alpha = 0.4f),
                        fontSize = 13.sp,
                        lineHeight = 15.sp
                    ),
                    modifier = Modifier.padding(horizontal = 19.dp),
                    textAlign = TextAlign.Left,
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The Boolean passed back from the link text goes straight into OpenWeb: true for
                // the terms link, false for the privacy link.
                TermsAndPrivacyText(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onJumpWeb = { isTerms -> onEffect(IapEffect.OpenWeb(isTerms)) }
                )
                Spacer(modifier = Modifier.height(50.dp))
            }
        }
    }
}

@Composable
private fun SleepV1Body(
    modifier: Modifier,
    state: IapV1State,
    onEvent: (IapEvent) -> Unit,
    onEffect: (IapEffect) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // This spacer's height equals the status bar inset, which pushes the top bar below the
        // system status bar.
        Spacer(modifier = Modifier.statusBarsPadding())
        TopBar(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .padding(horizontal = 15.dp),
            onClose = { onEffect(IapEffect.Close) },
            onRestore = { onEffect(IapEffect.Restore) })
        Spacer(modifier = Modifier.height(15.dp))

        Heading(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            titleRes = state.titleResId,
        )

        // weight(1f) gives this Box whatever height remains after the top bar, heading and
        // continue panel. The pager is centred in that space, so the continue panel stays at the
        // bottom of the screen-height body.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            IapCenterPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(452.dp)
                    .padding(top = 20.dp)
                    .align(Alignment.Center),
                state = state,
                onEvent = onEvent,
            )
        }

        ContinueContent(
            state = state,
            onContinue = { onEffect(IapEffect.Continue) },
        )
    }
}

/**
 * Lays out the close icon and the clickable restore label in one row; both callbacks are only
 * forwarded.
 */
@Composable
private fun TopBar(
    modifier: Modifier,
    onClose: () -> Unit,
    onRestore: () -> Unit
) {
    val contentColor = AppColors.White
    // SpaceEvenly puts equal gaps before, between and after the two items, so they are not pinned
    // to the row's edges.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CloseButton(
            modifier = Modifier.wrapContentSize(),
            onClose = onClose
        )
        Text(
            text = stringResource(R.string.iap_restore_tips),
            style = SyncTextStyle.body.copy(color = contentColor, fontSize = 15.sp),
            modifier = Modifier
                .clickable { onRestore() }
        )
    }
}

@Composable
private fun ContinueContent(
    state: IapV1State,
    onContinue: () -> Unit,
) {
    val context = LocalContext.current
    val textColor = AppColors.White
    // The string resource is chosen by isPremiumRequired and is formatted with
    // context.oneTitleForIapName as its single argument.
    val title = stringResource(
        if (state.isPremiumRequired) {
            R.string.iap_purchasing
        } else R.string.iap_card_3d_title,
        context.oneTitleForIapName
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.PanelBg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // isVibrateOn decides where the title appears. When it is off, the title is a separate
        // label and the button shows the generic continue text. When it is on, the label is
        // skipped and the title moves into the button.
        if (!state.isVibrateOn) {
            Text(
                text = title,
                style = SyncTextStyle.body.copy(color = textColor, fontSize = 14.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        IapCircleButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = if (state.isVibrateOn) title
            else stringResource(id = R.string.string_purchase_continue),
            onClick = onContinue
        )

        // This controls the bottom spacing. The premium case adds a 16 dp gap, one line of tip
        // text and a 20 dp gap. Otherwise only a 32 dp spacer follows the button.
        if (state.isPremiumRequired) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(id = R.string.iap_tips_4),
                style = SyncTextStyle.body.copy(color = AppColors.TipsText, fontSize = 13.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                maxLines = 1,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(20.dp))
        } else {
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

@Composable
internal fun CloseButton(
    modifier: Modifier,
    onClose: () -> Unit
) {
    // Of the 44 dp box, 7 dp padding on each side leaves a 30 dp area for the icon. The clickable
    // is on the image, so only that 30 dp area reacts to taps.
    Box(
        modifier = modifier
            .size(44.dp)
            .padding(7.dp)
    ) {
        // clip(CircleShape) comes before clickable, so the press ripple is drawn inside a circle.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .align(Alignment.TopStart)
                .clickable { onClose() },
        )
    }
}

/**
 * Shows two fixed title lines, then a subtitle taken from the resource id in state.
 */
@Composable
private fun Heading(modifier: Modifier, titleRes: Int) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.purchasePage_title_1),
            style = SyncTextStyle.headingMedium.copy(
                color = AppColors.White,
                fontSize = 28.sp,
                textAlign = TextAlign.Center
            ),
            maxLines = 1,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = stringResource(id = R.string.purchasePage_title_2),
            style = SyncTextStyle.headingMedium.copy(
                color = AppColors.Sky_400,
                fontSize = 28.sp,
                textAlign = TextAlign.Center
            ),
        )
        Spacer(modifier = Modifier.height(6.dp))

        // minLines = 2 reserves two lines, so a one-line subtitle still takes the same height and
        // the pager below does not move.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = titleRes),
            style = SyncTextStyle.body.copy(
                color = AppColors.White.copy(alpha = 0.7f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            ),
            minLines = 2,
        )
    }
}

/**
 * Formats the tips string with the terms and privacy labels as arguments. It underlines and tags
 * each label where it appears, and reports which one was tapped.
 */
@Composable
internal fun TermsAndPrivacyText(
    modifier: Modifier,
    textColor: Color = AppColors.White.copy(alpha = 0.4f),
    fontSize: TextUnit = 13.sp,
    onJumpWeb: (Boolean) -> Unit,
) {
    val terms = stringResource(id = R.string.iap_terms)
    val privacy = stringResource(id = R.string.iap_privacy)
    val text = stringResource(
        R.string.syncPlus_privacy_tips,
        terms, privacy
    )
    // Each range starts at the first occurrence of the label in the formatted text, and its end is
    // exclusive. For example, in "Read Terms and Privacy", "Terms" gives start 5 and end 10.
    val startTermsIndex = text.indexOf(string = terms)
    val endTermsIndex = startTermsIndex + terms.length
    val startPrivacyIndex = text.indexOf(string = privacy)
    val endPrivacyIndex = startPrivacyIndex + privacy.length
    val linkStyle = SpanStyle(textDecoration = TextDecoration.Underline)
    val annotatedString = androidx.compose.ui.text.buildAnnotatedString {
        append(text)
        addStyle(
            style = linkStyle,
            start = startTermsIndex,
            end = endTermsIndex
        )
        // The tag is what the click handler checks later; the annotation value is not read.
        addStringAnnotation(
            tag = "terms",
            annotation = "terms",
            start = startTermsIndex,
            end = endTermsIndex
        )
        addStyle(
            style = linkStyle,
            start = startPrivacyIndex,
            end = endPrivacyIndex
        )
        addStringAnnotation(
            tag = "privacy",
            annotation = "privacy",
            start = startPrivacyIndex,
            end = endPrivacyIndex
        )
    }
    ClickableText(
        text = annotatedString,
        style = SyncTextStyle.body.copy(
            color = textColor,
            fontSize = fontSize,
            textAlign = TextAlign.Center
        ),
        modifier = modifier,
        onClick = { offset ->
            annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.let {
                // A "terms" tag maps to true and any other tag maps to false, which is the privacy
                // link.
                onJumpWeb(it.tag == "terms")
            }
        }
    )
}

// Returns the window height in pixels.
@Composable
internal fun getScreenHeightPx(): Int {
    val context = LocalContext.current
    // Keyed on context, so the WindowManager is fetched again only if the composition's context
    // changes.
    val windowManager = remember(context) { context.getSystemService(Context.WINDOW_SERVICE) as WindowManager }

    // With no keys, the height is computed once while this call stays in the composition. Later
    // recompositions reuse it, even if the context used above changes.
    return remember {
        try {
            // On API 30 and newer, the window's bounds are used, and they include the area under
            // the system bars. Older versions read the display's real size, which is not reduced
            // by the bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = windowManager.currentWindowMetrics
                metrics.bounds.height()
            } else {
                val display = windowManager.defaultDisplay
                val size = android.graphics.Point()
                @Suppress("DEPRECATION")
                display.getRealSize(size)
                size.y
            }
        } catch (e: Throwable) {
            // Any failure while measuring falls back to the resource display metrics.
            val configuration = context.resources.configuration
            val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

            // The fallback reads heightPixels in portrait and widthPixels otherwise. With metrics
            // of 1080×2340 in portrait or 2340×1080 in landscape, both cases give 2340.
            if (isPortrait) {
                context.resources.displayMetrics.heightPixels
            } else {
                context.resources.displayMetrics.widthPixels
            }
        }
    }
}
