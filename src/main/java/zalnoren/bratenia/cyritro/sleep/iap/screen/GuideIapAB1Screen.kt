package zalnoren.bratenia.cyritro.sleep.iap.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.iap.vm.CardItem
import zalnoren.bratenia.cyritro.sleep.iap.vm.GuideIapState
import timber.log.Timber
import ui.TopSpacer

@Composable
fun GuideIapAB1Screen(state: GuideIapState) {
    // Scrolled only by the auto-scroll effect below, and also read inside each item to work out
    // how far that card sits from the list centre.
    val listState = rememberLazyListState()
    // Runs once from 0 to 1 and drives the fade-in of the two texts under the list, each of which
    // multiplies it by its own factor.
    val offsetAnimatable = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()

    // Holds two copies of state.items back to back, so the list can scroll past the end of the
    // first copy before it is reset to the top. It is computed once, so it keeps the items present
    // at first composition. If state.items is empty, no card is composed and the modulo at the
    // card call never runs.
    val items = remember { state.items + state.items }

    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Screens 650 dp tall or less get a 300 dp list with 100 dp cards, and at most two lines in
    // each text instead of three.
    val isSmallDevices: Boolean = remember { screenHeightDp <= 650 }

    // Keyed on Unit, so the text fade starts once, 200 ms after entry, and lasts 1000 ms.
    LaunchedEffect(Unit) {
        delay(200)
        offsetAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 1000, easing = FastOutLinearInEasing)
        )
    }

    // Auto-scroll to next item
    LaunchedEffect(state.enabled) {
        // Keyed on state.enabled, so a change cancels this loop at its next suspension and starts
        // it again; when disabled the effect ends without scrolling.
        if (!state.enabled) {
            return@LaunchedEffect
        }
        // The first scroll comes one second after the effect starts.
        delay(1000)
        while (true) {
            // The scroll runs in the composable's own scope, not the effect's, so one already
            // running finishes even if the effect restarts. launch does not suspend, so a new 350
            // ms scroll starts every 2000 ms and they never overlap.
            scope.launch {
                // The height of the first visible item is in pixels. When nothing has been laid
                // out yet it falls back to 200 px. The cards have no spacing between them, so
                // scrolling by this amount moves the list by one card.
                val itemHeight =
                    listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 200
                // Taken before the scroll. For example, if the first visible index is 5, nextIndex
                // is 6, so after the animation ends the list snaps back. The limit of 6 does not
                // depend on state.items.size.
                val nextIndex = listState.firstVisibleItemIndex + 1
                listState.animateScrollBy(
                    value = itemHeight.toFloat(),
                    animationSpec = tween(
                        durationMillis = 350,
                        easing = LinearOutSlowInEasing
                    )
                )
                // Jump back to the top once the sixth item has been reached
                if (nextIndex >= 6) {
                    // Runs only after animateScrollBy has returned, so the jump comes after the
                    // animation has finished rather than cutting it short.
                    listState.scrollToItem(0)
                }
            }
            // Checked once per cycle, between launching a scroll and waiting for the next one.
            if (!state.enabled) {
                return@LaunchedEffect
            }
            delay(2000)
        }
    }

    // Content
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first inside the Box, so the text column is layered on top of it.
        Image(
            painter = painterResource(id = R.drawable.iap_ab1_bg),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .blur(0.dp),
            contentScale = ContentScale.Fit
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 40.dp)
        ) {
            TopSpacer(null)

            Spacer(modifier = Modifier.height(69.dp))

            // The fixed height sets the viewport used in the centre-distance sum below. With user
            // scrolling off, only the auto-scroll effect moves the list.
            LazyColumn(
                modifier = Modifier
                    .height(if (isSmallDevices) 300.dp else 324.dp)
                    .fillMaxWidth(),
                state = listState,
                verticalArrangement = Arrangement.Center,
                userScrollEnabled = false,
            ) {
                // Every item appears twice in items, so the index is added to the key to keep the
                // keys unique.
                itemsIndexed(
                    items = items,
                    key = { index, item -> "${item}_${index}" }) { index, item ->
                    val layoutInfo = listState.layoutInfo
                    // The layout info comes from the latest layout pass. A card not found among
                    // the visible items counts as fully away (1f).
                    val pageOffset =
                        layoutInfo.visibleItemsInfo.find { it.index == index }?.let { itemInfo ->
                            val itemCenter = itemInfo.offset + itemInfo.size / 2
                            // Division binds before addition, so this is start plus half of end.
                            // It equals the true centre only while viewportStartOffset is 0.
                            val viewportCenter =
                                layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset / 2
                            // For example, with a 900 px viewport the centre is 450. A 300 px card
                            // at offset 300 has its centre at 450 and gives 0. The same card at
                            // offset 600 has its centre at 750 and gives 300/450 ≈ 0.667.
                            abs((itemCenter - viewportCenter).toFloat() / viewportCenter)
                        } ?: 1f

                    // After clamping, 1 means centred and 0 means half a viewport away or hidden.
                    // From the example, 0.667 becomes an offset of about 0.333.
                    val offset = 1f - pageOffset.coerceIn(0f, 1f)
                    // Scale runs from 0.8 to 1.0 and alpha from 0.35 to 1.0. An offset of 0.333
                    // gives a scale of about 0.867 and an alpha of about 0.567.
                    val scale = 0.8f + (1f - 0.8f) * offset
                    val itemAlpha = 0.35f + 0.65f * offset

                    GuideIapCard(
                        offset = offset,
                        cardItem = item,
                        modifier = Modifier
                            .graphicsLayer {
                                // Applied in the graphics layer, so the card keeps its full layout
                                // height and the scroll step stays one card.
                                scaleX = scale
                                scaleY = scale
                                alpha = itemAlpha
                            }
                            .fillMaxWidth()
                            .height(if (isSmallDevices) 100.dp else 108.dp),
                        itemIndex = index % state.items.size,
                    )
                }
            }

            Spacer(modifier = Modifier.height(30.dp))

            Text(
                modifier = Modifier.graphicsLayer {
                    // Reaches 1 when the animation value is 0.5, half way through, which is
                    // earlier than the subtitle.
                    alpha = offsetAnimatable.value * 2
                },
                text = stringResource(R.string.try_zenbox_free),
                fontSize = 32.sp,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.ExtraBold,
                color = Color.White,
                maxLines = if (isSmallDevices) 2 else 3,
                overflow = TextOverflow.Ellipsis,
                lineHeight = 32.sp,
                style = TextStyle(
                    shadow = Shadow(
                        color = Color(0x4D000000), // Black with 30% opacity
                        offset = Offset(0f, 0f),
                        blurRadius = 6f
                    ),
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None
                    )
                )
            )

            Spacer(modifier = Modifier.height(11.5.dp))

            Text(
                modifier = Modifier.graphicsLayer {
                    // Reaches 1 when the animation value is one third.
                    alpha = offsetAnimatable.value * 3
                },
                text = stringResource(R.string.easy_evidence_comprehensive_analysis),
                fontSize = 16.sp,
                lineHeight = 16.sp,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal,
                color = Color.White.copy(alpha = 0.7f),
                style = TextStyle(
                    shadow = Shadow(
                        color = Color(0x4D000000), // Black with 30% opacity
                        offset = Offset(0f, 0f),
                        blurRadius = 6f
                    ),
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None
                    )
                ),
                maxLines = if (isSmallDevices) 2 else 3,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(53.5.dp))
        }
    }
}

