/*
 * Renders a favorites page where each key of state.favoriteMap becomes a tab and its list of
 * MixSoundModel becomes a two-column grid on a matching pager page. FavoriteListScreen keeps the
 * tab row and a HorizontalPager in step through one shared pager state, and hands each page's list
 * to MusicGridSection. MusicGridSection renders items for which hasMusicStory is true as MusicCard
 * and all others as MusicListItem. User actions are reported upward through the passed callbacks.
 * The isSubscribe parameter removes the banner, header, bottom player and navigation-bar filler,
 * and changes the background colour.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import image.RemoteImage
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.util.MUSICTYPE
import zalnoren.bratenia.cyritro.sleep.music.vm.FavoriteItemState
import theme.AppColors
import theme.AppTypography
import touch.noRippleClick

/**
 * 喜欢列表
 */
@Composable
fun FavoriteListScreen(
    state: FavoriteItemState,
    modifier: Modifier = Modifier,
    isSubscribe: Boolean = false,
    onBack: () -> Unit,
    onExposure: (MixSoundModel) -> Unit,
    onItemClick: (MixSoundModel) -> Unit,
    onRemove: (MixSoundModel) -> Unit,
) {
    // The context is forwarded only to SoundMixScreen.
    val context = LocalContext.current

    val favoriteMap = state.favoriteMap
    // Tab order is the map's own key order. The list is rebuilt only when favoriteMap is no longer
    // equal to its previous value, so tab indexes stay stable while the map is unchanged.
    val keys = remember(favoriteMap) { favoriteMap.keys.toList() }
    // This is a snapshot taken at composition. The player below tests it for null, while some of
    // the player's callbacks re-read state.currentSound at the moment they are invoked.
    val currentSound = state.currentSound
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(if (isSubscribe) AppColors.SubscribedBackground else AppColors.PageBackground)
    ) {
        // The banner fills the whole Box and is drawn first, so every later child paints over it.
        if (!isSubscribe) {
            Image(
                painter = painterResource(R.drawable.pic_mine_banner),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        Column(modifier = Modifier.fillMaxSize()) {
            // Weight 1 gives this box all height left above the navigation-bar filler, so the
            // player aligned to its bottom sits just above that filler.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Status-bar spacing and the header appear only in the non-subscribed layout.
                    // The subscribed layout starts directly with the 10 dp gap.
                    if (!isSubscribe) {
                        Spacer(Modifier.statusBarsPadding())
                        RemoveButton(onBack)
                    }
                    Spacer(Modifier.height(10.dp))
                    // With an empty map, neither the tab row nor the pager is composed, leaving
                    // only the header and the gap.
                    if (keys.isNotEmpty()) {
                        // Built only when there is at least one key. When a removal drops the last
                        // tab, currentPage lags the shorter key list by a frame, so it is clamped.
                        // The page count lambda is read again on each recomposition.
                        val pagerState = rememberPagerState { keys.size }
                        val scope = rememberCoroutineScope()
                        // The selected index and each Tab read pagerState.currentPage, so both
                        // swiping and tapping move the highlight. A tap only starts an animated
                        // scroll, and the row follows as currentPage changes.
                        ScrollableTabRow(
                            selectedTabIndex = pagerState.currentPage,
                            backgroundColor = Color.Transparent,
                            contentColor = Color.White,
                            edgePadding = 6.dp,
                            indicator = { tabPositions ->
                                TabRowDefaults.Indicator(
                                    Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage.coerceAtMost(tabPositions.lastIndex)])
                                )
                            },
                            divider = {}
                        ) {
                            // There is one Tab per key, labelled with the raw key string, and its
                            // index is also the pager page it scrolls to.
                            keys.forEachIndexed { index, key ->
                                Tab(
                                    selected = pagerState.currentPage == index,
                                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                                    text = { Text(key) }
                                )
                            }
                        }
                        // getOrNull and orEmpty turn a page index past the current key list, or a
                        // key missing from the map, into an empty grid. The grid receives
                        // state.isSubscribe rather than this function's isSubscribe parameter.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(top = 15.dp),
                            verticalAlignment = Alignment.Top
                        ) { page ->
                            MusicGridSection(
                                items = keys.getOrNull(page)?.let { favoriteMap[it] }.orEmpty(),
                                isSubscribe = state.isSubscribe,
                                currentMixSoundModel = state.currentSound,
                                onExposure = onExposure,
                                onItemClick = onItemClick,
                                onRemove = onRemove,
                            )
                        }
                    }
                }
                // The player overlays the bottom of the content box and exists only while not
                // subscribed with a current sound. The grid's 120 dp bottom padding gives its last
                // rows room to scroll out from under it.
                if (!isSubscribe && currentSound != null) {
                    // Arguments are positional. The first, second and fourth callbacks re-read
                    // state.currentSound when invoked and do nothing if it has become null. The
                    // third always uses the snapshot taken at composition.
                    SoundMixScreen(
                        context,
                        currentSound,
                        state.playState,
                        Modifier.align(Alignment.BottomCenter),
                        { state.currentSound?.let(onRemove) },
                        { state.currentSound?.let(onItemClick) },
                        { onItemClick(currentSound) },
                        { state.currentSound?.let(onItemClick) }
                    )
                    // This 1 dp line at 5% foreground alpha is drawn after the player with the
                    // same bottom alignment, so it lies on top along the player's bottom edge.
                    Box(
                        Modifier
                            .height(1.dp)
                            .fillMaxWidth()
                            .background(AppColors.Foreground.copy(alpha = 0.05f))
                            .align(Alignment.BottomCenter)
                    )
                }
            }
            // 底部导航栏占位
            if (!isSubscribe) {
                val density = LocalDensity.current
                // The bottom inset is read in pixels and converted to dp. It is zero when no
                // navigation bar is reported, which collapses the filler.
                val navigationBarHeight = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
                // The filler uses the player colour while a sound is current, and the page colour
                // otherwise.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(navigationBarHeight)
                        .background(if (currentSound != null) AppColors.PlayerBackground else AppColors.PageBackground)
                )
            }
        }
    }
}


