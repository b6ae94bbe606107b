/*
 * Renders a row of date cards for an in-app purchase screen from an IapV1State and reports taps
 * through onEvent. IapV2CenterPager owns the pager state, whose page count follows state.cardList.
 * Because user scrolling is disabled, the pager moves only from code. One effect animates to
 * state.progressValue for a non-default plan, and another jumps back to the first page once the
 * last page has settled. Each page is an IapV2ItemCard that receives the settled page, so the
 * settled card is drawn full size and the others at half scale.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import common.VerticalSpace
import components.V2Button
import contract.IapEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State
import zalnoren.bratenia.cyritro.sleep.iap.vm.RecordItem
import zalnoren.bratenia.cyritro.sleep.iap.vm.date
import theme.CaptionTextStyle
import theme.CardBackground
import theme.TitleTextStyle
import theme.White

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IapV2CenterPager(
    modifier: Modifier,
    state: IapV1State,
    onEvent: (IapEvent) -> Unit
) {
    // The page count is read from this lambda, so it tracks the current size of state.cardList.
    val pagerState = rememberPagerState {
        state.cardList.size
    }
    val pagerHeight = 234.dp

    // This effect is keyed only on isTrialAvailable, so it reruns when that flag changes, even
    // though it reads isDefaultPlan and progressValue.
    LaunchedEffect(state.isTrialAvailable) {
        if (!state.isDefaultPlan) {
            // progressValue is used directly as the target page index.
            pagerState.animateScrollToPage(
                page = state.progressValue,
                animationSpec = tween(
                    durationMillis = 500,
                    easing = FastOutSlowInEasing
                )
            )
            // animateScrollToPage suspends until the animation ends, so this event is sent only
            // after a finished scroll; a cancelled scroll throws before reaching it.
            onEvent.invoke(IapEvent.DefalutPlanProgressChange)
        }
    }

    // The wrap-around runs only when pageIndex changes to 1.
    LaunchedEffect(state.pageIndex) {
        try {
            if (state.pageIndex != 1) return@LaunchedEffect
            // The delay gives the pager time to settle, and the isActive check skips the jump if
            // the effect was cancelled while waiting.
            delay(300)
            if (!isActive) return@LaunchedEffect
            // With 4 cards, settledPage 3 equals pageCount - 1, so the pager jumps to page 0
            // without animation; any other settled page leaves it in place.
            if (pagerState.settledPage != pagerState.pageCount - 1) return@LaunchedEffect
            pagerState.scrollToPage(0)
        } catch (e: Throwable) {
            // Failures of the wrap-around scroll are ignored.
        }
    }

    // The 83.dp horizontal padding lets neighbouring cards show at the edges of the centred card.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 83.dp),
        pageSpacing = 16.dp,
        userScrollEnabled = false,
    ) { page ->
        val scale = if (page == pagerState.settledPage) 1f else 0.5f
        // Scale depends on settledPage, so while an animation runs the previous card stays full
        // size until the pager settles.
        IapV2ItemCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(pagerHeight)
                .clip(RoundedCornerShape(16.dp))
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .background(CardBackground)
                .border(0.5.dp, White.copy(alpha = 0.1f), RoundedCornerShape(16.dp)),
            item = state.cardList[page],
            currentPage = pagerState.settledPage,
            index = page,
            onEvent = onEvent
        )
    }
}

@Composable
fun IapV2ItemCard(
    modifier: Modifier,
    item: RecordItem,
    currentPage: Int,
    index: Int,
    onEvent: (IapEvent) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Box(modifier = Modifier.wrapContentSize()) {
            // The 0.8888889 aspect ratio makes the button's width 8/9 of its height.
            V2Button(
                modifier = Modifier
                    .aspectRatio(0.8888889f)
                    .clipToBounds(),
                date = item.date,
                index = index,
                currentPage = currentPage
            ) {
                // The click reports the settled page rather than this card's index, and it always
                // sets isDefaultPlan to true.
                onEvent.invoke(
                    IapEvent.CalendarClicked(currentPage, isDefaultPlan = true)
                )
            }
            Canvas(modifier = Modifier.matchParentSize()) {
            }
        }
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val (rowContent) = createRefs()
            // The text column's end edge is pinned at 63% of the card width.
            val guideline = createGuidelineFromStart(0.63f)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(rowContent) {
                        end.linkTo(guideline)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // fillToConstraints stretches the column from top to bottom, so
                        // Arrangement.Center centres the two texts vertically.
                        height = Dimension.fillToConstraints
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // item.month and item.day are string resource ids, which are resolved here.
                Text(
                    text = stringResource(item.month),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    maxLines = 1,
                    style = TitleTextStyle.copy(
                        color = White,
                        fontSize = 18.sp
                    )
                )

                VerticalSpace(5, null)

                Text(
                    text = stringResource(item.day),
                    style = CaptionTextStyle.copy(
                        color = White.copy(alpha = 0.5f),
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}
