/*
 * Runs the microphone loop for one sleep session. Each pass reads a buffer of samples and turns it
 * into a decibel level. It watches for a dead microphone, folds levels into per-minute database
 * samples and adjusts a noise threshold. Loud stretches are saved as MP3 clips, which are then
 * pruned per section. run owns the loop and calls checkMicrophone, updateSleepSamples and
 * updateRecording in that order on each pass; createAudioRecord and restartRecording rebuild or
 * restart the AudioRecord. Shared fields such as currentLevel, readCount, the buffers and
 * outputStream carry state between these methods, and the loop ends with a broadcast when the
 * configured time window says to stop.
 */
package bratenia.audio

import analytics.AnalyticsManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioRecord
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Log
import app.alarm.CompatChecker
import app.alarm.ContextChecks
import app.alarm.CounterLogger
import app.alarm.ErrorLogger
import app.alarm.FeatureGate
import app.alarm.PowerSettings
import app.alarm.PreferenceStore
import app.alarm.SleepDurationTracker
import app.context.PermissionRequester
import app.settings.AlarmPlanner
import app.settings.AppSettings
import app.settings.AppSettings2
import app.settings.RecordingState
import app.sleep.SleepStageClassifier
import broadcast.LocalBroadcaster
import com.naman14.androidlame.AndroidLame
import database.DbHolder
import files.FileUtils
import files.RecordComparator
import formatting.StringAppender
import logging.Logger
import entity.AudioFileData
import entity.SampleData
import entity.SleepRecord
import org.greenrobot.greendao.query.WhereCondition
import org.json.JSONArray
import reporting.EventReporter
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication
import zalnoren.bratenia.cyritro.sleep.greendao.UserAudioFileDataDao
import zalnoren.bratenia.cyritro.sleep.greendao.UserSampleDataDao
import sleepmonitor.MotionSensor
import sorting.TimestampComparator
import strings.StringDecoder
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The Context given here is handed to the base recorder; every method reads it back through the
 * context property for file directories, preferences, permission checks and broadcasts.
 */
class SleepAudioRecorder(context: Context) : BaseAudioRecorder(context) {
    /**
     * Minute of the day picked by AlarmPlanner inside the second half of the window, possibly
     * shifted past 1440 when the window crosses midnight; 0 means no minute has been picked yet,
     * and run resets it to 0 at start.
     */
    var alarmTime = 0
    /**
     * Wall-clock milliseconds at which the last per-minute average was closed; run closes the next
     * one once more than 60000 ms have passed since this time.
     */
    var lastAverageTime: Long = 0
    /**
     * Counts consecutive passes whose level was zero or below; more than 50 triggers a rebuild of
     * the recorder, and the count wraps to 0 after 1,000,000 so it cannot overflow.
     */
    var silentTicks = 0
    /**
     * On devices whose manufacturer matches the vendor name, counts passes with a positive level;
     * the microphone is only treated as live after more than 30 of them.
     */
    var quietTicks = 0
    /**
     * Created in run before the loop; its hasBeenQuiet check decides whether the loop may stop
     * early in the first half of the wake window.
     */
    var soundDetector: RecordingState? = null
    /**
     * Level in decibels at or above which a clip is opened; it starts at 30, is blended with the
     * five-minute noise average during the first eight hours, and is published to
     * AppSettings.fontScale on every pass.
     */
    var threshold = 30f
    /**
     * Running average that halves the weight of older levels on each positive reading: starting at
     * 0, levels 40 then 60 give 20 and then 40.
     */
    var minuteAverage = 0f
    /**
     * Mean of the last five per-minute averages, recomputed each time five have been collected.
     */
    var averageLevel = 0f

    // true while the microphone is delivering silence
    var silenceFlag = true
    /**
     * Holds at most five per-minute averages, only positive ones; run empties it as soon as it
     * reaches five.
     */
    val minuteAverages = ArrayList<Float>()
    /**
     * Set after the first stored clip is reported, so each recorder instance sends that report at
     * most once.
     */
    var lengthLogged = false

    companion object {
        /**
         * createAudioRecord tries these rates in order, so 16000 Hz is only used when 8000 Hz
         * fails to initialize; JvmField exposes the array as a plain static field to Java callers.
         */
        @JvmField
        val SAMPLE_RATES = intArrayOf(8000, 16000)
    }

