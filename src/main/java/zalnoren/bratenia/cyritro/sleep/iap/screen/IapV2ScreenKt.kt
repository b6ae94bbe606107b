/*
 * Draws an in-app purchase screen in Compose from an IapV1State and reports user input through two
 * callbacks: onEvent carries plan taps and trial-switch changes, and onEffect carries one-off
 * actions such as close, restore, continue and opening a web page. IapV2Screen picks IapV2Content
 * or IapV2Layout by aspect ratio, and both stack the same top bar, a feature header pager and
 * IapPlanBody over a background image, with the note and links placed underneath by
 * ConstraintLayout. IapPlanBody reads the selected plan as 1, 3 or 12 and uses it to choose the
 * card highlight, the purchase label and whether the trial switch and footer read as on. Apart
 * from the scroll position, nothing here holds state, so every visual difference comes from the
 * state passed in.
 */
@file:JvmName("IapV2ScreenKt")

package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import contract.IapEffect
import contract.IapEvent
import java.util.Locale
import theme.AppColors
import theme.SyncTextStyle
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.formatPrice
import zalnoren.bratenia.cyritro.sleep.iap.pricePerMonth
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State
import zalnoren.bratenia.cyritro.sleep.iap.vm.hasPrices
import zalnoren.bratenia.cyritro.sleep.iap.vm.isTrialChecked
import zalnoren.bratenia.cyritro.sleep.iap.vm.monthlyPrice
import zalnoren.bratenia.cyritro.sleep.iap.vm.quarterlyPrice
import zalnoren.bratenia.cyritro.sleep.iap.vm.selectedPlan
import zalnoren.bratenia.cyritro.sleep.iap.vm.showTrialToggle
import zalnoren.bratenia.cyritro.sleep.iap.vm.yearlyPrice

/**
 * Full-width purchase button with 24dp horizontal padding, centred in a column. Tapping it asks
 * for the purchase.
 */
@Composable
fun PurchaseButton(
    text: String,
    modifier: Modifier?,
    onClick: (IapEffect) -> Unit,
) {
    // A null modifier falls back to the empty Modifier, which lets IapPlanBody pass null.
    Column(modifier = modifier ?: Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The button's own click is wrapped so each tap sends IapEffect.Continue, whatever label
        // text is shown.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            text = text,
            onClick = { onClick(IapEffect.Continue) },
        )
    }
}

/**
 * Fixed 54dp pill with a horizontal gradient. The caller's modifier comes first, so width and
 * padding set by the caller apply outside the height. Clip comes before background and clickable,
 * so both the fill and the touch ripple are cut to the rounded shape.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .height(54.dp)
            .clip(RoundedCornerShape(32.dp))
            .background(Brush.horizontalGradient(listOf(AppColors.Accent, AppColors.Sky_400)))
            .clickable(onClick = onClick),
    ) {
        // Keeping the label to one line with an ellipsis stops a long localised label from growing
        // past the 54dp box, and the 10dp side padding keeps the text off the rounded ends.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .align(Alignment.Center),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = SyncTextStyle.headingMedium.copy(color = Color.White, fontSize = 20.sp),
        )
    }
}

/**
 * Body for tall screens, where the aspect ratio is 0.5 or less. The caller pins it to the screen
 * height, and the header takes weight(1f), so the header gets whatever height the top bar and plan
 * body leave over.
 */
@Composable
fun IapV2Layout(
    modifier: Modifier,
    state: IapV1State,
    onEvent: (IapEvent) -> Unit,
    onEffect: (IapEffect) -> Unit,
) {
    Column(modifier = modifier) {
        // IapV2TopBar is a ColumnScope extension, so it can only be called inside a Column; it
        // needs that scope to centre the subtitle.
        IapV2TopBar(onEffect)
        IapFeatureHeader(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            state,
            onEvent
        )
        // The plan is read from state here and passed again as selectedPlan, so the two values
        // IapPlanBody sees always agree.
        IapPlanBody(state, state.selectedPlan, onEffect, onEvent)
    }
}

