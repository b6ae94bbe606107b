package files

import android.content.Context
import app.alarm.SleepUtils
import database.DbHolder
import entity.SleepRecord
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioDataDao

/** The files of the night's clips and of the downloaded sounds. */
object FileUtils {
    @JvmField
    val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)

    /** The folder of the night's clips, with its trailing separator. */
    @JvmStatic
    fun getDirectory(context: Context): String {
        val dir = File(context.filesDir, "record")
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }

    @JvmStatic
    fun getFile(context: Context, name: String): File = File(context.filesDir, name)

    /** A downloaded wake-up sound. */
    @JvmStatic
    fun getSoundFile(name: String): File = SleepUtils.getAppFile(name)

    @JvmStatic
    fun isFileExist(context: Context, name: String): Boolean =
        name.isNotEmpty() && File(context.filesDir, name).exists()

    @JvmStatic
    fun write(out: OutputStream?, buffer: ByteArray, length: Int) {
        try {
            out?.write(buffer, 0, length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Ids of the clips linked to the night [sectionId]. */
    @JvmStatic
    fun audioIdsFor(sectionId: Long): List<Long> {
        val dao = DbHolder.session?.audioDataDao ?: return emptyList()
        return dao.queryBuilder().where(UserAudioDataDao.Properties.TableId.eq(sectionId)).list()
            .map(SleepRecord::audioId)
    }

    /** Removes the clip [id] and its links to nights. */
    @JvmStatic
    fun deleteRecord(id: Long?) {
        val session = DbHolder.session ?: return
        id ?: return
        session.audioFileDataDao.deleteByKey(id)
        session.audioDataDao.queryBuilder().where(UserAudioDataDao.Properties.AudioId.eq(id))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }
}
