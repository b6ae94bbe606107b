package recording

import java.io.Serializable

/** One recording of a night as the journal lists it (its row: entity.AudioFileData). */
class AudioFileData : Serializable {
    var id: Long? = null
    var title: String = ""
    var createdAt: Long = 0L
    var durationMs: Long = 0L
    var interval: Long = 0L
    var path: String = ""
    var savedPath: String = ""
    var sizeBytes: Long = 0L
    var level: Long = 0L
    /** -1 hidden, else shown. */
    var state: Int = 0
    var waveform: String? = null
    /** The app version that made the recording (0: not known). */
    var versionCode: Int = 0

    companion object {
        @JvmStatic
        fun of(row: entity.AudioFileData): AudioFileData = AudioFileData().apply {
            id = row.id
            createdAt = row.timestamp
            durationMs = row.duration
            path = row.path ?: row.filePath ?: ""
            sizeBytes = row.fileSize
            state = if (row.isHidden) -1 else 0
            waveform = row.amplitudes
        }
    }
}
