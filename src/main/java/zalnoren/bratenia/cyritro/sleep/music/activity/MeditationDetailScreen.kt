/*
 * Shows one meditation from MeditationDetailState and sends a play request to the activity's view
 * model. The system back gesture and the on-screen back button both open MeditationQuitDialog
 * rather than leaving at once. onMeditationShown runs on the IO dispatcher and records the opened
 * meditation as played in the music database.
 */
package zalnoren.bratenia.cyritro.sleep.music.activity

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.room.data.db.MusicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.music.dialog.MeditationQuitDialog
import zalnoren.bratenia.cyritro.sleep.music.vm.MeditationDetailAction
import zalnoren.bratenia.cyritro.sleep.music.vm.MeditationDetailState
import zalnoren.bratenia.cyritro.sleep.music.vm.MusicTracks

/** A meditation: its title, its length and a play button. Leaving asks first (MeditationQuitDialog). */
@Composable
fun MeditationDetailScreen(state: MeditationDetailState, activity: MeditationDetailActivity) {
    // System back and the back button share this one lambda, so both go the same way. The dialog
    // is shown with its class name as the fragment tag.
    val askToQuit = { MeditationQuitDialog().show(activity.supportFragmentManager, MeditationQuitDialog::class.java.name) }
    // While this composable is in composition, BackHandler takes the back press, so the activity
    // does not finish directly on back.
    BackHandler(onBack = askToQuit)
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TextButton(onClick = askToQuit) { Text(stringResource(R.string.music_back)) }
        Text(state.title.orEmpty())
        Text(stringResource(R.string.music_minutes, state.duration / 60))
        // The button stays disabled while state.enabled is false; a tap passes
        // MeditationDetailAction.Play to the view model's k.
        Button(onClick = { activity.viewModel.k(MeditationDetailAction.Play) }, enabled = state.enabled) {
            Text(stringResource(R.string.music_play))
        }
    }
}

/** The meditation was opened: it goes first among the meditations played. */
suspend fun onMeditationShown(context: Context, id: Long) = withContext(Dispatchers.IO) {
    // markPlayed runs only when the id names a known track of type MEDITATION. An unknown id gives
    // null, and so does a track of any other type, so nothing is written.
    if (MusicTracks.track(id)?.typeKey == MusicTracks.MEDITATION) {
        MusicTracks.markPlayed(MusicDatabase.getDatabase(context).musicDao, MusicTracks.MEDITATION, id)
    }
}
