/*
 * Keeps the favourites screen's state and a stream of tracks for the screen's host to play.
 * loadFavorites collects the DAO's favourites flow and turns each emission into play models
 * through MusicTracks. It groups them under type titles and writes them into the shared state flow
 * together with the purchase flag; only the first emission may start autoplay. k applies the
 * screen's actions: selecting a position, syncing the service's sound, reloading, playing (state
 * first, then emit) and removing a favourite on the IO dispatcher.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.data.db.MusicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

/** The favourites screen: the favourite tracks, newest first, grouped by type. */
class FavoriteMusicVm(application: Application) : AndroidViewModel(application) {
    /**
     * One state instance: e and d_3 both expose it, so writes made through d_3 by the host and
     * writes made here reach the same collectors.
     */
    private val state = MutableStateFlow(FavoriteItemState())
    val e: StateFlow<FavoriteItemState> = state
    /** The state holder, as the screen's host reaches it to publish the service's sound. */
    val d_3 = lazyOf(state)

    /**
     * The buffer of eight lets emit return without suspending while items wait for slow
     * collectors; with no collector at all, an emitted track is dropped because there is no
     * replay.
     */
    private val toPlay = MutableSharedFlow<MixSoundModel>(extraBufferCapacity = 8)
    /** The tracks to play, for the screen's host. */
    val g: Flow<MixSoundModel> = toPlay

    /**
     * Looks the database up on each access instead of holding it.
     */
    private val dao get() = MusicDatabase.getDatabase(getApplication()).musicDao
    /**
     * Kept so that a new load can cancel the running collection.
     */
    private var loading: Job? = null

    /** Follows the favourites; with [autoPlay] and [play] set, the newest one plays once loaded. */
    fun loadFavorites(autoPlay: Boolean, play: Boolean?) {
        // Cancelling first leaves one collection writing state; without it, each Refresh would
        // stack another collector.
        loading?.cancel()
        // Only autoPlay true with play exactly true gives true; Refresh passes (false, null), so
        // it never autoplays.
        var first = autoPlay && play == true
        loading = viewModelScope.launch {
            // flowOn moves the DAO upstream to IO, while the collect block stays on
            // viewModelScope's main dispatcher.
            dao.favorites().flowOn(Dispatchers.IO).collect { favorites ->
                val models = MusicTracks.favoriteModels(getApplication(), favorites)
                // Types with no favourites are dropped, so an empty favourites list gives an empty
                // map.
                val byType = MusicTracks.byType(getApplication(), models)
                // copy keeps selectedPosition, currentSound and playState, and the purchase flag
                // is read again on every emission.
                state.value = state.value.copy(favoriteMap = byType, isSubscribe = IapConstants.isPurchased)
                // Emits the first model in DAO order; favoriteModels keeps that order and skips
                // ids that are not in the catalogue.
                if (first) models.firstOrNull()?.let { toPlay.emit(it) }
                // Cleared after the first emission even when it was empty, so later database
                // changes never autoplay.
                first = false
            }
        }
    }

    fun k(action: FavoriteAction) {
        when (action) {
            is FavoriteAction.SelectPosition -> state.value = state.value.copy(selectedPosition = action.position)
            is FavoriteAction.SyncSound -> state.value = state.value.copy(
                currentSound = MixSoundModel(action.sound),
                playState = if (action.sound.isPlay) PlayState.PLAYING else PlayState.PAUSED,
            )
            is FavoriteAction.Refresh -> loadFavorites(false, null)
            is FavoriteAction.Play -> viewModelScope.launch {
                // State is set before emitting, so the screen shows PLAYING even if no collector
                // takes the track.
                state.value = state.value.copy(currentSound = action.item, playState = PlayState.PLAYING)
                toPlay.emit(action.item)
            }
            is FavoriteAction.Remove -> viewModelScope.launch(Dispatchers.IO) {
                // Removes by catalogue id widened to Long, off the main thread.
                dao.removeFavorite(action.item.mixSoundId.toLong())
            }
        }
    }
}