/** The close button, the restore action and the gradient subtitle. */
@Composable
private fun ColumnScope.IapV2TopBar(onEffect: (IapEffect) -> Unit) {
    // SpaceBetween puts the close button at the start and the restore text at the end, with 15dp
    // padding on the top and sides.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, top = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CloseButton(Modifier.wrapContentSize(), onClose = { onEffect(IapEffect.Close) })
        Text(
            stringResource(R.string.iap_v2_restore),
            modifier = Modifier.clickable(onClick = EffectClickAction(onEffect, IapEffect.Restore)),
            style = SyncTextStyle.body.copy(color = AppColors.White, fontSize = 16.sp),
        )
    }
    // The subtitle is drawn with a brush built from two colours.
    Text(
        stringResource(R.string.iap_v2_subtitle),
        modifier = Modifier.align(Alignment.CenterHorizontally),
        style = SyncTextStyle.headingMedium.copy(
            brush = Brush.linearGradient(listOf(AppColors.Violet_400, AppColors.Sky_400)),
            fontSize = 14.sp,
        ),
    )
}

/**
 * Picks one of two bodies from the screen's width-to-height ratio. Above 0.5 it uses IapV2Content,
 * with a 260dp header. Otherwise it uses IapV2Layout, pinned to the screen height. Below the body
 * sits a column with the note, the terms and privacy links and a 50dp bottom gap.
 */
@Composable
fun IapV2Screen(
    state: IapV1State,
    onEvent: (IapEvent) -> Unit,
    onEffect: (IapEffect) -> Unit,
) {
    // The value is converted with the current density, so 2400 at density 3.0 becomes 800dp, and
    // IapV2Layout uses that as its fixed height.
    val screenHeight = getScreenHeightPx()
    val heightDp = with(LocalDensity.current) { screenHeight.toDp() }
    // Only a ratio strictly above 0.5 counts as wide: 0.6 takes IapV2Content, while 0.5 or 0.45
    // takes IapV2Layout.
    val isWideScreen = screenAspectRatio() > 0.5f
    // The whole screen scrolls, so a body pinned to the screen height plus the links section below
    // it can run past the viewport and still be reached.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.Bg)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Background image with the plan content on top and the links section linked below it.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // contentRef anchors the chosen body and bottomRef the note column. The image gets no
            // constraints and is drawn first, so it sits at the top-start corner with the body
            // drawn over it.
            val (contentRef, bottomRef) = createRefs()
            Image(
                painter = painterResource(R.drawable.iap_v1_bg),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth(),
            )
            if (isWideScreen) {
                // The wide body has a fixed 260dp header, so its height comes from its children
                // rather than from the screen height.
                IapV2Content(
                    Modifier
                        .fillMaxWidth()
                        .constrainAs(contentRef) { top.linkTo(parent.top) },
                    state, onEvent, onEffect
                )
            } else {
                // The tall body is pinned to the screen height so that its weighted header can
                // fill whatever height is left.
                IapV2Layout(
                    Modifier
                        .fillMaxWidth()
                        .height(heightDp)
                        .constrainAs(contentRef) { top.linkTo(parent.top) },
                    state, onEvent, onEffect
                )
            }
            // HelperConstraint links this column's top to the bottom of contentRef, so the note
            // starts right under whichever body was chosen, not under the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(bottomRef, HelperConstraint(contentRef)),
            ) {
                // The note is drawn at 40% white with a tight 15sp line height, left-aligned
                // inside 19dp side padding.
                Text(
                    stringResource(R.string.iap_v1_note),
                    modifier = Modifier.padding(horizontal = 19.dp),
                    textAlign = TextAlign.Left,
                    style = SyncTextStyle.body.copy(
                        color = AppColors.White.copy(alpha = 0.4f), fontSize = 13.sp, lineHeight = 15.sp
                    ),
                )
                Spacer(Modifier.height(10.dp))
                // Each link tap becomes an effect through BoolEventMapper: true for terms.
                TermsAndPrivacyText(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onJumpWeb = BoolEventMapper(onEffect),
                )
                Spacer(Modifier.height(50.dp))
            }
        }
    }
}

/**
 * Body for wide screens. It has the same parts as IapV2Layout, but the header has a fixed 260dp
 * height with 16dp and 10dp spacers around it, so the column is as tall as its children add up to.
 */
