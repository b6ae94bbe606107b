package bratenia.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import app.alarm.PowerSettings
import app.settings.RecordingState
import app.sleep.SleepStageClassifier
import com.naman14.androidlame.AndroidLame
import java.io.File
import java.io.OutputStream

/**
 * The microphone side of a night's recording: the AudioRecord, its buffers, the levels read from it
 * and the per-minute figures that SleepAudioRecorder's loop gathers while [running] holds.
 */
abstract class BaseAudioRecorder(val context: Context) : Runnable {
    @Volatile
    var running = false
    @Volatile
    var checkStatus = false

    var audioRecord: AudioRecord? = null
    var sampleRate = 8000
    var permissionGranted = false
    var classifier: SleepStageClassifier? = null

    var shortBuffer = ShortArray(0)
    var byteBuffer = ByteArray(0)
    var readCount = 0
    var readTicks = 0

    var startTime = 0L
    var startedAt = -1L

    @Volatile
    var currentLevel = 0f
    var currentLevelSnapshot = 0f
    var amplitude = 0f
    var minAmplitude = -2f
    var maxAmplitude = -2f
    var meanAmplitude = 0f

    var lastSampleTime = 0L
    var lastMinuteTime = 0L
    var sessionCountTotal = 0L
    var sampleY = -1f
    var sampleZ = -1f
    var sampleA = -1f
    val samplesB = ArrayList<Float>()
    val samplesC = ArrayList<Float>()
    val samplesD = ArrayList<Float>()

    var recording = false
    var outputFile: File? = null
    var outputStream: OutputStream? = null
    var segmentStart = 0L
    var lastLogTime = 0L
    var silenceTracker: RecordingState? = null
    var levelSamples: ArrayList<Float>? = null
    var levelSum = 0f

    private var encoder: AndroidLame? = null

    fun minBufferSize(): Int = AudioRecord.getMinBufferSize(
        sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
    )

    /** The microphone, opened at the first use. */
    @SuppressLint("MissingPermission")
    fun recorder(): AudioRecord {
        audioRecord?.let { return it }
        val created = PowerSettings.buildRecorder(context, minBufferSize(), sampleRate == 16000)
        audioRecord = created
        return created
    }

    fun readSamples(buffer: ShortArray): Int = recorder().read(buffer, 0, buffer.size)

    /** The MP3 encoder of the loud clips, made at the first use. */
    fun lame(): AndroidLame? {
        if (encoder == null) {
            encoder = AndroidLame(sampleRate, 1, sampleRate, 32)
        }
        return encoder
    }

    /** Ends the loop and lets the microphone go. */
    fun release() {
        running = false
        try {
            audioRecord?.stop()
        } catch (e: Throwable) {
        }
        audioRecord?.release()
        audioRecord = null
        encoder?.close()
        encoder = null
    }
}
