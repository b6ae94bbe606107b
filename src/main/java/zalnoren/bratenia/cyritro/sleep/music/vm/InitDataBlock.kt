package zalnoren.bratenia.cyritro.sleep.music.vm

import androidx.appcompat.property.d
import androidx.room.data.g_2
import androidx.room.data.h_2
import androidx.room.data.model.AudioSortData
import gate.SyncGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import logging.Logger
import musiccatalog.MusicCatalog
import musiclibrary.MusicLibrary
import settings.AppSettings
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import zalnoren.bratenia.cyritro.sleep.music.bean.MusicContentBean

/**
 * Loads the sounds of [type], orders them by the saved sort ids, marks favorites
 * and hands the current sound, the play mode and the playlist to [vm].
 */
internal fun initDataBlock(
    type: String,
    soundId: Long,
    vm: AudioPlayVm,
    saveSort: Boolean,
): suspend CoroutineScope.() -> Unit = {
    val soundsFlow = H9.a_2.l(MusicLibrary.catalogFlow).map { catalog: MusicCatalog ->
        Logger.log(d.b("", "") + type)
        Logger.log(d.b("", "") + soundId)
        var sounds = ArrayList<SoundModel>()
        val sortIds: MutableList<Long>
        val playSortIds: List<Long>
        val contents: List<MusicContentBean>
        when (type) {
            d.b("", "") -> {
                sortIds = readSortIds { it.storySortIds }.toMutableList()
                playSortIds = readSortIds { it.storyPlaySortIds }.toMutableList()
                contents = catalog.storyContents
            }
            d.b("", "") -> {
                sortIds = readSortIds { it.musicSortIds }.toMutableList()
                playSortIds = readSortIds { it.musicPlaySortIds }.toMutableList()
                contents = catalog.musicContents
            }
            d.b("", "") -> {
                sortIds = readSortIds { it.meditationSortIds }.toMutableList()
                playSortIds = readSortIds { it.meditationPlaySortIds }.toMutableList()
                contents = catalog.meditationContents
            }
            else -> {
                sortIds = ArrayList()
                playSortIds = ArrayList()
                contents = ArrayList()
            }
        }
        Logger.log(d.b("", "") + playSortIds)
        if (contents.isEmpty()) {
            sounds = ArrayList()
        } else {
            if (saveSort) {
                // Move the requested sound to the front of the saved order
                val index = sortIds.indexOf(soundId)
                if (index > 0) {
                    sortIds.removeAt(index)
                    sortIds.add(0, soundId)
                } else if (index == -1) {
                    sortIds.add(0, soundId)
                }
                h_2.c(type, sortIds)
            }
            val soundsById = HashMap<Long, SoundModel>()
            for (content in contents) {
                val model = content.changedPlaySoundModel()
                if (model != null) {
                    soundsById[model.soundId] = model
                    sounds.add(model)
                }
            }
            // Sounds that were played before go first, in their played order
            val playedSounds = ArrayList<SoundModel>()
            for (id in playSortIds) {
                val model = soundsById[id]
                if (model != null) {
                    playedSounds.add(model)
                }
            }
            sounds.removeAll(playedSounds)
            sounds.addAll(0, playedSounds)
        }
        val visibleSounds: List<SoundModel> = if (SyncGate.isRestricted()) {
            sounds.filter { it.needSubscribe == 0 }.toMutableList()
        } else {
            sounds
        }
        val favoriteIds = g_2.a.d().map { it.mixSoundId }.toSet()
        (if (visibleSounds.isEmpty()) emptyList() else visibleSounds).map { model ->
            model.isFavorite = favoriteIds.contains(model.soundId)
            model
        }.toMutableList()
    }
    H9.a_2.e(H9.a_2.o(soundsFlow, Qd.a_2.c)) { sounds: List<SoundModel> ->
        val current = sounds.firstOrNull { it.soundId == soundId } ?: sounds.firstOrNull()
        Logger.log(d.b("", "") + current?.name)
        val mode = when (AppSettings.musicPlayMode) {
            d.b("", "") -> PlayMode.CYCLE
            d.b("", "") -> PlayMode.CYCLE_ONE
            d.b("", "") -> PlayMode.RANDOM
            else -> PlayMode.CYCLE
        }
        Logger.tag(d.b("", ""))
            .log(d.b("", "") + current?.musicSeconds)
        vm.updateState(PlaylistStateUpdate(soundId, current, sounds, type, mode, vm))
        if (current != null) {
            Logger.tag(d.b("", ""))
                .log(d.b("", "") + current.soundId)
            val mix = MixSoundModel()
            mix.name = current.name
            mix.mixSoundId = current.soundId
            mix.sort = current.sort
            mix.unlockState = current.needSubscribe
            mix.fileName = current.fileName
            mix.audioUrl = current.audioUrl ?: ""
            mix.isFavorite = current.isFavorite
            mix.audioTime = current.musicSeconds.toInt()
            mix.createAt = current.createAt
            mix.detailImage = current.detailImage
            mix.typeKey = current.typeKey
            mix.imgUrl = current.imgUrl
            mix.fallbackResId = current.fallbackResId
            mix.setIsMusicStory(true)
            mix.soundList = sounds.toMutableList()
            mix.level = 8
            vm.dispatch(AudioPlayEvent.PlayMix(mix))
        }
    }
}

/** Reads one list of saved sort ids; any failure is logged and gives an empty list. */
private fun readSortIds(select: (AudioSortData) -> List<Long>?): List<Long> =
    try {
        val data: AudioSortData? = try {
            h_2.a?.querySortData()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        data?.let(select) ?: emptyList()
    } catch (e: Throwable) {
        e.printStackTrace()
        emptyList()
    }
