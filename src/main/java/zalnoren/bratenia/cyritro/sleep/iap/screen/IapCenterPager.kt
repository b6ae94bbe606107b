/*
 * Shows a row of plan cards in a horizontal pager that the user cannot swipe, moved only by state
 * changes from IapV1State. One effect animates to the selected page whenever progressValue changes
 * and then reports DefalutPlanProgressChange; another jumps from the last page back to the first
 * when pageIndex becomes 1. Each page is an ItemCard that scales with its distance from the
 * current page and sends CardClick events through onEvent.
 */
package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import autosize.AutoSizeMode
import autosize.AutoSizeText
import contract.IapEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.Logger
import record.RecordCover
import zalnoren.bratenia.cyritro.sleep.iap.vm.IapV1State
import zalnoren.bratenia.cyritro.sleep.iap.vm.RecordItem
import zalnoren.bratenia.cyritro.sleep.iap.vm.date
import zalnoren.bratenia.cyritro.sleep.iap.vm.selectedPage
import widget.VSpace
import strings.localizedText
import theme.BodyStyle
import theme.CardBackground
import theme.TextPrimary
import theme.TitleStyle
import kotlin.math.abs

@Composable
fun IapCenterPager(
    modifier: Modifier,
    state: IapV1State,
    onEvent: (IapEvent) -> Unit
) {
    // The page count lambda reads cardList.size, so the pager follows the list's length, and the
    // pager opens on page 2.
    val pagerState =
        rememberPagerState(
            initialPage = 2
        ) { state.cardList.size }
    // Used as the card height in dp.
    val pageOffsetBase = 335f

    // 监听 progressValue 变化
    LaunchedEffect(state.progressValue) {
        if (!state.isDefaultPlan) {
            // Runs again on every progressValue change, but not for the default plan. DefalutPlanProgressChange
            // is sent only after the 500 ms animation completes; a new key mid-animation cancels
            // the effect before it is sent.
            pagerState.animateScrollToPage(
                page = state.selectedPage,
                animationSpec = tween(durationMillis = 500)
            )
            onEvent(IapEvent.DefalutPlanProgressChange)
        }
    }

    // 监听 pageIndex 变化
    LaunchedEffect(state.pageIndex) {
        try {
            // Only pageIndex 1 acts; other values leave the pager where it is.
            if (state.pageIndex != 1) return@LaunchedEffect
            // 处理 pageIndex 为 1 的逻辑，例如滚动到第一页
            delay(300)
            // isActive is checked again after the 300 ms wait, and the jump to page 0 is instant
            // and happens only when the pager is still on the last page.
            if (isActive && pagerState.currentPage == pagerState.pageCount - 1) {
                pagerState.scrollToPage(0)
            }
        } catch (e: Throwable) {
            // 异常直接忽略
        }
    }

    // Since user scrolling is disabled, only the two effects above change pages, and no pages
    // beyond the visible ones are composed ahead of time.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 62.dp),
        beyondViewportPageCount = 0,
        pageSpacing = 10.dp,
        userScrollEnabled = false
    ) { index ->
        Logger.debug("HorizontalPager $index")
        // Signed distance of this page from the centered one. For example, with currentPage 2,
        // index 3 and fraction 0, it is -1.
        val pageOffset =
            ((pagerState.currentPage) - index) + pagerState.currentPageOffsetFraction
        // 非当前页缩小到 304/335
        val scale = (1f - abs(pageOffset).coerceIn(0f, 1f)) * 0.092537284f + 0.9074627f
        // Scaling sits in graphicsLayer, so it changes only drawing and not the measured size, and
        // neighbors keep their 10 dp spacing.
        ItemCard(
            modifier = Modifier
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .fillMaxWidth()
                .height(pageOffsetBase.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(CardBackground)
                .border(0.5.dp, TextPrimary.copy(alpha = 0.1f), RoundedCornerShape(16.dp)),
            recordItem = state.cardList[index],
            currentPage = pagerState.currentPage,
            index = index,
            onEvent = onEvent
        )
    }
}

@Composable
fun ItemCard(
    modifier: Modifier,
    recordItem: RecordItem,
    currentPage: Int,
    index: Int,
    onEvent: (IapEvent) -> Unit
) {
    // Layers the cover, a darkening overlay and the text block, in that order, so the text is
    // drawn on top.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // wrapContentSize makes this box as big as the cover, so the matchParentSize canvas below
        // covers exactly the cover.
        Box(modifier = Modifier.wrapContentSize()) {
            RecordCover(
                Modifier.aspectRatio(0.74626863f).clip(RoundedCornerShape(16.dp)),
                recordItem.date,
                index,
                currentPage
            ) { onEvent(IapEvent.CardClick(currentPage)) }
            Canvas(modifier = Modifier.matchParentSize()) {
                // Gradient runs from clear at the top to half-opaque black at the bottom, which
                // darkens the area where the text sits.
                drawRect(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))))
            }
        }
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (textColumn) = createRefs()
            // Text starts 61% down the card, for example about 204 dp on a 335 dp card.
            val guideline = createGuidelineFromTop(0.61f)

            Column(
                modifier = Modifier.fillMaxWidth().constrainAs(textColumn) {
                    top.linkTo(guideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints gives the column the card's full width, which is the width
                    // AutoSizeText fits into.
                    width = Dimension.fillToConstraints
                },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Kept to one line; Fit mode shrinks the font below 24 sp when the month text is
                // too wide.
                AutoSizeText(
                    text = localizedText(recordItem.month),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    maxLines = 1,
                    style = TitleStyle.copy(color = TextPrimary, fontSize = 24.sp),
                    autoSize = AutoSizeMode.Fit()
                )
                VSpace(5.dp)
                Text(
                    localizedText(recordItem.day),
                    style = BodyStyle.copy(color = TextPrimary.copy(alpha = 0.5f), fontSize = 16.sp)
                )
            }
        }
    }
}
