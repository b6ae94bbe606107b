package zalnoren.bratenia.cyritro.sleep.hometracker.sound

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.TypeMixSoundModel
import java.io.File

/**
 * The sleep sounds the app offers, by type. A sound plays from the app's files once downloaded,
 * else from the copy the app ships (UpdateAssetDataSource); one that is in neither still has to be
 * downloaded (unlockState 0).
 */
object SoundCatalog {
    /** soundId is the sound's index in SoundNames; type (MixSoundModel.TYPE_*) is its row on the Discover tab. */
    class Entry(val soundId: Int, val type: Int, val nameRes: Int, val fileName: String)

    val entries = listOf(
        Entry(0, MixSoundModel.TYPE_RAIN, R.string.sound_name_drizzling, "drizzling.wav"),
        Entry(2, MixSoundModel.TYPE_RAIN, R.string.mix_sound_name_summer_rain, "summer_rain.wav"),
        Entry(8, MixSoundModel.TYPE_NATURE, R.string.sound_name_evening_beach, "evening_beach.wav"),
        Entry(11, MixSoundModel.TYPE_NATURE, R.string.mix_sound_name_babbling_brook, "babbling_brook.wav"),
        Entry(18, MixSoundModel.TYPE_LIFE, R.string.mix_sound_name_city_life, "city_life.wav"),
    )

    private val typeNames = linkedMapOf(
        MixSoundModel.TYPE_RAIN to R.string.mix_sound_type_rain,
        MixSoundModel.TYPE_NATURE to R.string.nature,
        MixSoundModel.TYPE_LIFE to R.string.mix_sound_name_city_life,
    )

    /** Where a downloaded sound is kept, and read from by UpdateAssetDataSource. */
    fun downloadFile(context: Context, fileName: String) =
        File(File(context.filesDir, UpdateAssetDataSource.FOLDER), fileName)

    fun isOnDevice(context: Context, fileName: String?): Boolean {
        if (fileName.isNullOrEmpty()) return false
        if (downloadFile(context, fileName).isFile) return true
        return context.assets.list(UpdateAssetDataSource.FOLDER)?.contains(fileName) == true
    }

    fun sound(context: Context, entry: Entry) = SoundModel().apply {
        soundId = entry.soundId
        name = context.getString(entry.nameRes)
        fileName = entry.fileName
        volume = 50
        level = entry.type
        unlockState = if (isOnDevice(context, entry.fileName)) 1 else 0
    }

    fun sounds(context: Context): List<SoundModel> = entries.map { sound(context, it) }

    /** The mix editor's rows: one per type, holding that type's sounds. */
    fun soundRows(context: Context): List<MixSoundModel> = typeNames.map { (type, nameRes) ->
        MixSoundModel(type, context.getString(nameRes), entries.filter { it.type == type }.map { sound(context, it) })
    }

    /** The preset mixes: those of every row. */
    fun loadMixSoundModels(context: Context): List<MixSoundModel> =
        sections(context).flatMap { it.mixSoundModelList.orEmpty() }

    /** One row per type; each of its sounds stands as a mix of that one sound. */
    fun sections(context: Context): MutableList<TypeMixSoundModel> = typeNames.map { (type, nameRes) ->
        val mixes = entries.filter { it.type == type }.map { entry ->
            val sound = sound(context, entry)
            MixSoundModel(type, sound.name, listOf(sound)).apply {
                mixSoundId = entry.soundId
                state = sound.unlockState
                level = 2
            }
        }
        TypeMixSoundModel(type, context.getString(nameRes), mixes.toMutableList())
    }.toMutableList()
}
