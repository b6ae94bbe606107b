/*
 * Holds the flows for the music tracker page. At construction it starts two collectors in
 * viewModelScope. One turns the loaded music list into the hasMusic flag. The other passes each
 * language-settings catalog to LanguageFilterCollector, which writes into the public _vip flow.
 * Clicks come in through clickCardItem and reach cardClick and its alias selectedMixFlow.
 */
package zalnoren.bratenia.cyritro.sleep.music.vm

import ad.AdLoader
import androidx.lifecycle.viewModelScope
import androidx.room.data.g_2
import androidx.room.data.db.MusicDatabase
import app.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.music.bean.MusicContentBean

class TrackerMusicModel: BaseViewModel() {
    /**
     * A replay of one lets a collector that subscribes late still get the latest flag.
     */
    private val _hasMusic = MutableSharedFlow<Boolean>(replay = 1)
    val hasMusic: SharedFlow<Boolean> = _hasMusic.asSharedFlow()

    /**
     * Left public so that LanguageFilterCollector can emit into it; it replays the latest value,
     * as hasMusic does.
     */
    val _vip = MutableSharedFlow<Boolean>(replay = 1)
    val vip: SharedFlow<Boolean> = _vip.asSharedFlow()

    /**
     * There is no replay, so a value emitted while nobody collects is not delivered to later
     * subscribers.
     */
    private val _selectedMusic = MutableSharedFlow<Any>()
    val selectedMusic: SharedFlow<Any> = _selectedMusic.asSharedFlow()

    private val _cardClick = MutableSharedFlow<Pair<Int, MixSoundModel>>()
    val cardClick: SharedFlow<Pair<Int, MixSoundModel>> = _cardClick.asSharedFlow()

    private val _playing = MutableSharedFlow<Any>()
    val playing: SharedFlow<Any> = _playing.asSharedFlow()

    private val _loading = MutableSharedFlow<Any>()
    val loading: SharedFlow<Any> = _loading.asSharedFlow()

    private val _repeatModel = MutableSharedFlow<Any>()
    val repeatModel: SharedFlow<Any> = _repeatModel.asSharedFlow()

    val mixSoundState: SharedFlow<Any> = MutableSharedFlow<Any>().asSharedFlow()

    private val _musicEvent = MutableSharedFlow<Any>()
    val musicEvent: SharedFlow<Any> = _musicEvent.asSharedFlow()

    /** The card last clicked, for the page's player bar. */
    val selectedMixFlow: SharedFlow<Pair<Int, MixSoundModel>> get() = cardClick

    /** true: the sounds stop and the timer is cleared. */
    val stopFlow = MutableSharedFlow<Boolean>()

    /** Whether the page shows its favourites tab (there are favourites) and its stories tab. */
    val favoritesFlow: Flow<Boolean> = SleepApplication.appContext?.let { context ->
        MusicDatabase.getDatabase(context).musicDao.favorites().map { it.isNotEmpty() }.distinctUntilChanged()
    } ?: flowOf(false)
    /**
     * Evaluated once, when the model is created, so later changes to the track list are not seen.
     */
    val storiesFlow: Flow<Boolean> = flowOf(MusicTracks.tracks.any { it.typeKey == MusicTracks.STORY })

    init {
        viewModelScope.launch {
            // The empty default means that a null result or an exception below leaves hasMusic
            // reporting false.
            var flow: Flow<List<MusicContentBean>> = flowOf(emptyList())
            try {
                g_2.b?.loadAll()?.let { flow = it }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            flow.map { it.isNotEmpty() }
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    _hasMusic.emit(it)
                }
        }

        viewModelScope.launch {
            val f = AdLoader.languageSettings
            // collect suspends for as long as languageSettings keeps emitting, and the vip flag is
            // recomputed for each catalog.
            f.collect(LanguageFilterCollector(
                this@TrackerMusicModel)
            )
        }
    }

    fun clickCardItem(
        currentSelected: Int,
        mixSoundModel: MixSoundModel
    ) {
        // Launched because emit is a suspend function; with no replay, a click emitted while
        // nothing collects cardClick is lost.
        viewModelScope.launch {
            _cardClick.emit(currentSelected to mixSoundModel)
        }
    }
}
