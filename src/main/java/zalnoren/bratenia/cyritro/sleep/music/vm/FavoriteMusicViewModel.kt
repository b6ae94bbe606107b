package zalnoren.bratenia.cyritro.sleep.music.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.data.db.MusicDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

/** The tracker's favourites page: the favourite tracks grouped by type, and the sound playing. */
class FavoriteMusicViewModel(application: Application) : AndroidViewModel(application) {
    private val state = MutableStateFlow(FavoriteItemState())
    val e: StateFlow<FavoriteItemState> = state
    /** The state holder, as the page reaches it to publish the service's sound. */
    val d_3 = lazyOf(state)

    private val toPlay = MutableSharedFlow<Pair<MixSoundModel?, Boolean>>(extraBufferCapacity = 8)
    /** The tracks to play, each with true when it plays on its own as the list loads, false on a tap. */
    val g: Flow<Pair<MixSoundModel?, Boolean>> = toPlay

    private val dao get() = MusicDatabase.getDatabase(getApplication()).musicDao

    /** Follows the favourites; with [autoPlay] and [play] set, the newest one plays once loaded. */
    fun loadFavorites(autoPlay: Boolean, play: Boolean) {
        var first = autoPlay && play
        viewModelScope.launch {
            dao.favorites().flowOn(Dispatchers.IO).collect { favorites ->
                val models = MusicTracks.favoriteModels(getApplication(), favorites)
                val byType = MusicTracks.byType(getApplication(), models)
                state.value = state.value.copy(favoriteMap = byType, isSubscribe = IapConstants.isPurchased)
                if (first) models.firstOrNull()?.let { toPlay.emit(it to true) }
                first = false
            }
        }
    }

    fun send(action: FavoriteMusicAction) {
        when (action) {
            FavoriteMusicAction.PlaybackEvent -> state.value = state.value.copy(
                playState = if (state.value.playingSound?.isPlay == true) PlayState.PLAYING else PlayState.PAUSED
            )
        }
    }

    /** A tap on a favourite: it plays. */
    fun play(item: MixSoundModel) {
        toPlay.tryEmit(item to false)
    }

    fun remove(item: MixSoundModel) {
        viewModelScope.launch(Dispatchers.IO) { dao.removeFavorite(item.mixSoundId.toLong()) }
    }
}
