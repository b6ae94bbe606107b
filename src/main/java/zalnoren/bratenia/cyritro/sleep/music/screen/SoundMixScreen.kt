/*
 * Lists the mixes section by section and reports taps to the caller. A tap sends SelectMix and
 * then calls onPlay; custom sections also offer edit, rename and delete events. Renaming is
 * handled here: the chosen mix is held in local state and opens a dialog whose confirm sends a
 * Rename event.
 */
package zalnoren.bratenia.cyritro.sleep.music.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import viewmodel.ObserveEvent
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.soundmix.vm.SoundmixesState

/**
 * The mixes by section; a tap plays a mix. The user's own mixes (MixSoundModel.TYPE_CUSTOM) can be
 * edited, renamed and deleted.
 */
@Composable
fun SoundMixScreen(
    state: SoundmixesState,
    fromDiscover: Boolean,
    inFavorites: Boolean,
    onBack: () -> Unit,
    onEvent: (ObserveEvent) -> Unit,
    onPlay: (MixSoundModel) -> Unit,
) {
    // Holds the mix whose rename dialog is open; null means no dialog. This state lives only in
    // this composition.
    var renaming by remember { mutableStateOf<MixSoundModel?>(null) }
    Column(Modifier.fillMaxSize()) {
        // Inside the favourites, the "my mixes" header, which also acts as the back tap, is left
        // out.
        if (!inFavorites) {
            Text(stringResource(R.string.my_mixes), Modifier.clickable(onClick = onBack).padding(16.dp))
        }
        // All sections' mixes in display order, flattened so that a tap can be turned into one
        // overall index.
        val mixes = state.soundSections.flatMap { it.mixSoundModelList.orEmpty() }
        LazyColumn {
            // Each section adds a header item and then its mixes; a section with a null list shows
            // only its header.
            state.soundSections.forEach { section ->
                item { Text(section.mixSoundTypeName.orEmpty(), Modifier.padding(16.dp, 12.dp)) }
                items(section.mixSoundModelList.orEmpty()) { mix ->
                    Row(Modifier.padding(horizontal = 16.dp)) {
                        Text(mix.name.orEmpty(), Modifier.weight(1f).clickable {
                            // indexOf finds the first equal entry in the flattened list. If the
                            // same mix appears in two sections, the index of its first place is
                            // sent. SelectMix goes out before onPlay.
                            onEvent(ObserveEvent.SelectMix(mixes.indexOf(mix)))
                            onPlay(mix)
                        }.padding(8.dp))
                        // Edit, rename and delete appear only in sections whose mixSoundType is
                        // MixSoundModel.TYPE_CUSTOM.
                        if (section.mixSoundType == MixSoundModel.TYPE_CUSTOM) {
                            Text(stringResource(R.string.edit), Modifier.clickable { onEvent(ObserveEvent.Edit(mix)) }.padding(8.dp))
                            Text(stringResource(R.string.rename), Modifier.clickable { renaming = mix }.padding(8.dp))
                            Text(stringResource(R.string.delete), Modifier.clickable { onEvent(ObserveEvent.Delete(mix)) }.padding(8.dp))
                        }
                    }
                }
            }
        }
    }
    // The draft name is keyed to the mix, so picking another mix starts a new draft from its
    // current name.
    renaming?.let { mix ->
        var name by remember(mix) { mutableStateOf(mix.name.orEmpty()) }
        // An edit that would make the name longer than 20 characters is dropped whole, not cut
        // short. For example, pasting 25 characters leaves the old text. Save sends Rename with
        // the draft as it is, even if empty or unchanged; dismissing sends nothing.
        AlertDialog(
            onDismissRequest = { renaming = null },
            text = { TextField(value = name, onValueChange = { if (it.length <= 20) name = it }) },
            confirmButton = {
                TextButton(onClick = {
                    onEvent(ObserveEvent.Rename(mix, name))
                    renaming = null
                }) { Text(stringResource(R.string.save)) }
            },
        )
    }
}
