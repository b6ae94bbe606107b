/*
 * Small composables used on track cards: a status badge, a gradient label, a cover for a user's
 * mix, and a mix image with a sound count. The file also provides a modifier that reports once
 * when enough of an item is on screen. BannerStatus drives the badge through symbol(), and
 * exposureTracking keeps one flag per id so that each item reports only once.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.composed
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import image.RemoteImage
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.layout.ContentScale
import zalnoren.bratenia.cyritro.sleep.music.util.MUSICTYPE

/** What a track's badge shows. */
enum class BannerStatus { NONE, Locked, Playing, Paused, DownloadAvailable, Downloading }

/**
 * The when covers every BannerStatus with no else, so a new status does not compile until it gets
 * a branch here.
 */
private fun BannerStatus.symbol() = when (this) {
    BannerStatus.Locked -> "\uD83D\uDD12"
    BannerStatus.Playing -> "\u25B6"
    BannerStatus.Paused -> "\u275A\u275A"
    BannerStatus.DownloadAvailable -> "\u2193"
    BannerStatus.Downloading -> "\u2026"
    BannerStatus.NONE -> ""
}

/** A small badge: the status's symbol (when [showIcon]) and, with [showText], the text. */
@Composable
fun StatusBadge(status: BannerStatus, modifier: Modifier, showIcon: Boolean = true, showText: Boolean = true, text: String = "") {
    // The badge is a translucent black rounded pill; the icon and the text sit side by side in one
    // Row.
    Row(modifier.background(Color(0x66000000), RoundedCornerShape(10.dp)).padding(horizontal = 6.dp, vertical = 2.dp)) {
        // With showIcon, the symbol is drawn for every status, including NONE.
        if (showIcon) Text(status.symbol(), color = Color.White, fontSize = 11.sp)
        // Text is drawn only when showText is set and text is not empty, so the default call shows
        // the icon alone.
        if (showText && text.isNotEmpty()) Text(text, color = Color.White, fontSize = 11.sp)
    }
}

/** A label on a gradient, with an optional outline. */
@Composable
fun GradientLabel(modifier: Modifier, text: String, background: Brush, borderColor: Color, bold: Boolean) {
    // The background and the outline use the same 6.dp rounded shape, and the padding comes after
    // both, so the text sits inside the outline.
    Box(
        modifier.background(background, RoundedCornerShape(6.dp)).border(1.dp, borderColor, RoundedCornerShape(6.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        Text(text, color = Color.White, fontSize = 11.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
    }
}

/** A user's mix: the names of its sounds. */
@Composable
fun CustomMixCover(sounds: List<SoundModel>) {
    // One line per sound, in list order; an empty list draws an empty column.
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        // maxLines = 1 keeps each name on a single line.
        sounds.forEach { Text(it.name.orEmpty(), color = AppColors.Foreground, fontSize = 11.sp, maxLines = 1) }
    }
}

/** A mix's image; with [showBadge], the number of its sounds. */
@Composable
fun SoundCover(model: MixSoundModel, showBadge: Boolean) {
    Box(Modifier.fillMaxSize()) {
        // The image is cropped to fill the box. When imgUrl cannot be shown, RemoteImage is given
        // fallbackResId, and it gets the CARD size.
        RemoteImage(model.imgUrl, model.fallbackResId, MUSICTYPE.CARD, Modifier.fillMaxSize(), ContentScale.Crop, 1f)
        if (showBadge) {
            // The badge is the number of entries in soundList, e.g. "3" for three sounds, at the
            // bottom right.
            Text(
                model.soundList.size.toString(),
                Modifier.align(Alignment.BottomEnd).padding(6.dp),
                color = AppColors.Foreground, fontSize = 11.sp
            )
        }
    }
}

/** Calls [onExposure] once, when at least [fraction] of the item (by height) is on screen. */
fun Modifier.exposureTracking(id: Int, fraction: Float, onExposure: () -> Unit): Modifier = composed {
    // The flag is remembered per id, so a new id resets it and reports again, while recomposing
    // with the same id keeps it.
    var reported by remember(id) { mutableStateOf(false) }
    // onGloballyPositioned runs after every layout change, scrolling included, so the check
    // repeats until it passes.
    onGloballyPositioned { coordinates ->
        val height = coordinates.size.height
        // boundsInWindow is clipped to the window and to the ancestors, so it is the visible part.
        // For example, a 200 px item with fraction 0.5 reports once 100 px show. The height > 0
        // check keeps a zero-size item from passing at 0 ≥ 0.
        if (!reported && height > 0 && coordinates.boundsInWindow().height >= height * fraction) {
            // The flag is set before the callback runs, so a callback that triggers another layout
            // does not report twice.
            reported = true
            onExposure()
        }
    }
}
