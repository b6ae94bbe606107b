/*
 * Draws one row for the sound that is playing and hands each tap to a callback; no state is kept
 * here. The function shares its name with the mix list screen and is told apart from it by its
 * parameters. Its texts are read through context.getString instead of stringResource.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.vm.PlayState

/**
 * The favourites screen's player bar: the sound playing, a button that takes it out of the
 * favourites, and a play button; a tap on the title opens the sound.
 */
@Composable
fun SoundMixScreen(
    context: Context,
    currentSound: MixSoundModel,
    playState: PlayState,
    modifier: Modifier,
    onRemove: () -> Unit,
    onPlay: () -> Unit,
    onOpen: () -> Unit,
    onNext: () -> Unit,
) {
    Row(modifier.fillMaxWidth().background(AppColors.PlayerBackground).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The title takes all the width left over, and a tap on it calls onOpen.
        Text(currentSound.name.orEmpty(), Modifier.weight(1f).clickable(onClick = onOpen), color = AppColors.Foreground)
        // Remove is always shown; whatever removal means is up to the caller.
        TextButton(onClick = onRemove) { Text(context.getString(R.string.music_remove), color = AppColors.Gold) }
        // The play button is hidden only while PLAYING; in LOADING, PAUSED or any other state it
        // is shown.
        if (playState != PlayState.PLAYING) {
            TextButton(onClick = onPlay) { Text(context.getString(R.string.music_play), color = AppColors.Foreground) }
        }
    }
}
