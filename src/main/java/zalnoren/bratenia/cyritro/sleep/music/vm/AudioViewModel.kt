/*
 * Holds the music list's state in a StateFlow and changes it on actions sent to k. Loading reads
 * the favourite ids and the played order from the music dao on the IO dispatcher, then replaces
 * the state on the calling coroutine. Playing records the track as played, marks it current, and
 * emits it on g for the host to play. Favourite toggles and playback changes reload the current
 * type, so isFavorite and the order always come back from the database.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.data.db.MusicDatabase
import androidx.room.data.model.AudioFavoriteData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

/** The music list: the tracks of the chosen type, which are favourites, and the one playing. */
class AudioViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set true after the first successful load and never reset here.
     */
    var isLoaded = false
    /** The tracker's music page has music to list. */
    var hasMusic = false

    /**
     * Only this class writes the state; e exposes it read-only, and viewState is the same flow
     * under another name.
     */
    private val state = MutableStateFlow(AudioItemState())
    val e: StateFlow<AudioItemState> = state
    val viewState get() = e

    /**
     * An emit does not suspend while fewer than eight tracks are waiting. With no collector, an
     * emitted track is dropped, since there is no replay.
     */
    private val toPlay = MutableSharedFlow<MixSoundModel>(extraBufferCapacity = 8)
    /** The tracks to play, for the screen's host. */
    val g: Flow<MixSoundModel> = toPlay

    /**
     * The dao is fetched from MusicDatabase on each access instead of being held in a field.
     */
    private val dao get() = MusicDatabase.getDatabase(getApplication()).musicDao

    /** Lists the tracks of the type (the first type when none is named). */
    suspend fun loadAudioFiles(typeKey: String) {
        // An empty key falls back to the first type's key, and that key is what gets stored in the
        // state.
        val type = typeKey.ifEmpty { MusicTracks.types.first().first }
        val items = withContext(Dispatchers.IO) {
            // The ids go into a set so that each track's favourite check is a set lookup.
            val favorites = dao.favoriteIds().toSet()
            // MusicTracks.ordered sorts the type's tracks by the played ids that playedIds takes
            // from sortData for this type.
            MusicTracks.ordered(type, MusicTracks.playedIds(dao.sortData(), type)).map { track ->
                MusicTracks.model(getApplication(), track).apply { isFavorite = track.id in favorites }
            }
        }
        // copy keeps currentPlayMusic and selectedModel, so a reload does not clear the playing
        // track.
        state.value = state.value.copy(typeKey = type, items = items, isEnabled = true, isSubscribe = IapConstants.isPurchased)
        isLoaded = true
    }

    fun k(action: AudioAction) {
        when (action) {
            is AudioAction.ShowDialog -> state.value = state.value.copy(isSubscribe = IapConstants.isPurchased)
            is AudioAction.UpdateMixSound -> state.value = state.value.copy(currentPlayMusic = action.mix)
            is AudioAction.SelectSound -> state.value = state.value.copy(selectedModel = state.value.items.getOrNull(action.index))
            is AudioAction.SelectTab -> viewModelScope.launch { loadAudioFiles(action.typeKey) }
            is AudioAction.Play -> viewModelScope.launch {
                // The play is recorded before the state changes and before the host is told, so
                // the next reload already has the new order.
                withContext(Dispatchers.IO) { MusicTracks.markPlayed(dao, action.item.typeKey, action.item.mixSoundId.toLong()) }
                state.value = state.value.copy(currentPlayMusic = action.item)
                // emit can suspend only when the eight-slot buffer is full with collectors behind.
                toPlay.emit(action.item)
            }
            is AudioAction.PlayingChanged -> viewModelScope.launch { loadAudioFiles(state.value.typeKey) }
            is AudioAction.ToggleFavorite -> viewModelScope.launch {
                val item = action.item
                withContext(Dispatchers.IO) {
                    // The action's item decides the way: one loaded as a favourite is removed, any
                    // other is added with its name (empty if null) and type.
                    if (item.isFavorite) dao.removeFavorite(item.mixSoundId.toLong())
                    else dao.addFavorite(AudioFavoriteData(item.mixSoundId.toLong(), item.name.orEmpty(), typeKey = item.typeKey))
                }
                // The reload refreshes every item's isFavorite from the database instead of
                // flipping the flag in memory.
                loadAudioFiles(state.value.typeKey)
            }
        }
    }

    /** k and h under the names that the tracker's list pages give them. */
    fun onItemClick(action: AudioAction) = k(action)
    /**
     * onItemClick and onEvent both pass straight to k, so they behave the same.
     */
    fun onEvent(action: AudioAction) = k(action)
    fun onItemChanged(reduce: (AudioItemState) -> AudioItemState) = h(reduce)

    /** Changes the list's state as the reducer says. */
    fun h(reduce: (AudioItemState) -> AudioItemState) {
        // The reducer gets the current state and its result replaces it. Two callers on different
        // threads could each overwrite the other's change.
        state.value = reduce(state.value)
    }
}