@Composable
fun IapV2Content(
    modifier: Modifier,
    state: IapV1State,
    onEvent: (IapEvent) -> Unit,
    onEffect: (IapEffect) -> Unit,
) {
    Column(modifier = modifier) {
        IapV2TopBar(onEffect)
        Spacer(Modifier.height(16.dp))
        IapFeatureHeader(
            Modifier
                .fillMaxWidth()
                .height(260.dp),
            state,
            onEvent
        )
        Spacer(Modifier.height(10.dp))
        IapPlanBody(state, state.selectedPlan, onEffect, onEvent)
    }
}

/**
 * Shows the titles, the three plan cards, an optional trial row, the purchase button and an
 * optional footer. The spacers change with showTrialToggle: with the toggle the gaps are 14, 21,
 * 20 and 15dp plus 10dp after the footer, and without it they are 32, 21, 19 and 35dp.
 */
@Composable
fun IapPlanBody(
    state: IapV1State,
    selectedPlan: Int,
    onEffect: (IapEffect) -> Unit,
    onEvent: (IapEvent) -> Unit,
) {
    val showTrialToggle = state.showTrialToggle
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        IapTitleTexts(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
        )
        Spacer(Modifier.height(if (showTrialToggle) 14.dp else 32.dp))
        IapPriceOptions(state, selectedPlan, onEvent)
        Spacer(Modifier.height(21.dp))
        if (showTrialToggle) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp)
                    .padding(horizontal = 20.dp)
                    .background(AppColors.White.copy(alpha = 0.1f), RoundedCornerShape(12.dp)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label dims to 70% alpha for any plan other than 12, matching the switch,
                // which is held off for those plans.
                Text(
                    stringResource(R.string.iap_v2_trial_switch),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, end = 10.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = SyncTextStyle.body.copy(
                        color = if (selectedPlan == 12) AppColors.White else AppColors.White.copy(alpha = 0.7f),
                        fontSize = 16.sp,
                    ),
                )
                // For plans 1 and 3 the switch shows as off whatever isTrialChecked holds.
                // Toggling it still sends IapEvent.TrialChecked with the new value, whichever plan
                // is selected.
                Switch(
                    checked = if (selectedPlan != 12) false else state.isTrialChecked,
                    onCheckedChange = { onEvent(IapEvent.TrialChecked(it)) },
                    modifier = Modifier.padding(end = 11.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = AppColors.Accent,
                        uncheckedThumbColor = Color.White,
                    ),
                )
            }
            Spacer(Modifier.height(20.dp))
        } else {
            Spacer(Modifier.height(19.dp))
        }
        // Once prices are present, the label names the chosen plan and its formatted price: 1
        // gives the month string, 3 the quarter string, and any other value, 12 included, the year
        // string. Without prices, a generic buy label is used.
        val buttonText = if (state.hasPrices) {
            when (selectedPlan) {
                1 -> stringResource(R.string.iap_v2_buy_month, formatPrice(state.monthlyPrice))
                3 -> stringResource(R.string.iap_v2_buy_quarter, formatPrice(state.quarterlyPrice))
                else -> stringResource(R.string.iap_v2_buy_year, formatPrice(state.yearlyPrice))
            }
        } else {
            stringResource(R.string.iap_v2_buy)
        }
        PurchaseButton(buttonText, null, onEffect)
        Spacer(Modifier.height(if (showTrialToggle) 15.dp else 35.dp))
        if (showTrialToggle) {
            // The footer keeps its layout slot at all times, because PlanFooterLayerBlock changes
            // only its alpha, so the button and cards do not shift when the trial is toggled.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(PlanFooterLayerBlock(state, selectedPlan)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painterResource(R.drawable.ic_iap_v2_shield), contentDescription = null, modifier = Modifier.size(14.dp))
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.iap_v2_no_payment_now), style = SyncTextStyle.body.copy(color = AppColors.White, fontSize = 14.sp))
            }
            Spacer(Modifier.height(10.dp))
        }
    }
}

/**
 * Three cards in the order month, year, quarter. The month and quarter cards take weight(1f)
 * directly, while the year card sits in a weighted Box under the best-value tab. With
 * Alignment.Top, the side cards line up with the top of the tab, so the year card sits lower by
 * the tab's height.
 */
