/*
 * Draws a full-screen reward page for a five-day sequence, driven only by the day number and two
 * callbacks passed to IncentiveContent. For days below 5 it shows a close button and
 * DayRewardContent, which stacks an egg illustration (DayOtherEgg), a title for that day, the
 * DayProgressRow track, reward text and a button that forwards onGetClick. For day 5 and above it
 * shows only Day5EggScreen, a one-shot Lottie animation with a gradient title and a description.
 * None of these composables holds state, so every change of day rebuilds the page from that value.
 */
package zalnoren.bratenia.cyritro.sleep.me.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import common.StatusBarSpacer
import zalnoren.bratenia.cyritro.R
import theme.ConnectorInactive
import theme.FamilyLight
import theme.FamilyPurple
import theme.GoldPrimary
import theme.PurpleSystem

/**
 * 进度俩球形容器样式
 */
@Composable
fun DayIndicator(
    day: Int,
    isActive: Boolean
) {
    // Days below 5 (including 0 or negatives) become a pill that is either gold with a check or
    // outlined with the number; day 5 and above always gets the gift icon, and isActive is ignored
    // there.
    if (day < 5) {
        if (isActive) {
            Box(
                modifier = Modifier
                    .size(width = 42.dp, height = 28.dp)
                    .background(
                        color = GoldPrimary,
                        shape = RoundedCornerShape(50.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.cb_check),
                    contentDescription = null,
                    modifier = Modifier.size(width = 11.dp, height = 9.dp)
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .size(width = 42.dp, height = 28.dp)
                    .border(
                        width = 2.dp,
                        color = Color(0xFF4E4D54),
                        shape = RoundedCornerShape(50.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "$day",
                    style = FamilyPurple.copy(
                        fontSize = 15.sp,
                        color = Color.White.copy(alpha = 0.5f)
                    )
                )
            }
        }
    } else {
        // The box measures 42x33dp, because the present is 28dp tall plus 5dp of bottom padding.
        // With both children at BottomCenter, the gift sticks out 5dp above the 28dp pill and ends
        // 5dp above the pill's bottom.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            Box(
                modifier = Modifier
                    .size(width = 42.dp, height = 28.dp)
                    .border(
                        width = 2.dp,
                        color = Color(0xFF4E4D54),
                        shape = RoundedCornerShape(100.dp)
                    )
            )
            Image(
                painter = painterResource(id = R.drawable.present_small),
                contentDescription = null,
                modifier = Modifier.padding(bottom = 5.dp).size(width = 21.dp, height = 28.dp),

            )
        }
    }
}

/**
 * 进度两球形样式的连接线
 */
@Composable
fun DayConnector(
    modifier: Modifier,
    isActive: Boolean
) {
    // The line's length comes entirely from the caller's modifier; DayProgressRow passes
    // weight(1f) so the connectors share the width.
    Spacer(
        modifier = modifier
            .height(2.dp)
            .background(
                if (isActive) GoldPrimary else ConnectorInactive
            )
    )
}


/**
 * 进度球形和连接线整体样式
 */
@Composable
fun DayProgressRow(currentDay: Int) {
        // The five indicators are each a fixed 42dp wide, and the four weighted connectors split
        // whatever width is left equally. For example, currentDay = 3 makes pills 1 to 3 gold, the
        // 1→2 and 2→3 lines gold, and everything after pill 3 inactive.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 38.dp),
            verticalAlignment = Alignment.CenterVertically // 垂直居中对齐
        ) {
            // 构建 Day1 → Day5 的所有组件（DayIndicator + DayConnector）
            DayIndicator(day = 1, isActive = currentDay >= 1)
            // The connector after day n is lit only when currentDay > n, so the gold line never
            // runs past the current pill.
            DayConnector(modifier = Modifier.weight(1f), isActive = currentDay > 1)

            DayIndicator(day = 2, isActive = currentDay >= 2)
            DayConnector(modifier = Modifier.weight(1f), isActive = currentDay > 2)

            DayIndicator(day = 3, isActive = currentDay >= 3)
            DayConnector(modifier = Modifier.weight(1f), isActive = currentDay > 3)

            DayIndicator(day = 4, isActive = currentDay >= 4)
            DayConnector(modifier = Modifier.weight(1f), isActive = currentDay > 4)

            // For day 5, isActive has no visible effect, because DayIndicator always draws the
            // gift for day 5.
            DayIndicator(day = 5, isActive = currentDay >= 5)
            // 最后一个不需要连接线
        }
}