    /**
     * Called once per loop pass and once more after the loop stops. The recording flag switches it
     * between idle and recording. When idle and the level reaches the threshold, it opens a new
     * clip file. When recording, it encodes the buffer and returns early while the clip should
     * stay open. Otherwise it finishes the clip, stores a row and links it to the session. Last,
     * it prunes that session's clips per section.
     */
    fun updateRecording() {
        // A startedAt of -1 means there is no session id, and then the method does nothing at all.
        if (startedAt != -1L) {
            // One-based hour index since startTime: 0 to 59 minutes gives 1 and 11 hours gives 12;
            // abs keeps the index positive if the clock runs behind startTime.
            val hours = abs(System.currentTimeMillis() - startTime) / 3600000 + 1
            if (hours > 11) {
                // close on overrun
                if (recording) {
                    recording = false
                    outputFile = null
                }
            } else {
                // currentLevel is the level run computed from this pass's buffer, so the threshold
                // is compared against the freshest reading.
                val loudEnough: Boolean =
                    currentLevel >= threshold
                val context = context

                if (!recording && loudEnough) {
                    // A new clip is only opened when both of these settings are false; either one
                    // set blocks recording.
                    if (!AppSettings2.showHints && !AppSettings2.autoRefresh) {
                        recording = true
                        // segmentStart marks the clip start and feeds the file name; once the clip
                        // closes it is reset to the close time.
                        segmentStart = System.currentTimeMillis()
                        lastLogTime = System.currentTimeMillis()
                        // silenceTracker is created in run before the loop, so this method needs
                        // run's setup to have happened first or the !! throws.
                        val tracker = silenceTracker!!
                        tracker.startedAt = System.currentTimeMillis()
                        tracker.elapsed = 0
                        // The path is the directory string joined directly to the file name, so
                        // the directory returned by FileUtils must already end with a separator.
                        val directory = FileUtils.getDirectory(context)
                        val date = FileUtils.format.format(segmentStart)
                        val filename = StringDecoder.decode("", "") + date + StringDecoder.decode("", "")

                        val file = File(directory + filename)
                        outputFile = file
                        // If the file cannot be opened, outputStream stays null and the closing
                        // step below skips the flush and close.
                        try {
                            outputStream = FileOutputStream(file)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            outputStream = null
                        }

                        // levelSamples and levelSum restart for every clip; they gather one level
                        // per second for the stored amplitude list and mean level.
                        if (levelSamples == null) levelSamples = ArrayList<Float>()
                        levelSamples!!.clear()
                        levelSum = 0f
                    }
                }
                if (recording) {

                    // readCount is the number of shorts from the last read; zero or a negative
                    // error code skips encoding for this pass.
                    val samples = readCount
                    // output is local to one call, so a clip is stored only when the buffer
                    // encoded in the closing call yields at least one MP3 byte.
                    var output: File? = null
                    if (samples > 0) {
                        var enc = 0
                        var lame: AndroidLame? = null
                        try {
                            lame = lame()
                            if (lame != null)
                                // The same mono buffer is passed as both left and right channels;
                                // encoded bytes land in byteBuffer, sized in run to hold one
                                // buffer's worth of MP3 output.
                                enc = lame.encode(shortBuffer, shortBuffer, samples, byteBuffer)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            enc = 0
                        }

                        if (enc > 0) {
                            FileUtils.write(outputStream, byteBuffer, enc)
                            output = outputFile
                        }
                    }

                    // At most one level per second goes into the clip's sample list, so a
                    // 12-second clip holds about 12 entries.
                    if (System.currentTimeMillis() - lastLogTime > 1000) {
                        lastLogTime = System.currentTimeMillis()
                        levelSamples!!.add(currentLevel)
                        levelSum += currentLevel
                        Logger.withTag(StringDecoder.decode("", ""))
                            .debug(StringDecoder.decode("", "") + currentLevel)
                    }
                    // Wall-clock length of the clip, replaced further down by the duration read
                    // from the file when that read succeeds.
                    var duration: Long = System.currentTimeMillis() - segmentStart

                    // keep the segment open until it has been quiet for more than five seconds
                    if (running && duration <= 60000) {
                        val tracker = silenceTracker!!
                        val sinceCheck = System.currentTimeMillis() - tracker.startedAt
                        var silentLongEnough = false
                        // Silence is only re-checked once more than a second has passed, so quiet
                        // time grows in steps of just over 1000 ms. Example: five quiet checks
                        // about 1.2 s apart reach 6000 ms, which exceeds 5000, and the clip
                        // closes. Any check at or above the threshold resets the total to 0.
                        if (sinceCheck > 1000) {
                            tracker.startedAt = System.currentTimeMillis()
                            if (currentLevel < threshold) {
                                tracker.elapsed = tracker.elapsed + sinceCheck
                                silentLongEnough = tracker.elapsed > 5000
                            } else {
                                tracker.elapsed = 0
                            }
                        }
                        // Returning here keeps the clip open; with either setting true the clip is
                        // closed on this call regardless of silence.
                        if (!silentLongEnough
                            && !AppSettings2.showHints && !AppSettings2.autoRefresh
                        ) return
                    }

                    // Reached when the clip has run past 60 s, after more than 5 s of quiet, when
                    // the loop has stopped, or when a blocking setting is on; the tracker is reset
                    // so the next clip starts fresh.
                    val tracker = silenceTracker!!
                    tracker.startedAt = System.currentTimeMillis()
                    tracker.elapsed = 0
                    recording = false

                    // From here segmentStart holds the close time, so the stored timestamp and the
                    // section index below are taken at close.
                    segmentStart = System.currentTimeMillis()

                    val fo = outputStream
                    if (fo != null) {
                        val mp3buf = byteBuffer
                        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        try {
                            if (lame() != null) {
                                // flush writes the frames LAME still holds internally, so the file
                                // ends with all of the encoded audio.
                                val flush = lame()!!.flush(mp3buf)
                                if (flush > 0)
                                    FileUtils.write(fo, mp3buf, flush)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        val out: OutputStream? = outputStream
                        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        if (out != null) {
                            try {
                                // The stream is closed before MediaMetadataRetriever reads the
                                // file below.
                                out.close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } catch (e: Throwable) {
                            }
                        }
                    }
                    // Nothing is stored unless this call wrote encoded bytes.
                    if (output != null) {

                        val file = outputFile
                        var fileDuration = -1L

                        try {
                            // Reads the duration in milliseconds back from the written MP3. A
                            // missing tag makes extractMetadata return null and the !! throw; that
                            // and any other failure leaves -1, so the wall-clock duration is kept.
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(file!!.absolutePath)
                                val time =
                                    retriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_DURATION
                                    )
                                fileDuration = time!!.toLong()
                                retriever.release()
                            } catch (e: Throwable) {
                                fileDuration = -1L
                                try {
                                    e.printStackTrace()
                                } finally {
                                    try {
                                        // The retriever is released on both the success and the
                                        // failure path.
                                        retriever.release()
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        if (fileDuration != -1L)
                            duration = fileDuration
                        // Integer mean of the per-second levels: 40.5 and 41 sum to 81.5, giving
                        // 40.75 and then 40.
                        val meanLevel =
                            if (levelSamples != null && levelSamples!!.size > 0)
                                (levelSum / levelSamples!!.size).toLong()
                            else
                                0L
                        // Hourly section index: a clip closing 2 h 30 min after startTime gets
                        // section 3.
                        var sectionId = abs(segmentStart - startTime) / 3600000 + 1

                        // without the hourly sections the recordings are grouped in ten-minute blocks
                        if (!AppSettings.hapticFeedback) {
                            // Integer division gives ten-minute blocks: 25 minutes after startTime
                            // gives 25 / 10 = 2, so section 3.
                            sectionId = (segmentStart - startTime) / (60 * 1000) / 10 + 1
                            Logger.withTag(CounterLogger.TAG).info(StringDecoder.decode("", "") + sectionId)
                        }

                        val path = outputFile?.absolutePath

                        // The per-second levels become a JSON text such as [35.2,40.1], stored
                        // with the clip.
                        val levelArray = JSONArray(levelSamples)
                        Logger.withTag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", ""))
                        val name = outputFile!!.name
                        val length = outputFile!!.length()
                        val amplitudes = levelArray.toString()
                        // result is the id returned by insert, or -1 when anything in this block
                        // throws; the report is then sent and the link row is skipped.
                        val result: Long = try {
                            val dao = DbHolder.session!!.audioFileDataDao
                            val add = AudioFileData().apply {
                                filePath = name
                                fileSize = length
                                timestamp = segmentStart
                                meanAmplitude = meanLevel
                                this.duration = duration
                                this.path = path
                                this.sectionId = sectionId
                                this.amplitudes = amplitudes
                                isHidden = true
                            }
                            // The user id is resolved once and cached in FeatureGate; 0 means
                            // unresolved, and a failed lookup stays 0 so the next clip tries
                            // again.
                            if (FeatureGate.userId == 0) {
                                FeatureGate.userId = if (context != null) {
                                    try {
                                        FeatureGate.resolveId(context, 1)
                                    } catch (e: Throwable) {
                                        0
                                    }
                                } else {
                                    0
                                }
                            }
                            add.userId = FeatureGate.userId
                            dao.insert(add)
                        } catch (e: Exception) {
                            ErrorLogger.report(
                                null,
                                StringDecoder.decode("", "") + e.message,
                                StringDecoder.decode("", "")
                            )
                            -1L
                        }

                        // lengthLogged limits this report to the first qualifying clip of this
                        // recorder instance.
                        if (!lengthLogged && duration >= 5) {
                            ErrorLogger.report(
                                context,
                                StringDecoder.decode("", "") + duration + StringDecoder.decode("", "") + meanLevel +
                                        StringDecoder.decode("", "") + result,
                                StringDecoder.decode("", "")
                            )
                            lengthLogged = true

                            Logger.log(
                                StringDecoder.decode("", "") + duration + StringDecoder.decode("", "") + meanLevel
                            )
                        }
                        // The link row ties the new clip id to the session id startedAt;
                        // FileUtils.audioIdsFor below uses those links to find the session's
                        // clips.
                        if (result != -1L) {
                            val trackId = startedAt
                            try {
                                val dao = DbHolder.session!!.audioDataDao
                                val track =
                                    SleepRecord().apply {
                                        audioId = result
                                        tableId = trackId
                                    }
                                dao.insert(track)
                            } catch (e: Exception) {
                                StringDecoder.decode("", "")
                                Objects.toString(e.cause)
                            }
                        }
                        // Fetches every clip of the session and groups them by sectionId, so
                        // pruning sees the whole section and not just the new clip.
                        val sectionIds = FileUtils.audioIdsFor(startedAt)
                        val map = HashMap<Long, MutableList<AudioFileData>>()
                        try {
                            val builder = DbHolder.session!!.audioFileDataDao.queryBuilder()
                            builder.where(UserAudioFileDataDao.Properties.Id.`in`(sectionIds))
                            for (update in builder.list()) {
                                val key = update.sectionId
                                var sectionList: MutableList<AudioFileData>? = map[key]
                                if (sectionList == null) sectionList = ArrayList<AudioFileData>()

                                sectionList.add(update)
                                // Each list is sorted again below with a different comparator
                                // before pruning, so this order only matters for the grouping
                                // step.
                                Collections.sort(sectionList, RecordComparator())
                                map[key] = sectionList
                            }
                        } catch (e: Exception) {
                            StringDecoder.decode("", "")
                            e.message
                            ErrorLogger.report(
                                null,
                                StringDecoder.decode("", "") + e.message,
                                StringDecoder.decode("", "")
                            )
                        }
                        for (sectionKey in map.keys) {
                            // Turning the key into text and back gives the same Long, so section
                            // equals sectionKey.
                            val section = sectionKey.toString().toLong()

                            val sectionList = map[section]

                            if (sectionList != null) {
                                Collections.sort(sectionList, TimestampComparator(1))
                                // Pruning walks the sorted list from the last index down to 0.
                                var segmentCount = sectionList.size - 1
                                // number of recordings kept for this section
                                val position: Int =
                                    if (section > 2L) {
                                        // Quota by section: 1 and 2 keep one, 3 to 5 keep two, 6
                                        // to 11 keep one, and 12 or more keep none. The same table
                                        // applies when sections are ten-minute blocks.
                                        if (section <= 5L) {
                                            2
                                        } else if (section > 11L) {
                                            0
                                        } else
                                            1
                                    } else
                                        1
                                Logger.withTag(StringDecoder.decode("", ""))
                                    .debug(StringDecoder.decode("", "") + position)
                                // Logs each clip of the section with its time, mean level and
                                // whole seconds.
                                for (score in sectionList) {
                                    val tagged = Logger.withTag(StringDecoder.decode("", ""))
                                    val builder = StringBuilder()
                                    builder.append(StringDecoder.decode("", ""))
                                    builder.append(ContextChecks.formatDateTime(score.timestamp))
                                    builder.append(StringDecoder.decode("", ""))
                                    StringAppender.append(builder, score.meanAmplitude, "", "")
                                    tagged.debug(builder.append(score.duration / 1000).toString())
                                }
                                Logger.withTag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", ""))

                                // At each index, a clip that is too short or too quiet is deleted
                                // first. If the index is then still at or above the quota, the
                                // clip there is deleted as well. Example: a quota of 2 and five
                                // long, loud clips deletes indices 4, 3 and 2 and keeps 1 and 0. A
                                // length or loudness removal lowers segmentCount first, so the
                                // quota check then looks at the next lower index.
                                while (segmentCount >= 0) {
                                    val record = sectionList[segmentCount]
                                    // Milliseconds to whole seconds: 4999 ms gives 4, which is
                                    // below 5 and removed.
                                    val highestScoreDuration = record.duration / 1000

                                    // short or quiet recordings are removed
                                    if (highestScoreDuration < 5L ||
                                        (record.meanAmplitude <= 10f && !PowerSettings.isSensitiveMode())
                                    ) {
                                        // Removal clears the database row, the list entry and,
                                        // when a context exists, the MP3 file in the recording
                                        // directory.
                                        FileUtils.deleteRecord(record.id)
                                        sectionList.remove(record)
                                        if (context != null) {
                                            val location = FileUtils.getDirectory(context)
                                            val path = record.filePath
                                            File(location + path).delete()
                                        }
                                        segmentCount--
                                        Logger.withTag(StringDecoder.decode("", "")).debug(
                                            StringDecoder.decode("", "") + ContextChecks.formatDateTime(record.timestamp) +
                                                    StringDecoder.decode("", "") + record.meanAmplitude +
                                                    StringDecoder.decode("", "") + highestScoreDuration
                                        )
                                    }
                                    // segmentCount indexes the list after any removal above, so
                                    // the quota check never reads past its end.
                                    if (segmentCount >= position) {
                                        val extra = sectionList[segmentCount]
                                        FileUtils.deleteRecord(extra.id)
                                        sectionList.remove(extra)
                                        if (context != null) {
                                            val location = FileUtils.getDirectory(context)
                                            val path = extra.filePath
                                            File(location + path).delete()
                                        }

                                        Logger.withTag(StringDecoder.decode("", "")).debug(
                                            StringDecoder.decode("", "") + ContextChecks.formatDateTime(extra.timestamp) +
                                                    StringDecoder.decode("", "") + extra.meanAmplitude +
                                                    StringDecoder.decode("", "") + highestScoreDuration
                                        )
                                    }

                                    segmentCount--
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the current recorder unchanged on devices CompatChecker flags for special handling.
     * Otherwise it tries each rate and keeps the first recorder whose state is 1, which is
     * AudioRecord.STATE_INITIALIZED, saving that rate in sampleRate. It returns null when
     * minBufferSize throws or no rate initializes. Both shown callers check permissionGranted
     * first.
     */
    @SuppressLint("MissingPermission")
    fun createAudioRecord(): AudioRecord? {
        var result: AudioRecord? = null
        val context = context
        var defaultRecordBufferSize = 0
        var ready = false
        try {
            if (CompatChecker.needsSpecialHandling(context)) {
                Logger.withTag(StringDecoder.decode("", ""))
                    .info(StringDecoder.decode("", "") + audioRecord)
                return audioRecord
            }
            // If minBufferSize throws, ready stays false and no recorder is built.
            defaultRecordBufferSize = minBufferSize()
            ready = true
        } catch (e: Exception) {
        }
        if (ready) {
            try {
                for (rate in SAMPLE_RATES) {
                    val shouldUseHighRate = rate == 16000
                    result = PowerSettings.buildRecorder(context, defaultRecordBufferSize, shouldUseHighRate)

                    // An uninitialized recorder is released right away so its native resources are
                    // freed; a null from buildRecorder makes the !! throw, which the catch below
                    // reports.
                    if (result!!.state != 1) {
                        result.release()
                        result = null
                    }
                    if (result != null) {
                        sampleRate = rate
                        // shortBuffer is resized to the minimum buffer, while byteBuffer keeps the
                        // size run gave it.
                        shortBuffer = ShortArray(defaultRecordBufferSize)
                        break
                    }
                }
            } catch (e: Exception) {
                try {
                    ErrorLogger.report(
                        context,
                        StringDecoder.decode("", "") + e.message,
                        StringDecoder.decode("", "")
                    )
                } catch (e2: Exception) {
                }
            }
        }
        Logger.withTag(StringDecoder.decode("", ""))
            .info(StringDecoder.decode("", "") + result)
        return result
    }

    /**
     * Sorts each pass into dead (level zero or below) or live and keeps a run count of each.
     * silenceFlag records which state was last seen, so an analytics event is posted when the
     * state flips, or on each qualifying pass when retryCount is 3 (dead) or 1 (live). More than
     * 50 dead passes in a row rebuild the recorder. Any exception resets both counters and is
     * reported.
     */
    fun checkMicrophone() {
        val context = context
        try {
            if (currentLevel <= 0) {
                silentTicks++
                if (StringDecoder.decode("", "") == FeatureGate.brand()) {

                    // && binds tighter than ||, so this posts at once on a switch from live and,
                    // with retryCount 3, on every pass after more than five dead passes.
                    if (!silenceFlag || AppSettings2.retryCount == 3 && silentTicks > 5)
                        AnalyticsManager.getInstance()
                            .post(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

                    quietTicks = 0
                } else if ((!silenceFlag || AppSettings2.retryCount == 3) && silentTicks > 10)
                    AnalyticsManager.getInstance()
                        .post(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

                // Setting the flag here means the switch event does not repeat on the following
                // dead passes unless retryCount forces it.
                silenceFlag = true

                Logger.withTag(StringDecoder.decode("", ""))
                    .debug(StringDecoder.decode("", "") + silentTicks)
                // recreate the recorder after a long run of silent reads
                if (permissionGranted && silentTicks > 50) {
                    try {
                        // Only brand-matched devices release the old recorder before a new one is
                        // built; others keep it.
                        if (StringDecoder.decode("", "") == FeatureGate.brand())
                            audioRecord?.release()
                        val record = createAudioRecord()
                        Logger.withTag(StringDecoder.decode("", ""))
                            .debug(StringDecoder.decode("", "") + record)
                        if (record != null) {
                            audioRecord = record
                            // The 100 ms pause comes before startRecording. silentTicks is only
                            // cleared when a recorder was built, so a failed rebuild is retried on
                            // every later dead pass.
                            Thread.sleep(100, 0)
                            audioRecord!!.startRecording()
                            silentTicks = 0
                        }
                    } catch (e: Exception) {
                        Logger.withTag(StringDecoder.decode("", ""))
                            .debug(StringDecoder.decode("", "") + e.message)

                        ErrorLogger.report(
                            context,
                            StringDecoder.decode("", "") + e.message,
                            StringDecoder.decode("", "")
                        )
                    }
                }
                // Wraps the count long before Int overflow; a dead run that long no longer needs
                // an exact count.
                if (silentTicks > 1000000)
                    silentTicks = 0
            } else {
                val vendor = StringDecoder.decode("", "")
                var manufacturer = Build.MANUFACTURER
                // Falls back to Build.BRAND when MANUFACTURER equals the string from
                // StringDecoder. Lowercasing with Locale.ROOT keeps the comparison independent of
                // the device language.
                if (StringDecoder.decode("", "") == manufacturer) manufacturer = Build.BRAND
                val normalized = manufacturer?.lowercase(Locale.ROOT) ?: ""

                if (vendor == normalized) {
                    // On matched devices, live readings are only trusted after more than 30
                    // passes; until then currentLevelSnapshot is forced to 0, so the level posted
                    // in run stays 0.
                    quietTicks++
                    if (quietTicks > 30) {
                        if (silenceFlag || AppSettings2.retryCount == 1)
                            AnalyticsManager.getInstance()
                                .post(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        silenceFlag = false
                    } else
                        currentLevelSnapshot = 0f

                    if (quietTicks > 1000000)
                        quietTicks = 0

                    // The early return skips the reset of silentTicks and the live event below, so
                    // matched devices handle both only through the branch above.
                    return
                }
                // On other devices a single live pass clears the dead-pass count.
                silentTicks = 0
                if (silenceFlag || AppSettings2.retryCount == 1)
                    AnalyticsManager.getInstance()
                        .post(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                silenceFlag = false
                Logger.withTag(StringDecoder.decode("", ""))
                    .debug(StringDecoder.decode("", "") + currentLevel)
            }
        } catch (e: Exception) {
            quietTicks = 0
            silentTicks = 0
            ErrorLogger.report(
                context,
                StringDecoder.decode("", "") + e.message,
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * Called after each per-minute sample insert with the session id and the new sample id. At
     * every full hour of the session, or every third minute when debugStats is set, it reports a
     * quality label for the average duration and resets the tracker. At 1:10 to 4:10 on the clock,
     * or at session minutes 30, 90, 150 and 210, it rebuilds the stored noise baseline from recent
     * samples.
     */
    fun updateSleepSamples(sectionId: Long, sampleId: Long) {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Whole minutes are taken before subtracting: a start at 10:00:59 and a call at 10:01:00
        // give 1.
        val minutes = System.currentTimeMillis() / 60000 - startTime / 60000
        Logger.withTag(StringDecoder.decode("", ""))
            .debug(StringDecoder.decode("", "") + minutes)
        val context = context
        var checkpoint = false
        // Minute 0 is skipped, so nothing is reported right at session start.
        if (minutes != 0L) {
            val frequent = AppSettings.debugStats
            // Example: minute 120 reports; with debugStats set, minutes 3, 6 and 9 report too.
            if (minutes % 60 == 0L || frequent && minutes % 3 == 0L) {
                val key = StringDecoder.decode("", "")
                var average = 0
                try {
                    val count = SleepDurationTracker.sampleCount
                    // Integer average of the durations recorded so far; with a count of 0 it is 0
                    // instead of a division error.
                    average = (if (count != 0) SleepDurationTracker.totalDuration / count else 0L).toInt()
                    Logger.withTag(SleepDurationTracker.LOG_TAG).debug(
                        StringDecoder.decode("", "") + average + StringDecoder.decode("", "") +
                                SleepDurationTracker.totalDuration + StringDecoder.decode("", "") +
                                SleepDurationTracker.sampleCount
                    )
                } catch (e: Exception) {
                }
                val description = SleepDurationTracker.qualityLabel(average)
                EventReporter.send(context, key, description)
                SleepDurationTracker.sampleCount = 0
                SleepDurationTracker.totalDuration = 0L
            }
            // Session checkpoints at 30, 90, 150 and 210 minutes are spaced an hour apart.
            checkpoint = minutes == 30L || minutes == 90L || minutes == 150L || minutes == 210L
        }
        // The method runs about once a minute, so each clock or session checkpoint normally fires
        // once.
        if (hour == 1 && minute == 10 || hour == 2 && minute == 10 || hour == 3 && minute == 10 ||
            hour == 4 && minute == 10 || checkpoint
        ) {
            // BETWEEN includes both ends, so the query covers ids sampleId minus 10 through
            // sampleId, at most 11 rows of this section.
            val firstId = sampleId - 10
            // Starting from the stored baseline means that, with no usable rows, the blend below
            // leaves the baseline unchanged.
            var average = SleepStageClassifier.noiseBaseline
            try {
                val session = DbHolder.session
                if (session != null) {
                    val builder = session.sampleDataDao.queryBuilder()
                    val parentCondition =
                        UserSampleDataDao.Properties.ParentSectionId.eq(sectionId)
                    val rangeCondition = WhereCondition.PropertyCondition(
                        UserSampleDataDao.Properties.Id,
                        " BETWEEN ? AND ?",
                        arrayOf<Any>(firstId, sampleId)
                    )
                    builder.where(parentCondition, rangeCondition)
                    val iterator = builder.list().iterator()
                    var sum = 0L
                    var count = 0L
                    while (iterator.hasNext()) {
                        val level = (iterator.next() as SampleData).sampleAvgVolume
                        // Negative levels such as the -2 used for passes without a reading are
                        // left out of the average.
                        if (level >= 0f) {
                            // Each addition is truncated to Long: a sum of 40 plus a level of 0.7
                            // stays 40.
                            sum = (sum + level).toLong()
                            count += 1
                        }
                        // The average is recomputed after every row and capped at 120. Example:
                        // levels 30 and 50 give 40.
                        if (sum > 0L && count > 0L) {
                            average = (sum / count).toFloat()
                            if (average < 0f) {
                                average = 0f
                                continue
                            }
                            if (average > 120f) {
                                average = 120f
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            if (classifier == null)
                classifier = SleepStageClassifier(context)
            // blend the stored baseline with the recent samples
            val blended = ((SleepStageClassifier.noiseBaseline.toDouble() + average) / 2.0).toInt().toFloat()
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            SleepStageClassifier.noiseBaseline = blended
            // The blended baseline is stored in preferences as well as in the static field.
            PreferenceStore.putFloat(context, StringDecoder.decode("", ""), blended)
            Logger.withTag(StringDecoder.decode("", "")).info(
                StringDecoder.decode("", "") + average + StringDecoder.decode("", "") +
                        ContextChecks.currentTimeText()
            )
        }
    }

    /**
     * Called from run when a read returns a negative count. It pauses 100 ms and restarts capture.
     * If that throws, it reports the error and releases a recorder that is not initialized, except
     * on special-handling devices.
     */
    fun restartRecording() {
        try {
            Thread.sleep(100, 0)
            recorder().startRecording()
        } catch (e: Exception) {
            e.printStackTrace()
            val message = StringDecoder.decode("", "") + e.message
            val tag = StringDecoder.decode("", "")
            val context = context
            ErrorLogger.report(context, message, tag)
            try {
                if (recorder().state != AudioRecord.STATE_INITIALIZED) {
                    if (!CompatChecker.needsSpecialHandling(context)) {
                        recorder().release()
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Thread body for one session. After setup it loops while running. Each pass reads and levels
     * the buffer, checks the microphone, updates averages and the threshold, stores a sample each
     * minute, updates the clip and tests the stop window. After the loop it finishes any open
     * clip, flushes the encoder and releases the recorder.
     */
    override fun run() {
        val settings = AppSettings2
        // These values are read from settings; startTime is then overwritten below from
        // preferences, with the current time as default.
        startTime = settings.lastUpdated
        startedAt = settings.createdAt

        StringDecoder.decode("", "")

        permissionGranted = PermissionRequester.hasPermissions(
            context, arrayOf(StringDecoder.decode("", ""))
        )

        // Audio threads get urgent priority when allowed; a refusal is ignored and capture
        // continues at normal priority.
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO)
        } catch (e: Throwable) {
        }
        try {
            recorder().startRecording()
        } catch (e: Exception) {
            StringDecoder.decode("", "")
            Objects.toString(e.cause)
        }
        // A minimum buffer size of zero or below skips setup and the loop entirely, so the thread
        // ends right away.
        if (minBufferSize() > 0) {

            val defaultRecordBufferSize = minBufferSize()
            shortBuffer = ShortArray(defaultRecordBufferSize)
            // Output room for LAME: 1.25 times the sample count plus 7200 bytes, so 4096 shorts
            // give 12320 bytes.
            byteBuffer = ByteArray((defaultRecordBufferSize * 1.25 + 7200).toInt())

            // Both trackers must exist before the loop, since updateRecording and the stop check
            // use them with !!.
            silenceTracker = RecordingState()
            soundDetector = RecordingState()
            if (classifier == null)
                classifier = SleepStageClassifier(context)

            // This preference is reset to 25 at every session start.
            PreferenceStore.putFloat(
                context,
                StringDecoder.decode("", ""),
                25f
            )

            startTime = PreferenceStore.getLong(context, StringDecoder.decode("", ""), System.currentTimeMillis())

            alarmTime = 0

            lastAverageTime = System.currentTimeMillis()

            silentTicks = 0

            shortBuffer = ShortArray(defaultRecordBufferSize)

            StringDecoder.decode("", "")
            ContextChecks.currentTimeText()

            // checkStatus is true while the loop runs and is set to false once it ends.
            if (running) {
                checkStatus = true
            }
            // lastLevel and lastCount carry the previous pass's reading into passes without
            // permission, so averages and clips see the last known level.
            var lastLevel = 0f
            var lastCount = 0
            var count = 0
            while (running) {
                // Without permission each pass sleeps one second and marks amplitude as -2,
                // meaning no reading.
                if (!permissionGranted) {

                    try {
                        Thread.sleep(1000)
                    } catch (e: Exception) {
                        StringDecoder.decode("", "")
                        Objects.toString(e.cause)
                    }
                    amplitude = -2f
                    currentLevel = lastLevel
                    readCount = lastCount

                    try {
                        if (AppSettings2.isRecordingEnabled) {
                            permissionGranted = PermissionRequester.hasPermissions(
                                context,
                                arrayOf(StringDecoder.decode("", ""))
                            )
                            if (permissionGranted) {
                                val current = audioRecord
                                // State 0 is AudioRecord.STATE_UNINITIALIZED; the recorder is
                                // rebuilt only in that case.
                                if (current != null && current.state == 0) {
                                    val record = createAudioRecord()
                                    audioRecord = record
                                    if (record != null) {
                                        record.startRecording()
                                        silentTicks = 0
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.report(
                            context,
                            StringDecoder.decode("", "") + e.message,
                            StringDecoder.decode("", "")
                        )
                    }
                } else {

                    // Above API 33 the read is synchronized on CompatChecker, so it never overlaps
                    // another block that locks the same object.
                    if (CompatChecker.isAboveApi33())
                        synchronized(CompatChecker) {
                            readCount = readSamples(shortBuffer)
                        }
                    else
                        readCount = readSamples(shortBuffer)
                    // A negative count is an AudioRecord error code, and the recorder is
                    // restarted.
                    if (readCount < 0) {
                        restartRecording()
                    }

                    currentLevel = SleepStageClassifier.computeLevelDb(shortBuffer, readCount)
                    currentLevelSnapshot = currentLevel

                    checkMicrophone()

                    val appSettings = AppSettings2
                    // analyticsOptOut works as a switch: the level is logged until the first
                    // positive reading sets it, and a reading of zero or below clears it again.
                    if (!appSettings.analyticsOptOut) {
                        Logger.withTag(StringDecoder.decode("", ""))
                            .info(StringDecoder.decode("", "") + currentLevel)
                        if (currentLevel > 0)
                            appSettings.analyticsOptOut = true
                    } else if (currentLevel <= 0)
                        appSettings.analyticsOptOut = false
                    Logger.withTag(StringDecoder.decode("", ""))
                        .debug(StringDecoder.decode("", "") + currentLevel)

                    val level = currentLevel
                    // Positive levels post the snapshot, which checkMicrophone may have zeroed;
                    // otherwise amplitude is set to -2 and 0 is posted.
                    if (level > 0) {
                        amplitude = level
                        AnalyticsManager.getInstance().post(StringDecoder.decode("", ""), currentLevelSnapshot)
                    } else {
                        amplitude = -2f
                        AnalyticsManager.getInstance().post(StringDecoder.decode("", ""), 0f)
                    }
                }
                if (currentLevel > 0) {
                    minuteAverage = (minuteAverage + currentLevel) / 2
                }

                // More than a minute since the last close: a positive average joins
                // minuteAverages, the value is saved, and a new minute begins.
                if (System.currentTimeMillis() - lastAverageTime > 60000) {

                    if (minuteAverage > 0)
                        minuteAverages.add(minuteAverage)

                    PowerSettings.saveMinuteAverage(context, minuteAverage.toDouble())
                    Logger.withTag(StringDecoder.decode("", ""))
                        .debug(StringDecoder.decode("", "") + minuteAverage)

                    minuteAverage = 0f
                    lastAverageTime = System.currentTimeMillis()
                }

                // adapt the recording threshold to the average noise of the last five minutes
                if (minuteAverages.size == 5) {
                    var segment = 0f
                    for (score in minuteAverages) {
                        segment += score
                    }
                    // Example: minute averages 30, 32, 34, 36 and 38 give 34; a threshold of 30
                    // becomes 32, then rises to the 35 floor outside hours 3 to 5.
                    averageLevel = segment / 5
                    // One-based hour index, as in updateRecording; the threshold only adapts
                    // during hours 1 to 8.
                    val sectionId =
                        abs(System.currentTimeMillis() - startTime) / 3600000 + 1

                    if (sectionId < 9) {

                        threshold = (threshold + averageLevel) / 2

                        Logger.withTag(StringDecoder.decode("", ""))
                            .debug(StringDecoder.decode("", "") + sectionId)

                        Logger.withTag(StringDecoder.decode("", "")).debug(
                            StringDecoder.decode("", "") + threshold + StringDecoder.decode("", "") + segment
                        )

                        // Sensitive mode skips the floors, so the threshold may fall below 30.
                        if (!PowerSettings.isSensitiveMode()) {
                            if (sectionId >= 3 && sectionId <= 5) {
                                if (threshold < 30f)
                                    threshold = 30f
                            } else if (threshold < 35f) threshold = 35f
                        }
                    }

                    Logger.withTag(StringDecoder.decode("", ""))
                        .debug(StringDecoder.decode("", "") + threshold)

                    minuteAverages.clear()
                    minuteAverage = 0f
                    lastAverageTime = System.currentTimeMillis()
                }

                AppSettings.fontScale = threshold

                // readTicks counts passes within the current sample minute and is stored with the
                // sample.
                readTicks++

                minAmplitude = min(
                    minAmplitude,
                    amplitude
                )
                maxAmplitude = max(maxAmplitude, amplitude)
                // Same halving average as minuteAverage, taken over every pass including the -2 of
                // silent ones.
                meanAmplitude = (meanAmplitude + amplitude) / 2

                // Float read from preferences and stored with each sample as deviceId.
                val deviceId = PreferenceStore.getFloat(context, StringDecoder.decode("", ""))
                val diff = System.currentTimeMillis() - lastSampleTime
                val diffMinute =
                    System.currentTimeMillis() - lastMinuteTime

                // Motion axes are stored with a shift: valueX goes to sampleY, valueY to sampleZ
                // and valueZ to sampleA.
                sampleY = MotionSensor.getInstance(context).valueX
                sampleZ = MotionSensor.getInstance(context).valueY
                sampleA = MotionSensor.getInstance(context).valueZ

                // Once a second the current axis readings are added to the lists; each minute
                // their medians replace the single readings.
                if (diffMinute >= 1000) {
                    lastMinuteTime = System.currentTimeMillis()
                    samplesB.add(sampleY)
                    samplesC.add(sampleZ)
                    samplesD.add(sampleA)
                }
                // Once a minute a sample row stores the minimum, maximum and mean level, the pass
                // count, the session count and the elapsed time. The first row stores 1000 because
                // count is still 0. The new row id is passed to updateSleepSamples, and the
                // aggregates are then reset.
                if (diff >= 60000) {
                    lastSampleTime = System.currentTimeMillis()
                    sampleY = MotionSensor.median(samplesB)
                    sampleZ = MotionSensor.median(samplesC)
                    sampleA = MotionSensor.median(samplesD)

                    sessionCountTotal = ContextChecks.countSessions()

                    SleepDurationTracker.recordDuration(maxAmplitude.toDouble())
                    val id = DbHolder.insertSample(
                        startedAt,
                        minAmplitude,
                        maxAmplitude,
                        meanAmplitude,
                        readTicks,
                        sessionCountTotal,
                        if (count == 0) 1000 else diff,
                        deviceId,
                        sampleY,
                        sampleZ,
                        sampleA
                    )
                    updateSleepSamples(startedAt, id)
                    minAmplitude = -2f
                    maxAmplitude = -2f
                    meanAmplitude = 0f
                    readTicks = 0
                    sampleY = -1f
                    sampleZ = -1f
                    sampleA = -1f
                }

                // Runs after the aggregates so the clip logic sees this pass's level and buffer.
                updateRecording()

                count++
                lastLevel = currentLevel
                lastCount = readCount

                val lowerThreshold = AppSettings2
                // The stop checks only run when isHistoryLimit is set and verbose is not.
                if (lowerThreshold.isHistoryLimit && !lowerThreshold.verbose) {
                    var current = ContextChecks.formatHourMinute(System.currentTimeMillis())
                    // With firstRun set, the loop stops within a time range from settings;
                    // otherwise it stops at one exact clock text.
                    if (lowerThreshold.firstRun) {
                        try {
                            val range = ContextChecks.normalizeTimeRange(lowerThreshold.sessionCount)
                            // The range splits into a start and an end time, and each of those
                            // into hour and minute; hour 6 and minute 30 give 6 × 60 + 30 = 390.
                            val times = Pattern.compile(StringDecoder.decode("", "")).split(range)
                            if (times.size > 1) {

                                val wake = times[0]
                                val sleep = times[1]

                                val wakeParts =
                                    Pattern.compile(StringDecoder.decode("", "")).split(wake)
                                val sleepParts =
                                    Pattern.compile(StringDecoder.decode("", "")).split(sleep)

                                val wakeTime =
                                    wakeParts[0].toInt() * 60 + wakeParts[1].toInt()
                                var sleepTime =
                                    sleepParts[0].toInt() * 60 + sleepParts[1].toInt()
                                current = current.replace(" ", "")
                                val currentParts =
                                    Pattern.compile(StringDecoder.decode("", "")).split(current)
                                var currentTime =
                                    currentParts[0].toInt() * 60 + currentParts[1].toInt()

                                // the range crosses midnight
                                if (sleepTime < wakeTime) {
                                    // Example: a range from 1380 (23:00) to 420 (07:00) crosses
                                    // midnight, so a current time of 120 (02:00) becomes 1560 and
                                    // the end becomes 1860.
                                    if (currentTime >= 0 && currentTime <= sleepTime)
                                        currentTime += 24 * 60
                                    sleepTime += 24 * 60
                                }

                                // Half the window length: 1380 to 1860 gives 240, so the midpoint
                                // wakeInterval is 1620.
                                val alarmRange = (sleepTime - wakeTime) / 2

                                val wakeInterval =
                                    wakeTime + alarmRange

                                // In the first half of the window the loop stops only when the
                                // sound detector reports quiet and more than 5 s have passed since
                                // startTime.
                                if (currentTime >= wakeTime && currentTime <= wakeInterval) {
                                    val history =
                                        System.currentTimeMillis() - startTime > 5000
                                    Logger.withTag(StringDecoder.decode("", "")).info(
                                        StringDecoder.decode("", "") + currentTime +
                                                StringDecoder.decode("", "") + wakeInterval +
                                                StringDecoder.decode("", "") + threshold +
                                                StringDecoder.decode("", "") + currentLevel
                                    )

                                    if (currentTime < sleepTime && soundDetector!!.hasBeenQuiet(
                                            currentLevel, threshold
                                        ) && history
                                    ) {
                                        StringDecoder.decode("", "")
                                        StringDecoder.decode("", "")
                                        running = false
                                        AnalyticsManager.getInstance()
                                            .post(StringDecoder.decode("", ""))

                                        LocalBroadcaster.getInstance(context)
                                            .send(Intent(StringDecoder.decode("", "")))

                                        break
                                    }
                                } else {
                                    // In the second half an alarm minute is picked when none is
                                    // set or the current one lies outside wakeInterval to
                                    // sleepTime, and it is saved to settings.
                                    if (alarmTime == 0 || alarmTime < wakeInterval || alarmTime > sleepTime) {
                                        alarmTime = AlarmPlanner.pickAlarmMinute(
                                            currentTime,
                                            sleepTime
                                        )
                                        AppSettings.alarmMinute = alarmTime
                                    }

                                    val history =
                                        System.currentTimeMillis() - startTime > 5000

                                    Logger.withTag(StringDecoder.decode("", "")).info(
                                        StringDecoder.decode("", "") + alarmTime +
                                                StringDecoder.decode("", "") + currentTime +
                                                StringDecoder.decode("", "") + wakeInterval +
                                                StringDecoder.decode("", "") + sleepTime +
                                                StringDecoder.decode("", "") + threshold +
                                                StringDecoder.decode("", "") + currentLevel
                                    )

                                    // The loop stops at the picked alarm minute, or earlier when
                                    // the level rises above the threshold.
                                    if (currentTime > wakeTime && currentTime < sleepTime && history &&
                                        (currentTime == alarmTime || currentLevel > threshold)
                                    ) {
                                        StringDecoder.decode("", "")
                                        StringDecoder.decode("", "")
                                        running = false
                                        AnalyticsManager.getInstance()
                                            .post(StringDecoder.decode("", ""))

                                        LocalBroadcaster.getInstance(context)
                                            .send(Intent(StringDecoder.decode("", "")))

                                        Logger.withTag(StringDecoder.decode("", "")).info(
                                            StringDecoder.decode("", "") + wakeTime +
                                                    StringDecoder.decode("", "") + sleepTime +
                                                    StringDecoder.decode("", "") + wakeInterval
                                        )
                                        break
                                    }
                                }
                                // Reaching the end of the window always stops the loop.
                                if (currentTime == sleepTime) {
                                    running = false
                                    AnalyticsManager.getInstance()
                                        .post(StringDecoder.decode("", ""))

                                    LocalBroadcaster.getInstance(context)
                                        .send(Intent(StringDecoder.decode("", "")))

                                    break
                                }
                            }

                        } catch (e: Exception) {
                            // When parsing throws, for example on a part that is not a number or a
                            // missing part, the loop falls back to stopping when the current clock
                            // text equals cookieDomain.
                            Logger.logError(e.message + e.cause)

                            if (current == AppSettings2.cookieDomain) {
                                running = false
                                AnalyticsManager.getInstance()
                                    .post(StringDecoder.decode("", ""))
                                LocalBroadcaster.getInstance(context)
                                    .send(Intent(StringDecoder.decode("", "")))

                                break
                            }
                        }
                    } else {

                        // Spaces are removed from the clock text before it is compared with
                        // cookieDomain.
                        if (current.replace(" ", "") == lowerThreshold.cookieDomain) {
                            running = false
                            AnalyticsManager.getInstance()
                                .post(StringDecoder.decode("", ""))

                            LocalBroadcaster.getInstance(context).send(Intent(StringDecoder.decode("", "")))

                            break
                        }
                    }
                }
            }

            checkStatus = false
            // a clip still open when the loop stops ends as any other: flushed, closed and stored
            if (recording) updateRecording()
            // Writes whatever LAME still buffers into outputStream after the last clip has been
            // handled.
            if (lame() != null) {
                val flush = lame()!!.flush(byteBuffer)
                if (flush > 0)
                    FileUtils.write(outputStream, byteBuffer, flush)
            }

            // The recorder is stopped, released and set to null only when CompatChecker allows it;
            // errors there are swallowed so shutdown always finishes.
            if (CompatChecker.isAllowed(context)) {
                try {
                    val record = audioRecord
                    if (record != null) {
                        record.stop()
                        audioRecord!!.release()
                        audioRecord = null
                    }
                } catch (throwable: Throwable) {
                }
            }
        }
    }
}
