/*
 * Shows the tracks of the state's type under a tab row built from MusicTracks.types. Every change
 * is reported through the callbacks rather than made here: a tab tap sends SelectTab and a track
 * tap sends Play. Meditations are the exception and go to onOpenMeditation. The favourite button
 * sends ToggleFavorite, so the list only changes when the caller supplies a new state.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.AppColors
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioAction
import zalnoren.bratenia.cyritro.sleep.music.vm.AudioItemState
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicTracks

/**
 * The music list: a tab per type (music, stories, meditations) and the tracks of the chosen one. A
 * tap plays a track, or opens a meditation on its own page; the heart adds a track to the
 * favourites or takes it out.
 */
@Composable
fun AudioListScreen(
    state: AudioItemState,
    onBack: () -> Unit,
    onOpenMeditation: (MixSoundModel) -> Unit,
    onAction: (AudioAction) -> Unit,
    onReduce: ((AudioItemState) -> AudioItemState) -> Unit,
) {
    // indexOfFirst returns -1 when state.typeKey is not in MusicTracks.types, e.g. for an empty
    // key. coerceAtLeast turns that into 0, so TabRow always gets a valid index.
    val selected = MusicTracks.types.indexOfFirst { it.first == state.typeKey }.coerceAtLeast(0)
    Column(Modifier.fillMaxSize().background(AppColors.Bg)) {
        TextButton(onClick = onBack) { Text(stringResource(R.string.music_back), color = Color.White) }
        // Each Tab's selected flag compares type keys directly, while the indicator position comes
        // from the selected index above.
        TabRow(selectedTabIndex = selected, backgroundColor = AppColors.PanelBg, contentColor = Color.White) {
            MusicTracks.types.forEach { (typeKey, titleRes) ->
                Tab(selected = typeKey == state.typeKey, onClick = { onAction(AudioAction.SelectTab(typeKey)) },
                    text = { Text(stringResource(titleRes)) })
            }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // mixSoundId is the item key, so ids must be unique within state.items; LazyColumn
            // throws on duplicate keys.
            items(state.items, key = { it.mixSoundId }) { item ->
                val playing = state.currentPlayMusic?.mixSoundId == item.mixSoundId
                // A row is highlighted with AppColors.Accent when its mixSoundId equals that of
                // state.currentPlayMusic.
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        item.name.orEmpty(),
                        Modifier.weight(1f).clickable {
                            // Meditations do not play from the list; they go to onOpenMeditation.
                            // Every other type sends Play.
                            if (item.typeKey == MusicTracks.MEDITATION) onOpenMeditation(item) else onAction(AudioAction.Play(item))
                        },
                        color = if (playing) AppColors.Accent else Color.White
                    )
                    // The label comes from item.isFavorite as loaded, so it changes only after the
                    // caller's state reflects the toggle.
                    TextButton(onClick = { onAction(AudioAction.ToggleFavorite(item)) }) {
                        Text(stringResource(if (item.isFavorite) R.string.music_unfavorite else R.string.music_favorite), color = AppColors.Gold)
                    }
                }
            }
        }
    }
}