/**
 * 中间部分核心
 */
@Composable
fun DayRewardContent(
    day: Int,
    onGetClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(54.dp))
        // The fixed 480dp height matches the 480dp egg in DayOtherEgg, so the title below starts
        // at the same place whatever images load.
        Box(
            modifier = Modifier
                .height(480.dp)
        ) {
            DayOtherEgg(day)
        }
        Text(
            text = when (day) {
                1 -> stringResource(id = R.string.day_1)
                2 -> stringResource(id = R.string.day_2)
                3 -> stringResource(id = R.string.day_3)
                4 -> stringResource(id = R.string.day_4)
                else -> stringResource(id = R.string.sleep_benefits)
            },
            style = FamilyPurple.copy(
                fontSize = 35.sp,
                color = Color.White,
                textAlign = TextAlign.Center
            ),

        )
        Spacer(modifier = Modifier.height(20.dp))
        DayProgressRow(currentDay = day)
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = when (day) {
                1 -> stringResource(id = R.string.rewards_2)
                2 -> stringResource(id = R.string.rewards_3)
                3 -> stringResource(id = R.string.rewards_4)
                4 -> stringResource(id = R.string.rewards_5)
                else -> stringResource(id = R.string.rewards_1)
            },
            modifier = Modifier.padding(horizontal = 32.dp),
            style = FamilyLight.copy(
                fontSize = 16.sp,
                lineHeight = 22.sp,
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(40.dp))
        // On day 5 the button is made fully transparent and disabled instead of removed. It
        // therefore still takes its 54dp height plus 50dp bottom padding and keeps the column's
        // spacing unchanged.
        Button(
            onClick = onGetClick,
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, bottom = 50.dp)
                .fillMaxWidth()
                .height(54.dp)
                .alpha(if (day == 5) 0f else 1f),
            enabled = day != 5,
            shape = RoundedCornerShape(28.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White,
                contentColor = Color.Black,
            ),

        ) {
            Text(
                stringResource(id = R.string.btn_txt_0),
                fontSize = 18.sp
            )
        }
    }
}

@Composable
fun IncentiveContent(
    day: Int,
    onClose: () -> Unit,
    onGetClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PurpleSystem)
    ) {

        // The background image is drawn first so all later children sit on top of it; it fills the
        // width and stretches to its own height with FillBounds.
        Image(
            painter = painterResource(id = R.drawable.bg_dialog),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )
        // Both the close-button column and DayRewardContent are direct children of the same Box.
        // They overlap from the Box's top, and DayRewardContent is drawn above the close row.
        if (day < 5) {
            Column {
                StatusBarSpacer()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                ) {
                    // Size comes before padding and clickable, so the icon is drawn in the inner
                    // 36dp (50 minus 2×7) and only that inner area responds to taps.
                    Image(
                        painter = painterResource(id = R.drawable.ic_rewards_close_black_cb),
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(50.dp)
                            .padding(7.dp)
                            .clickable { onClose() }
                            .align(Alignment.TopEnd)
                    )
                }
            }

            DayRewardContent(
                day = day,
                onGetClick = onGetClick
            )
        } else{


            // This branch renders no close button and no action button, so neither onClose nor
            // onGetClick can fire on the day-5 page.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(
                    modifier = Modifier.height(5.dp)
                )
                Day5EggScreen()
                Spacer(
                    modifier = Modifier.height(7.dp)
                )
            }

        }
    }
}

/**
 * 第五天的彩蛋动画与标题
 */