/**
 * Draws a square artwork tile with badges overlaid and a name of up to two lines beneath it. Only
 * the image area, clipped to 18 dp corners, responds to clicks.
 */
@Composable
fun MusicCard(
    isSubscribe: Boolean,
    modifier: Modifier,
    currentMixSoundModel: MixSoundModel?,
    model: MixSoundModel,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(18.dp))
                .clickable(onClick = onClick)
        ) {
            // Items of type story show detailImage and all others show imgUrl. Off-shelf items
            // pass 0.4 as the last argument instead of 1.
            RemoteImage(
                if (model.typeKey == "story") model.detailImage else model.imgUrl,
                model.fallbackResId,
                MUSICTYPE.CARD,
                Modifier.fillMaxSize(),
                ContentScale.Crop,
                if (model.isOffShelf) 0.4f else 1f
            )
            // This is true only when unlockState is exactly 1 and the user is not subscribed. The
            // badge text is audioTime, a space, then the sleep_time string, so 30 becomes "30 "
            // followed by that string.
            val isUnlocked = model.unlockState == 1 && !isSubscribe
            StatusBadge(
                BannerStatus.Locked,
                Modifier
                    .align(Alignment.TopStart)
                    .padding(13.dp)
                    .zIndex(1f),
                isUnlocked,
                true,
                text = model.audioTime.toString() + " " + stringResource(R.string.sleep_time)
            )
            // 播放标识
            if (currentMixSoundModel != null && currentMixSoundModel.mixSoundId == model.mixSoundId) {
                // Only the card whose mixSoundId equals the current sound's gets this badge.
                // isPlay picks Playing or Paused, so a paused current item is still marked.
                StatusBadge(
                    if (currentMixSoundModel.isPlay) BannerStatus.Playing else BannerStatus.Paused,
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .zIndex(1f),
                    showText = false
                )
            }
            // The new label sits at the bottom left, filled with a horizontal gradient from
            // NewTagStart to NewTagEnd.
            if (model.isNew) GradientLabel(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(10.dp),
                stringResource(R.string.mine_new),
                Brush.horizontalGradient(listOf(AppColors.NewTagStart, AppColors.NewTagEnd)),
                Color.Transparent,
                true
            )
            // 下架标识
            if (model.isOffShelf) {
                // The centred text sits over an image that has already been given 0.4 in this
                // case.
                Text(
                    stringResource(R.string.label_off_shelf),
                    Modifier
                        .background(AppColors.OffShelfBackground, RoundedCornerShape(4.dp))
                        .align(Alignment.Center)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = AppTypography.Title.copy(color = AppColors.Foreground, fontSize = 13.sp)
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // A null name renders as empty text, and longer names are cut to two lines with an
        // ellipsis.
        Text(
            model.name.orEmpty(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTypography.Body.copy(color = Color.White, fontSize = 14.sp)
        )
    }
}

/**
 * A fixed two-column grid with 24 dp side padding and a 27 dp column gap, so each column gets half
 * of the width left after those.
 */
@Composable
fun MusicGridSection(
    items: List<MixSoundModel>,
    isSubscribe: Boolean,
    currentMixSoundModel: MixSoundModel?,
    onExposure: (MixSoundModel) -> Unit,
    onItemClick: (MixSoundModel) -> Unit,
    onRemove: (MixSoundModel) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize(),
        contentPadding = PaddingValues(24.dp, 20.dp, 24.dp, 120.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalArrangement = Arrangement.spacedBy(27.dp)
    ) {
        // hasMusicStory is checked per item, so one grid can mix both tile layouts.
        items(items) { model ->
            if (model.hasMusicStory()) {
                // Exposure is reported through exposureTracking, keyed by mixSoundId with 0.4 as
                // its second argument. A click always goes to onItemClick.
                MusicCard(
                    isSubscribe,
                    // 曝光
                    modifier = Modifier.exposureTracking(model.mixSoundId, 0.4f) { onExposure(model) },
                    currentMixSoundModel = currentMixSoundModel,
                    model = model,
                    onClick = { onItemClick.invoke(model) }
                )
            } else {
                // showBadge is false only for typeKey sound_one. The flag passed to onToggle is
                // computed inside MusicListItem: true routes to onItemClick and false to onRemove.
                MusicListItem(
                    // 曝光
                    modifier = Modifier.exposureTracking(model.mixSoundId, 0.4f) { onExposure(model) },
                    model = model,
                    isSubscribe,
                    showBadge = model.typeKey != "sound_one",
                    currentSound = currentMixSoundModel,
                    onToggle = { isFavorite ->
                        if (isFavorite) {
                            onItemClick(model)
                        } else {
                            onRemove(model)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Header row in which only the 24 dp icon reacts to taps, not the title or the rest of the 58 dp
 * row.
 */
@Composable
fun RemoveButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 15.dp)
            .height(58.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_a_settings_icon),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable { onClick() },
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.width(10.dp))
        Text(
            stringResource(R.string.music_favorites_title),
            style = AppTypography.Title.copy(color = Color.White, fontSize = 19.sp)
        )
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Tile for items without a music story. A sound_custom mix draws a composite cover from its sound
 * list and counts as off shelf only when every contained sound does. Other types use the model's
 * own isOffShelf.
 */
@Composable
fun MusicListItem(
    modifier: Modifier,
    model: MixSoundModel,
    isSubscribe: Boolean,
    showBadge: Boolean,
    currentSound: MixSoundModel?,
    onToggle: (Boolean) -> Unit
) {
    val isCustom = model.typeKey == "sound_custom"
    val sounds = model.soundList                       // List<SoundModel>
    // This is recomputed only when sounds changes. An empty list gives false, so a custom mix with
    // no sounds never counts as off shelf. For example, sounds with offShelfCache true, true and
    // false give false.
    val allOffShelf = remember(sounds) {
        isCustom && sounds.isNotEmpty() && sounds.all { it.offShelfCache }
    }
    val isOffShelf = if (isCustom) allOffShelf else model.isOffShelf

    // A tap anywhere sends !allOffShelf. A fully off-shelf custom mix sends false, which
    // MusicGridSection turns into onRemove. Every other tile, including every non-custom one,
    // sends true.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .noRippleClick { onToggle(!allOffShelf) }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.Foreground.copy(alpha = 0.05f))
        ) {
            // Dimming applies only to non-custom off-shelf items. A custom mix keeps full opacity
            // even when all its sounds are off shelf; only its title and label fade.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (isOffShelf && !isCustom) 0.4f else 1f)
            ) {
                if (isCustom) {
                    CustomMixCover(sounds)
                } else {
                    SoundCover(model, showBadge)
                }
            }

            // 下架标识
            if (isOffShelf && !isCustom) {
                Text(
                    stringResource(R.string.label_off_shelf),
                    Modifier
                        .background(AppColors.OffShelfBackground, RoundedCornerShape(4.dp))
                        .align(Alignment.Center)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    style = AppTypography.Title.copy(color = AppColors.Foreground, fontSize = 13.sp)
                )
            }
            // The lock badge replaces any play or download badge, under the same unlockState 1 and
            // not-subscribed rule as MusicCard.
            if (model.unlockState == 1 && !isSubscribe) {
                StatusBadge(
                    BannerStatus.Locked,
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(8.dp),
                    true,
                    false
                )
            } else {
                // 播放标识
                val isCurrent = currentSound != null && currentSound.mixSoundId == model.mixSoundId
                // The keys cover every value the block reads, so the badge updates on play, pause
                // and download-state changes. The current item wins over download state. Otherwise
                // state 0 gives DownloadAvailable, 3 gives Downloading and any other value gives
                // NONE.
                val status = remember(model.state, isCurrent, currentSound?.isPlay) {
                    // The null check repeats what isCurrent already implies, but it lets
                    // currentSound smart-cast inside the block.
                    if (isCurrent && currentSound != null) {
                        if (currentSound.isPlay) BannerStatus.Playing else BannerStatus.Paused
                    } else {
                        when (model.state) {
                            0 -> BannerStatus.DownloadAvailable
                            3 -> BannerStatus.Downloading
                            else -> BannerStatus.NONE
                        }
                    }
                }
                // NONE draws nothing, so an item that is neither current nor in state 0 or 3 shows
                // no top-right badge.
                if (status != BannerStatus.NONE) {
                    StatusBadge(
                        status,
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp),
                        showText = false
                    )
                }
            }
        }
        // The title below drops to half alpha only for a fully off-shelf custom mix. A null title
        // renders as empty text.
        Spacer(Modifier.height(8.dp))
        // 标题
        Text(
            model.title ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.Body.copy(
                color = if (allOffShelf) AppColors.Foreground.copy(alpha = 0.5f) else AppColors.Foreground,
                fontSize = 14.sp
            )
        )
        Spacer(Modifier.height(1.dp))

        // 标签
        val labelRes = if (isCustom) {
            R.string.sound_mini
        } else {
            // Custom mixes always use sound_mini. Otherwise the first tag picks the label: values
            // 2 through 6 map to fixed numeric ids, and any other value or an empty tag list falls
            // back to mine_sound_total.
            when (model.tags.firstOrNull()) {
                2 -> 2132018004
                3 -> 2132018090
                4 -> 2132017904
                5 -> 2132017229
                6 -> 2132018679
                else -> R.string.mine_sound_total
            }
        }
        // Label alpha is 0.3 for a fully off-shelf custom mix and 0.6 otherwise, one step fainter
        // than the title's 0.5 and full alpha.
        Text(
            if (labelRes > 0) stringResource(labelRes) else "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.Body.copy(
                color = AppColors.Foreground.copy(alpha = if (allOffShelf) 0.3f else 0.6f),
                fontSize = 12.sp
            )
        )
    }
}