@Composable
fun IapPriceOptions(
    state: IapV1State,
    selectedPlan: Int,
    onEvent: (IapEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // The monthly and quarterly cards draw as recommended; the yearly card does not, and its
        // taps go through the tab label around it.
        IapPlanCard(
            state.isLoading, true, Modifier.weight(1f), 1,
            pricePerMonth(1, state.monthlyPrice, "\$1.75"),
            stringResource(R.string.iap_v2_buy_month, formatPrice(state.monthlyPrice)),
            selectedPlan == 1,
        ) { onEvent(IapEvent.PlanClick(1)) }
        Spacer(Modifier.width(2.dp))
        // The year card's tap is handled by IapTabLabel, so the whole column, badge included,
        // reacts to it. The card itself gets a null click and adds no clickable of its own.
        Box(Modifier.weight(1f)) {
            IapTabLabel(null, selectedPlan == 12, { onEvent(IapEvent.PlanClick(12)) }) {
                IapPlanCard(
                    state.isLoading, false, Modifier.fillMaxWidth(), 12,
                    pricePerMonth(12, state.yearlyPrice, "\$0.38"),
                    stringResource(R.string.iap_v2_buy_year, formatPrice(state.yearlyPrice)),
                    selectedPlan == 12,
                    null,
                )
            }
        }
        Spacer(Modifier.width(2.dp))
        // The quarter card passes planId 3, which IapPlanCard prints as the large number next to
        // the plural unit string.
        IapPlanCard(
            state.isLoading, true, Modifier.weight(1f), 3,
            pricePerMonth(3, state.quarterlyPrice, "\$1.08"),
            stringResource(R.string.iap_v2_buy_quarter, formatPrice(state.quarterlyPrice)),
            selectedPlan == 3,
        ) { onEvent(IapEvent.PlanClick(3)) }
    }
}

/**
 * Draws a 132dp-high card with a 2dp outer border and 4dp padding. The info area shows planId, a
 * unit string, the per-month text and, in a 34dp strip, planName. A selected card takes the
 * highlighted colours.
 */
@Composable
fun IapPlanCard(
    isLoading: Boolean,
    isRecommended: Boolean,
    modifier: Modifier,
    planId: Int,
    price: String,
    planName: String,
    selected: Boolean,
    click: (() -> Unit)?,
) {
    // Unselected cards draw their text at 60% white.
    val textColor = if (selected) AppColors.White else AppColors.White.copy(alpha = 0.6f)
    val shape = RoundedCornerShape(12.dp)
    // Clip comes before background and clickable, so the fill and the ripple stay inside the 12dp
    // corners.
    var contentModifier = Modifier
        .fillMaxSize()
        .clip(shape)
        .background(if (selected) AppColors.Accent else AppColors.CardBg)
    // Recommended cards also get an inner 1dp border: Accent when selected and Border otherwise.
    if (isRecommended) {
        contentModifier = contentModifier.border(1.dp, if (selected) AppColors.Accent else AppColors.Border, shape)
    }
    // With a null click the card adds no clickable, which leaves the tap to a surrounding
    // IapTabLabel.
    if (click != null) {
        contentModifier = contentModifier.clickable(onClick = click)
    }
    // The outer ring is Gold for recommended cards whatever the selection; other cards use Accent
    // when selected and Border otherwise. The height is set after the 4dp padding, so the bordered
    // box is 132 + 4 + 4 = 140dp tall, with a 4dp gap between the 14dp ring and the 12dp inner
    // shape.
    Box(
        modifier = modifier
            .border(
                2.dp,
                if (!isRecommended) (if (selected) AppColors.Accent else AppColors.Border) else AppColors.Gold,
                RoundedCornerShape(14.dp)
            )
            .padding(4.dp)
            .height(132.dp)
    ) {
        Column(contentModifier, horizontalAlignment = Alignment.CenterHorizontally) {
            // The info area is weighted, so it fills what the 34dp name strip leaves: 132 − 34 =
            // 98dp, which is above the 92dp minimum.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 92.dp)
                    .background(AppColors.Bg.copy(alpha = 0.7f), shape)
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(15.dp))
                Text(planId.toString(), style = SyncTextStyle.headingMedium.copy(color = textColor, fontSize = 32.sp, textAlign = TextAlign.Center))
                Spacer(Modifier.height(5.dp))
                // A planId above 1 picks the plural unit string, so 3 and 12 read as months; 1, or
                // any lower value, takes the singular.
                Text(
                    stringResource(if (planId > 1) R.string.iap_v2_months else R.string.iap_v2_month),
                    style = SyncTextStyle.headingMedium.copy(color = textColor, fontSize = 13.sp),
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    stringResource(R.string.iap_v2_per_month, price),
                    modifier = Modifier.padding(horizontal = 2.dp),
                    style = SyncTextStyle.body.copy(color = textColor, fontSize = 13.sp, textAlign = TextAlign.Center),
                )
                Spacer(Modifier.height(8.dp))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp)
                    .padding(horizontal = 2.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The name may wrap to two lines and is then ellipsised, all inside the fixed 34dp
                // strip.
                Text(
                    planName,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = SyncTextStyle.body.copy(color = textColor, fontSize = 12.sp, textAlign = TextAlign.Center),
                )
            }
        }
    }
}