@Composable
fun Day5EggScreen() {
    // The composition loads asynchronously and is null until parsed, and LottieAnimation draws
    // nothing until then. Images referenced by the animation are resolved from the images/ asset
    // folder.
    val lottieEgg by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.egg),
        imageAssetsFolder = "images/"
    )
    ConstraintLayout {
        val (eggRef, titleRef, descRef) = createRefs()
        // A single iteration plays the egg animation once and leaves it on its final frame.
        LottieAnimation(
            composition = lottieEgg,
            modifier = Modifier.size(480.dp).constrainAs(eggRef) { centerTo(parent) },
            iterations = 1
        )
        // The title's bottom is tied to the egg's bottom and then shifted up 25dp, so it sits over
        // the lower part of the 480dp animation. The text is uppercased and painted with a
        // four-stop gradient brush instead of a solid color.
        Text(
            text = stringResource(id = R.string.sleep_benefits).uppercase(),
            modifier = Modifier
                .constrainAs(titleRef) {
                    bottom.linkTo(eggRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .offset(y = (-25).dp),
            style = FamilyPurple.copy(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFFFF07B),
                        Color(0xFFFFB151),
                        Color(0xFF79A0FF),
                        Color(0xFFDB9DFF)
                    )
                ),
                fontSize = 35.sp
            )
        )
        // The description is linked to the title's constrained position, not its offset one. With
        // the title moved up 25dp and this text moved up 20dp, the gap between them grows by 5dp.
        Text(
            text = stringResource(id = R.string.rewards_1),
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .constrainAs(descRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(titleRef.bottom)
                }
                .offset(y = (-20).dp),
            style = FamilyLight.copy(
                fontSize = 16.sp,
                lineHeight = 22.sp,
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Layers a 480dp egg and a 240dp day fragment, both centered, then places three flowers relative
 * to the fragment's edges. The ConstraintLayout takes its height from the 480dp egg.
 */
@Composable
fun DayOtherEgg(number: Int){
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
    ) {
        val (centerEgg, weekText, topEgg, rightEgg, bottomEgg) = createRefs()
                // Crop fills the full 480dp square, so the egg image is trimmed rather than
                // letterboxed if its aspect ratio differs.
                Image(
                    painter = painterResource(id = R.drawable.egg),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(480.dp).constrainAs(centerEgg){ centerTo(parent) },
        )
        Image(
            painter = painterResource(
                id = when(number){
                    1 -> R.drawable.sleep_fragment_1
                    2 -> R.drawable.sleep_fragment_2
                    3 -> R.drawable.sleep_fragment_3
                    else -> R.drawable.sleep_fragment_4
                }
            ),
            contentDescription = "Sleep Fragment",
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(240.dp)
                .constrainAs(weekText){ centerTo(parent) }
        )
        // The 40dp flower starts at the fragment's right edge and aligns with its top. It is then
        // moved 20dp left and 30dp down so it overlaps the fragment's upper-right corner.
        Image(
            painter = painterResource(id = R.drawable.flower_3),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(40.dp)
                .constrainAs(topEgg){
                        start.linkTo(weekText.end)
                        top.linkTo(weekText.top)
                    }
                .offset(
                    x = (-20).dp,
                    y = 30.dp
                )
        )
        // The 20dp flower's bottom-right aligns with the fragment's bottom-right, then moves 5dp
        // right and 10dp up, hanging just past the fragment's right edge.
        Image(
            painter = painterResource(id = R.drawable.flower_2),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(20.dp)
                .constrainAs(rightEgg){
                    end.linkTo(weekText.end)
                    bottom.linkTo(weekText.bottom)
                }
                .offset(
                    x = 5.dp,
                    y = (-10).dp
                )
        )
        // The 60dp flower starts just under the fragment's bottom-left. It is moved 10dp left and
        // 20dp up so it overlaps the fragment's lower-left corner.
        Image(
            painter = painterResource(id = R.drawable.flower_1),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(60.dp)
                .constrainAs(bottomEgg){
                    start.linkTo(weekText.start)
                    top.linkTo(weekText.bottom)
                }
                .offset(
                    x = (-10).dp,
                    y = (-20).dp
                )
        )
    }
}
