package database

import androidx.room.data.db.CustomMixDatabase
import androidx.room.data.model.CustomMixData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.MixSoundModel
import zalnoren.bratenia.cyritro.sleep.hometracker.viewmodel.SoundModel

/**
 * The user's own mixes, kept in CustomMixDatabase. A mix name must hold more than blanks and may
 * not be the name of another saved mix: such a name is refused, and nothing is written.
 */
object AudioDatabaseHolder {

    /** The greenDAO session over the sleep database (see DbHolder). */
    val daoSession get() = DbHolder.session
    val database get() = DbHolder.session

    private val mixDao get() = CustomMixDatabase.getDatabase(SleepApplication.instance!!).mixDao

    /** Custom mixes get ids above the presets' (at most 83): from 201 on. */
    private const val FIRST_CUSTOM_ID = 200

    suspend fun mixes(): List<MixSoundModel> = withContext(Dispatchers.IO) { mixDao.list().map(::toModel) }

    /** The first of "base 1", "base 2", ... that no saved mix is named. */
    suspend fun generateMixName(base: String): String = withContext(Dispatchers.IO) {
        val names = mixDao.list().map { it.name }.toSet()
        generateSequence(1) { it + 1 }.map { "$base $it" }.first { it !in names }
    }

    fun formatName(base: String): String = runBlocking { generateMixName(base) }

    /**
     * The mix-name dialog's save: a new mix keeps the name for its later save; a saved mix is
     * renamed. Gives the name that the mix has afterwards.
     */
    suspend fun saveCustomName(name: String, isNew: Boolean, mixSoundId: Int?): String {
        if (isNew || rename(mixSoundId ?: -1, name)) return name
        return withContext(Dispatchers.IO) { mixDao.list().firstOrNull { it.mixSoundId == (mixSoundId ?: -1).toLong() }?.name ?: name }
    }

    /** Saves a new mix under mix.name; false when the name is refused. The mix gets its id here. */
    suspend fun saveMix(mix: MixSoundModel): Boolean = withContext(Dispatchers.IO) {
        val name = mix.name?.trim().orEmpty()
        if (!nameFree(name, -1)) return@withContext false
        val id = maxOf(mixDao.maxId() ?: 0L, FIRST_CUSTOM_ID.toLong()) + 1
        mix.mixSoundId = id.toInt()
        mix.name = name
        mix.state = 1
        mixDao.insert(CustomMixData(id, name, soundsToJson(mix.soundList), soundType = mix.cusSoundType))
        true
    }

    /** Renames a saved mix; false when the name is refused or the mix is not saved. */
    suspend fun rename(mixSoundId: Int, newName: String): Boolean = withContext(Dispatchers.IO) {
        val name = newName.trim()
        val saved = mixDao.list().firstOrNull { it.mixSoundId == mixSoundId.toLong() } ?: return@withContext false
        if (!nameFree(name, mixSoundId)) return@withContext false
        mixDao.update(saved.copy(name = name))
        true
    }

    /** Stores the sounds (and their volumes) of a saved mix. */
    suspend fun updateSounds(mix: MixSoundModel): Boolean = withContext(Dispatchers.IO) {
        val saved = mixDao.list().firstOrNull { it.mixSoundId == mix.mixSoundId.toLong() } ?: return@withContext false
        mixDao.update(saved.copy(soundList = soundsToJson(mix.soundList)))
        true
    }

    suspend fun delete(mixSoundId: Int) = withContext(Dispatchers.IO) {
        mixDao.list().firstOrNull { it.mixSoundId == mixSoundId.toLong() }?.let { mixDao.delete(it) }
        Unit
    }

    private fun nameFree(name: String, ownId: Int): Boolean {
        if (name.isBlank()) return false
        val other = mixDao.findByName(name) ?: return true
        return other.mixSoundId == ownId.toLong()
    }

    private fun soundsToJson(sounds: List<SoundModel>): String =
        JSONArray().apply { sounds.forEach { put(it.toJsonObject()) } }.toString()

    private fun toModel(data: CustomMixData): MixSoundModel {
        val array = JSONArray(data.soundList.ifEmpty { "[]" })
        val sounds = (0 until array.length()).map { i ->
            val json = array.getJSONObject(i)
            SoundModel().apply {
                soundId = json.optInt("soundId")
                name = json.optString("name")
                fileName = json.optString("fileName")
                volume = json.optInt("volume")
            }
        }
        return MixSoundModel(MixSoundModel.TYPE_CUSTOM, data.name, sounds).apply {
            mixSoundId = data.mixSoundId.toInt()
            cusSoundType = data.soundType
            state = 1
            level = 1
        }
    }
}