/**
 * Column with a badge whose top corners are rounded and bottom corners square, with the given
 * content below it. The badge colour and text colour follow highlighted.
 */
@Composable
fun IapTabLabel(
    modifier: Modifier?,
    highlighted: Boolean,
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit,
) {
    // The click modifier is added only for a non-null onClick.
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    // The caller's modifier comes first and the click is chained after it, so the click area
    // covers the whole column, badge and content alike.
    Column(
        modifier = (modifier ?: Modifier)
            .then(clickModifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding comes before background, so the coloured tab is inset 14dp from each side of the
        // column, and only its top corners are rounded, which makes it join the card below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 22.dp)
                .padding(horizontal = 14.dp)
                .background(
                    if (highlighted) AppColors.Accent else AppColors.Border,
                    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Locale.ROOT makes the upper-case result the same on every device locale.
            Text(
                stringResource(R.string.iap_v2_best_value).uppercase(Locale.ROOT),
                modifier = Modifier.padding(start = 2.dp, top = 3.dp, end = 3.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = SyncTextStyle.headingMedium.copy(
                    color = if (!highlighted) AppColors.White.copy(alpha = 0.6f) else Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                ),
            )
        }
        // Content sits directly under the badge.
        content()
    }
}

/**
 * The same modifier is applied to each line instead of the Column, so each line gets the full
 * width and 10dp side padding set in IapPlanBody, and its centred text is centred across that
 * width.
 */
@Composable
fun IapTitleTexts(modifier: Modifier) {
    Column {
        Text(
            stringResource(R.string.iap_v2_title_1),
            modifier = modifier,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = SyncTextStyle.headingMedium.copy(color = AppColors.White, fontSize = 20.sp),
        )
        Spacer(Modifier.height(4.dp))
        Text(
            stringResource(R.string.iap_v2_title_2),
            modifier = modifier,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = SyncTextStyle.headingMedium.copy(color = AppColors.Sky_400, fontSize = 20.sp),
        )
    }
}

/** The v2 header: the state's cards in IapV2CenterPager. */
@Composable
fun IapFeatureHeader(modifier: Modifier, state: IapV1State, onEvent: (IapEvent) -> Unit) {
    // Centres the pager within whatever height the caller gives: weight(1f) in IapV2Layout or
    // 260dp in IapV2Content.
    Box(modifier, contentAlignment = Alignment.Center) {
        IapV2CenterPager(Modifier.fillMaxWidth(), state, onEvent)
    }
}

/** A click that hands one fixed effect to onEffect. */
class EffectClickAction(val onEffect: (IapEffect) -> Unit, val effect: IapEffect) : () -> Unit {
    /**
     * Each call sends the same stored effect, so a single instance can be reused as the click
     * handler.
     */
    override fun invoke() = onEffect(effect)
}

/** The trial footer shows only while the year plan, which carries the trial, is selected. */
class PlanFooterLayerBlock(val state: IapV1State, val selectedPlan: Int) :
    (androidx.compose.ui.graphics.GraphicsLayerScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.GraphicsLayerScope) {
        // Alpha is 1 only when plan 12 is selected and isTrialChecked is true. Any other plan, or
        // an unchecked trial, gives 0, so the footer is invisible but still takes up space.
        scope.alpha = if (selectedPlan == 12 && state.isTrialChecked) 1f else 0f
    }
}