/**
 * Lays out a rounded card in a row: a spacer, an icon, then text with a selection mark.
 * cardItem.first is used as a drawable resource id, and second and third as string resource ids.
 */
@Composable
fun GuideIapCard(
    offset: Float,
    cardItem: CardItem,
    modifier: Modifier,
    itemIndex: Int,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = Color(0xFF606B84)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(20.dp))
            Image(
                modifier = Modifier
                    .height(66.dp)
                    .aspectRatio(1f),
                painter = painterResource(id = cardItem.first),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            // The weight gives this column whatever row width is left after the 20 dp spacer and
            // the 66 dp icon.
            Column(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .fillMaxHeight()
            ) {
                // Fills the column height left over by the mark box below and centres the title
                // and subtitle within it. When the mark appears, the text block moves up by half
                // the mark's 25 dp.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = true)
                        .fillMaxWidth()
                        .padding(start = 22.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = stringResource(id = cardItem.second),
                        modifier = Modifier.zIndex(1f),
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    Text(
                        text = stringResource(id = cardItem.third),
                        modifier = Modifier.zIndex(1f),
                        color = Color.LightGray,
                        fontSize = 16.sp,
                    )
                }

                // The selection mark is shown only for the card close to the list center
                val offsetCorrect = if (offset <= 0.7f) 0f else 1f
                val selectSize = 25.dp
                // Writes a debug line each time this card is composed.
                Timber.tag("offsetTest").d("offset = $offset  target = ${selectSize * offsetCorrect}")
                val alphaCorrect = if (offsetCorrect != 0f) 1f else 0f
                // When hidden, the box has zero height as well as zero alpha, so it takes no space
                // away from the text above.
                Box(
                    modifier = Modifier
                        .height(if (offsetCorrect == 0f) 0.dp else selectSize)
                        .alpha(alphaCorrect)
                        .padding(start = 10.dp)
                ) {
                    Image(
                        painter = painterResource(R.drawable.iap_select_ab),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(0.789f)
                            .height(12.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
