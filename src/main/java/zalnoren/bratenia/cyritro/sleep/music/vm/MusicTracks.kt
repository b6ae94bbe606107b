package zalnoren.bratenia.cyritro.sleep.music.vm

import android.content.Context
import androidx.room.data.model.AudioFavoriteData
import androidx.room.data.model.AudioSortData
import dao.MusicDao
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

/**
 * The music, stories and meditations that the app ships (short placeholder files in assets/sounds),
 * by type, and the order they are listed in: the tracks played before go first, last played first.
 */
object MusicTracks {
    const val MUSIC = "music"
    const val STORY = "story"
    const val MEDITATION = "meditation"

    class Track(val id: Long, val typeKey: String, val nameRes: Int, val fileName: String, val seconds: Int)

    /** The list's tabs: each type and its title. */
    val types = listOf(MUSIC to R.string.music_tab_music, STORY to R.string.music_tab_story, MEDITATION to R.string.music_tab_meditation)

    val tracks = listOf(
        Track(101, MUSIC, R.string.music_name_soft_piano, "soft_piano.wav", 180),
        Track(102, MUSIC, R.string.music_name_night_strings, "night_strings.wav", 240),
        Track(201, STORY, R.string.music_name_moon_story, "moon_story.wav", 600),
        Track(301, MEDITATION, R.string.music_name_body_scan, "body_scan.wav", 600),
        Track(302, MEDITATION, R.string.music_name_deep_breath, "deep_breath.wav", 300),
    )

    fun track(id: Long): Track? = tracks.firstOrNull { it.id == id }

    /** The track as a mix of its one sound, which SoundService plays. */
    fun model(context: Context, track: Track) = MixSoundModel(
        MixSoundModel.TYPE_MEDITATION,
        context.getString(track.nameRes),
        listOf(SoundModel().apply {
            soundId = track.id.toInt()
            name = context.getString(track.nameRes)
            fileName = track.fileName
            volume = 100
        })
    ).apply {
        mixSoundId = track.id.toInt()
        typeKey = track.typeKey
        title = name
        audioTime = track.seconds / 60
        setIsMusicStory(true)
    }

    /** The favourites as tracks to play, in the order given. */
    fun favoriteModels(context: Context, favorites: List<AudioFavoriteData>): List<MixSoundModel> = favorites.mapNotNull { favorite ->
        track(favorite.mixSoundId)?.let { model(context, it).apply { isFavorite = true } }
    }

    /** The models under their type's title; types with none are left out. */
    fun byType(context: Context, models: List<MixSoundModel>): Map<String, List<MixSoundModel>> = types
        .associate { (type, titleRes) -> context.getString(titleRes) to models.filter { it.typeKey == type } }
        .filterValues { it.isNotEmpty() }

    /** The ids of the type's tracks in the order they were last played, the latest first. */
    fun playedIds(data: AudioSortData?, typeKey: String): List<Long> = when (typeKey) {
        MUSIC -> data?.musicPlaySortIds
        STORY -> data?.storyPlaySortIds
        MEDITATION -> data?.meditationPlaySortIds
        else -> null
    }.orEmpty()

    /** The type's tracks: those played before first, latest first, then the others in catalogue order. */
    fun ordered(typeKey: String, played: List<Long>): List<Track> {
        val ofType = tracks.filter { it.typeKey == typeKey }
        val first = played.mapNotNull { id -> ofType.firstOrNull { it.id == id } }
        return first + (ofType - first.toSet())
    }

    /** Puts the track at the front of its type's played order and saves it. */
    fun markPlayed(dao: MusicDao, typeKey: String, id: Long) {
        val data = dao.sortData() ?: AudioSortData()
        val ids = listOf(id) + (playedIds(data, typeKey) - id)
        val saved = when (typeKey) {
            MUSIC -> data.copy(musicPlaySortIds = ids)
            STORY -> data.copy(storyPlaySortIds = ids)
            MEDITATION -> data.copy(meditationPlaySortIds = ids)
            else -> return
        }
        dao.saveSortData(saved.copy(updateTime = System.currentTimeMillis()))
    }
}
