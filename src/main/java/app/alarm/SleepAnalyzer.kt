/*
 * Turns one stored sleep session's per-minute sound samples into chart bars and sleep-stage minute
 * totals, and writes every result back onto the UserDataSource it is given. analyzeSleepData must
 * run first, because it sets the shared object fields (context, dataSource, sampleList, barItems
 * and the counters) that the other two methods read. It trims the session window, averages every
 * 10 samples into a bar and classifies each bar. It then counts stage minutes sample by sample,
 * calls updateChartRanges, relabels some bars as REM, and finally calls computeSleepScore. All
 * state lives in this object's fields, so each call overwrites what the previous call left.
 */
package app.alarm

import app.sound.analytics.SoundEventLogger
import android.content.Context
import java.util.Random
import kotlin.math.abs
import logging.Logger
import app.settings.AppSettings
import app.settings.AppSettings2
import app.settings.SleepTextUtils
import app.sleep.SleepStageClassifier
import entity.SampleData
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.audio.Stages
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.greendao.UserSampleDataDao
import zalnoren.bratenia.cyritro.sleep.greendao.UserSleepDataDao
import zalnoren.bratenia.cyritro.sleep.weight.chart.BarChartView
import database.DbHolder
import strings.StringDecoder
import app.util.ValueUtil
import entity.SleepRecord2
import java.math.BigDecimal
import java.math.RoundingMode

object SleepAnalyzer {

    /**
     * Set on each analyzeSleepData call; updateChartRanges and the stage loop use it for colour
     * lookups, so they fail if called before any analysis.
     */
    lateinit var context: Context
    /**
     * Carried from bar to bar in the classification loop, and also kept between calls; a bar that
     * is not reclassified inherits whatever stage was left here.
     */
    var currentStage: Stages? = null
    lateinit var dataSource: UserDataSource
    /**
     * Rebuilt on each analysis with the sample values in list order; bar windows index into it by
     * sample position.
     */
    lateinit var valueList: ArrayList<Float>
    /**
     * One bar per full window of 10 samples; computeSleepScore and updateChartRanges read and
     * mutate these same objects.
     */
    lateinit var barItems: ArrayList<BarChartView.BarModel>
    var sampleList: List<SampleData> = ArrayList()
    var stageClassifier: SleepStageClassifier? = null
    val random: Random = Random()
    /**
     * Cleared and refilled with the non-negative values of each window before being sorted.
     */
    val scratchList = ArrayList<Int>()
    /**
     * Session bounds in milliseconds; every span is divided by 60000 to get minutes, and both
     * bounds may be moved by the trimming steps below.
     */
    var sectionStart: Long = 0
    var sectionEnd: Long = 0
    /**
     * Whole minutes between the bounds, truncated; it is recomputed whenever sectionEnd moves.
     */
    var sleepDuration: Int = 0
    /**
     * Equals the sample count when data exists, and is forced to 480 when it does not;
     * computeSleepScore copies it to sampleTabSize.
     */
    var sampleCount: Long = 0
    var volumeCount: Int = 0
    var sectionId: Long = 0
    /**
     * Grows by 10 for each placeholder bar in the no-data branch.
     */
    var emptyTotal: Int = 0
    /**
     * Grows by 10 for each bar relabelled REM; computeSleepScore adds it to pinkLength.
     */
    var remTotal: Int = 0
    /**
     * Set to sampleCount before classification; while it is non-zero, fixed bars keep the
     * previously held stage instead of being reclassified.
     */
    var stageOffset: Long = 0
    /**
     * Baseline taken from base_db; it is passed to classifyStage as the threshold reference and is
     * used as the value of a bar whose window has no valid sample.
     */
    var defaultValue: Float = 25f


    /**
     * Stage minute and length counters on dataSource are only incremented here, never reset, so
     * they start from whatever the caller put there.
     */
    fun analyzeSleepData(ctx: Context, dataSource: UserDataSource) {
        context = ctx
        val applicationContext = ctx

        // The classifier is built once and then reused by later calls.
        if (stageClassifier == null) {
            stageClassifier = SleepStageClassifier(applicationContext)
        }

        // Only these three counters are reset per call; the other fields are overwritten further
        // down, or only inside the data branch.
        remTotal = 0
        emptyTotal = 0
        stageOffset = 0L
        val userSleepData = dataSource.userSleepData

        this.dataSource = dataSource

        sectionId = dataSource.section_id
        // A null sample list is treated as an empty one.
        sampleList = dataSource.sampleTabList ?: ArrayList()
        defaultValue = dataSource.base_db
        val tag = ThresholdHelper.tag
        StringDecoder.decode("", "")

        // dataSize decides between real analysis and the placeholder-bar branch below.
        if (userSleepData.dataSize > 0) {
            sectionStart = dataSource.section_date
            sectionEnd = dataSource.section_end_date

            // An open session (start equal to end) with more than 10 samples takes its end from
            // the last sample, e.g. start 22:00 and last sample 06:10 gives an end of 06:10. The
            // new end is also written back to section_end_date.
            if (sectionStart == sectionEnd && sampleList.size > 10) {
                val lastSample = sampleList[sampleList.size - 1]
                if (lastSample != null) {
                    val lastSampleTime = lastSample.time
                    if (lastSampleTime > sectionStart) {
                        sectionEnd = lastSampleTime
                        dataSource.section_end_date = lastSampleTime
                    }
                }
            }

            // sleepDuration truncates the span, while dur_fall_sleep subtracts floored minute
            // indices. For 22:00:50 to 22:02:10 the first gives 80 s / 60000 = 1 and the second
            // gives 2.
            sleepDuration = ((sectionEnd - sectionStart) / 60000L).toInt()
            dataSource.dur_fall_sleep = (sectionEnd / 60000L).toInt() - (sectionStart / 60000L).toInt()

            StringDecoder.decode("", "")

            valueList = ArrayList()
            val inferredMinutes = java.lang.Long.valueOf(sleepDuration.toLong())
            sampleCount = sampleList.size.toLong()

            // Returns true when many minutes are missing and one gap explains it. With 480
            // expected minutes and 300 samples, 180/480 = 0.375 is first compared with the
            // threshold. Gaps longer than 60.5 s are then scanned from the newest sample
            // backwards. A gap counts only if its whole-minute length, as a fraction of
            // totalMinutes, also reaches the threshold.
            fun isExcessivePause(ctx: Context, samples: List<SampleData>, totalMinutes: Long): Boolean {
                try {
                    // One sample or none never counts as a pause.
                    if (samples.size <= 1) return false
                    val missingCount = totalMinutes - samples.size
                    // A zero totalMinutes with samples present gives negative infinity here, which
                    // never reaches the threshold, so the result is false.
                    val missingRatio = missingCount.toDouble() / totalMinutes
                    if (missingRatio >= ThresholdHelper.thresholdFor(ctx)) {
                        for (i in samples.size - 1 downTo 1) {
                            val gap = samples[i].time - samples[i - 1].time
                            if (gap > 60500L) {
                                val gapMinutes = gap / 60000L
                                if (gapMinutes.toDouble() / totalMinutes.toDouble() >= ThresholdHelper.thresholdFor(ctx)) {
                                    Logger.tag(ThresholdHelper.tag).info(StringDecoder.decode("", "") + gapMinutes + StringDecoder.decode("", "") + totalMinutes)
                                    return true
                                }
                            }
                        }
                        return false
                    }
                    Logger.tag(ThresholdHelper.tag).info(StringDecoder.decode("", ""))
                } catch (ignored: Throwable) {
                }
                return false
            }

            val finalInferredMinutes = inferredMinutes
            val hasPause = isExcessivePause(ctx, sampleList, finalInferredMinutes)
            AppSettings2.autoLogin = hasPause

            if (hasPause || AppSettings.locationEnabled) {
                dataSource.isErrorDataType = 1
            }

            stageOffset = sampleCount
            // When the span exceeds the sample count by more than 60 minutes, the end is pulled
            // back. The walk goes from the newest sample to the first gap longer than a minute,
            // and the end becomes the sample just before that gap. Samples every minute to 03:00,
            // a gap, then samples from 05:00 to 06:00 give an end of 03:00. With no gap the end is
            // the last sample; an empty list leaves it unchanged. The wake-up page skips this.
            if (sleepDuration - sampleCount > 60 && !dataSource.isWakeUpPage) {
                try {
                    var index = sampleList.size - 1
                    val lastIndex = index
                    while (true) {
                        if (index < 0) break
                        if (index > 0) {
                            val gap = sampleList[index].time - sampleList[index - 1].time
                            if (gap > 60000L) {
                                sectionEnd = sampleList[index - 1].time
                                Logger.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + TimeFormatter.format(sectionEnd))
                                break
                            }
                        } else {
                            sectionEnd = sampleList[lastIndex].time
                            Logger.tag(StringDecoder.decode("", "")).debug(StringDecoder.decode("", "") + TimeFormatter.format(sectionEnd))
                            break
                        }
                        index--
                    }
                    // Both duration values are recomputed from the new end the same way as above.
                    dataSource.section_end_date = sectionEnd
                    sleepDuration = ((sectionEnd - sectionStart) / 60000L).toInt()
                    dataSource.dur_fall_sleep = (sectionEnd / 60000L).toInt() - (sectionStart / 60000L).toInt()
                } catch (ignored: Exception) {
                }
            }

            // Copies every sample value, since sampleCount equals the list size at this point.
            for (i in 0 until sampleCount.toInt()) {
                val sample = sampleList[i]
                val value = sample.value
                valueList.add(value)
            }

            volumeCount = valueList.size
            barItems = ArrayList()

            // Each bar averages a window of 10 samples
            val pairCount = volumeCount / 10
            for (i in 0 until pairCount) {
                var startIndex = i * 10
                var endIndex = startIndex + 10
                if (endIndex >= valueList.size) {
                    endIndex = valueList.size
                }
                if (startIndex >= sampleList.size) {
                    startIndex = sampleList.size - 1
                }

                // A bar is stamped with the time of the first sample in its window.
                val timestamp = sampleList[startIndex].time

                scratchList.clear()
                var count = 0
                var total = 0.0f

                // Negative values are skipped as invalid, so count can be lower than 10.
                while (startIndex < endIndex) {
                    val rounded = valueList[startIndex]
                    if (rounded >= 0.0f) {
                        scratchList.add(rounded.toInt())
                        total += rounded
                        count++
                    }
                    startIndex++
                }

                // The float total is truncated before the integer division, e.g. a total of 305.7
                // over 10 values gives 305 / 10 = 30, stored as 30.0. A window with no valid value
                // falls back to defaultValue.
                val barValue = if (count != 0) {
                    val sorted = scratchList
                    sorted.sortWith(SleepBarEntry())
                    (total.toInt() / count).toFloat()
                } else {
                    defaultValue
                }

                // Width is 10. The last argument records whether the window had at least one valid
                // value.
                barItems.add(BarChartView.BarModel.create(10, barValue, timestamp, count != 0))
            }

            volumeCount = valueList.size
            val sectionIdLocal = sectionId

            // Coverage percentage: stored sample rows for this section per minute of the stored
            // record's span, times 100, e.g. 456 rows over 480 minutes gives 95. It is 0 without a
            // session, without a matching record whose MarkStatus is -1, without rows, or on any
            // exception. A zero-length record span gives infinity.
            val motionPercent = try {
                val session = DbHolder.session
                if (session != null) {
                    val sleepRecord = session.sleepDataDao
                        .queryBuilder()
                        .where(UserSleepDataDao.Properties.Id.eq(sectionIdLocal))
                        .where(UserSleepDataDao.Properties.MarkStatus.eq(-1))
                        .unique() as SleepRecord2?

                    if (sleepRecord != null) {
                        val sampleRecord = session.sampleDataDao
                            .queryBuilder()
                            .where(UserSampleDataDao.Properties.ParentSectionId.eq(sectionIdLocal))
                            .list()
                        if (sampleRecord.size > 0) {
                            val durationMinutes = (sleepRecord.endTime - sleepRecord.startTime) / 60000f
                            (sampleRecord.size.toFloat() / durationMinutes) * 100f
                        } else {
                            0f
                        }
                    } else {
                        0f
                    }
                } else {
                    0f
                }
            } catch (exception: Exception) {
                val tag2 = ThresholdHelper.tag
                StringDecoder.decode("", "")
                exception.cause.toString()
                0f
            }

            // High coverage (at least 95%) clears the error mark, but not when the location
            // setting caused it.
            if (dataSource.isErrorDataType != 0 &&
                !AppSettings.locationEnabled
            ) {
                if (motionPercent >= 95f) {
                    dataSource.isErrorDataType = 0
                }
            }

            Logger.tag(StringDecoder.decode("", ""))
                .info(StringDecoder.decode("", "") + dataSource.isErrorDataType)
            // With at least 30% finite coverage, gaps in the bar values are filled. The last
            // non-missing bar is found and its value is copied into every later bar. Missing bars
            // at or before it then take the value of their right-hand neighbour, scanning
            // leftwards. If every bar is missing, the search leaves fillStart at 0.
            if (motionPercent >= 30f && !motionPercent.isInfinite()) {
                if (barItems.size > 0) {
                    var fillStart = 0
                    for (fillIndex in barItems.size - 1 downTo 0) {
                        if (!ValueUtil.isMissing(barItems[fillIndex].value)) {
                            fillStart = fillIndex
                            break
                        }
                    }
                    for (forwardFill in fillStart + 1 until barItems.size) {
                        barItems[forwardFill].value = barItems[forwardFill - 1].value
                    }
                    for (backFill in fillStart downTo 0) {
                        if (ValueUtil.isMissing(barItems[backFill].value) && backFill + 1 < barItems.size) {
                            barItems[backFill].value = barItems[backFill + 1].value
                        }
                    }
                }
            }
            // Bars are classified from last to first. Non-fixed bars are always reclassified,
            // while fixed bars are reclassified only when stageOffset is 0 and otherwise keep the
            // stage of the bar classified just before them.
            for (stageIndex in barItems.size - 1 downTo 0) {
                val barItem = barItems[stageIndex]
                if (barItem.isFixed) {
                    if (stageOffset == 0L) {
                        currentStage = SleepStageClassifier.classifyStage(barItem.value, defaultValue.toInt())
                    }
                } else {
                    currentStage = SleepStageClassifier.classifyStage(barItem.value, defaultValue.toInt())
                }

                val durationMinutes = barItem.duration
                val statusColor: Int
                // Each bar adds its duration (10) to the length of its stage. REM, null and any
                // other stage fall into the awake branch.
                if (currentStage == Stages.EMPTY) {
                    statusColor = context.resources.getColor(R.color.status_empty)
                    dataSource.emptyLength += durationMinutes
                } else if (currentStage == Stages.DEEP) {
                    statusColor = context.resources.getColor(R.color.status_deep)
                    dataSource.deepLength += durationMinutes
                } else if (currentStage == Stages.LIGHT) {
                    statusColor = context.resources.getColor(R.color.status_light)
                    dataSource.lightLength += durationMinutes
                } else {
                    statusColor = context.resources.getColor(R.color.status_awake)
                    dataSource.awakeLength += durationMinutes
                }

                barItem.color = statusColor
                barItem.stage = currentStage
            }

            var awakeIndex = 0
            var hasDeep = false

            // Every bar before the first deep bar is relabelled AWAKE and counted. If no bar is
            // deep, all bars become AWAKE and hasDeep stays false.
            if (barItems.size > 0) {
                for (item in barItems) {
                    if (item.stage == Stages.DEEP) {
                        hasDeep = true
                        break
                    }
                    item.stage = Stages.AWAKE
                    awakeIndex++
                }
            }

            // Fall-asleep minutes are 10 per leading bar, with at least 10 when bars exist, e.g. 3
            // leading bars give 30.
            var assleepAfterMinutes = awakeIndex * 10
            if (assleepAfterMinutes == 0 && barItems.size != 0) {
                assleepAfterMinutes = 10
            }

            // A random shift from SleepTextUtils.randomInt(-4, 3) is added, e.g. 30 may become 28.
            // The result is capped at the session's minute span and set to 0 when no bar was deep.
            try {
                val totalRangeMinutes = (sectionEnd / 60000L) - (sectionStart / 60000L)
                if (assleepAfterMinutes != 0) {
                    assleepAfterMinutes += SleepTextUtils.randomInt(-4, 3)
                    if (assleepAfterMinutes > totalRangeMinutes) {
                        assleepAfterMinutes = totalRangeMinutes.toInt()
                    }
                }
                if (!hasDeep) {
                    assleepAfterMinutes = 0
                }
            } catch (ignored: Exception) {
            }

            // awakeMinute starts from the fall-asleep minutes; the loop below then adds to it.
            dataSource.assleep_after = assleepAfterMinutes
            dataSource.awakeMinute = assleepAfterMinutes

            // Count the minutes of each stage after falling asleep
            for (i in 0 until sampleList.size) {
                if (i >= assleepAfterMinutes) {
                    val sample = sampleList[i]
                    val value = sample.value
                    val ratio = sample.ratio
                    val currentDuration = sleepDuration

                    // When the session is under 3 minutes, awakeMinute is simply set to that
                    // duration for each sample, and no stage is counted.
                    if (currentDuration >= 0 && currentDuration < 3) {
                        dataSource.awakeMinute = currentDuration
                    } else {
                        // Positive values are rounded to one decimal, HALF_UP, through their
                        // string form, e.g. 32.45 becomes 32.5. Non-positive values are replaced
                        // by a random value. It is drawn between defaultValue+5 and
                        // defaultValue+25 when ratio exceeds 0.05, and otherwise between 0 and
                        // defaultValue+5.
                        val randomValue = if (value > 0.0f) {
                            java.lang.Double.valueOf(
                                BigDecimal(value.toString()).divide(BigDecimal("1.0"), 1, RoundingMode.HALF_UP).toDouble()
                            ).toFloat()
                        } else if (ratio > 0.05f || ratio > 0.05f || ratio > 0.05f) {
                            random.nextFloat() * ((defaultValue + 25.0f) - (defaultValue + 5.0f)) + (defaultValue + 5.0f)
                        } else {
                            random.nextFloat() * (defaultValue + 5.0f - 0.0f) + 0.0f
                        }

                        val classified = SleepStageClassifier.classifyStage(randomValue, defaultValue.toInt())
                        when (classified) {
                            Stages.DEEP -> dataSource.deepMinute++
                            Stages.AWAKE -> dataSource.awakeMinute++
                            Stages.LIGHT -> dataSource.linghtMinute++
                            Stages.REM -> dataSource.remMinute++
                            else -> {}
                        }
                    }
                }
            }

            val minuteRangeLabel = SoundEventLogger.minuteRangeLabel(assleepAfterMinutes)
            SoundEventLogger.logEvent(context, SoundEventLogger.timerKey, minuteRangeLabel)

            // This runs before the REM pass, so the chart ranges never see REM bars. It also
            // relabels the leading bars using assleep_after.
            updateChartRanges()

            // Bars around a deep run that is followed by a light run become REM
            val copiedBarItems = ArrayList(barItems)
            var lightRunLength = 0
            var deepRunLength = 0
            var lightRunEnd = 0
            var deepRunEnd = 0

            for (i in 0 until copiedBarItems.size) {
                val stage = barItems[i].stage
                var extendStart = 6

                // A light run of at least 3 bars that ends on a non-light bar turns bars into REM.
                // The range runs from deepRunEnd minus the light run's reach (capped at 6) through
                // deepRunEnd. Deep bars 4–7 followed by light bars 8–11 and then bar 12 give a
                // reach of 4, so bars 3–7 become REM. Each in-range bar adds 10 to remTotal and
                // takes 10 from linghtMinute; index 0 is never relabelled.
                if (stage != Stages.LIGHT && lightRunLength >= 3) {
                    var extendLength = lightRunEnd - deepRunEnd
                    if (extendLength >= 6) {
                        extendLength = 6
                    }

                    var j = deepRunEnd - extendLength
                    while (j <= deepRunEnd) {
                        if (j > 0 && j < barItems.size) {
                            remTotal += 10
                            dataSource.linghtMinute -= 10
                            barItems[j].stage = Stages.REM
                        }
                        j++
                    }

                    lightRunLength = 0
                    deepRunLength = 0
                }

                if (stage == Stages.DEEP) {
                    deepRunLength++
                    deepRunEnd = i
                } else if (deepRunLength >= 3 && stage == Stages.LIGHT) {
                    lightRunLength++
                    if (i == copiedBarItems.size - 1 && lightRunLength >= 3) {
                        val runSpan = i - deepRunEnd
                        if (runSpan < 6) {
                            extendStart = runSpan
                        }

                        var j = deepRunEnd - extendStart
                        while (j <= deepRunEnd) {
                            remTotal += 10
                            dataSource.linghtMinute -= 10
                            if (j > 0 && j < barItems.size) {
                                barItems[j].stage = Stages.REM
                            }
                            j++
                        }

                        lightRunEnd = i
                        lightRunLength = 0
                        deepRunLength = 0
                    } else {
                        lightRunEnd = i
                    }
                }
            }

            // The score is computed before the clamps below, so it sees any negative counts left
            // by the REM pass.
            computeSleepScore()

            // The REM pass can push linghtMinute below zero; negative counts are clamped to 0.
            if (dataSource.linghtMinute < 0) {
                dataSource.linghtMinute = 0
                dataSource.awakeMinute += 0
            }
            if (dataSource.deepMinute < 0) {
                dataSource.deepMinute = 0
                dataSource.awakeMinute += 0
            }
            if (dataSource.remMinute < 0) {
                dataSource.remMinute = 0
                dataSource.awakeMinute += 0
            }
        } else {
            // With no data, each sample becomes a plain empty-coloured bar with its raw value and
            // no stage. emptyTotal grows by 10 per bar, but computeSleepScore is not called in
            // this branch.
            sampleCount = java.lang.Long.valueOf(480L)
            barItems = ArrayList()
            var index = 0
            while (index < sampleList.size) {
                val sample = sampleList[index]
                val value = sample.value
                emptyTotal += 10
                val statusColor = context.resources.getColor(R.color.status_empty)
                val barItem = BarChartView.BarModel(10, value, statusColor, sample.time, null)
                barItems.add(barItem)
                index++
            }
            updateChartRanges()
        }
    }


    /**
     * Copies the bars and counters onto dataSource, computes a score when none is set, then builds
     * the line chart from the same bar objects.
     */
    fun computeSleepScore() {
        val source = dataSource
        // remTotal and emptyTotal are added on top of the existing lengths, so calling this twice
        // adds them twice.
        source.setBarChartItemDataList(barItems)
        source.pinkLength += this.remTotal
        source.lightLength += 0
        source.emptyLength += this.emptyTotal
        source.sampleTabSize = java.lang.Long.valueOf(this.sampleCount)
        source.durationMinute = sleepDuration
        val volume = volumeCount
        // Scoring depends on the number of sample values. With none, the score is replaced by a
        // random value. With exactly one, it becomes 3, but only if no score was set yet. With
        // more than one, it is built from the parts below, again only if no score was set yet.
        if (volume > 0) {
            source.volumeListSize = volume
            if (source.sleep_score == 0.0f) {
                if (volume > 1) {
                    Logger.log(StringDecoder.decode("", ""))
                    val durationMs = (source.section_end_date - source.section_date).toDouble()
                    var baseDayPoints = 4f
                    // The base of 4 is replaced when the span is shorter than 2.34E7 ms (6.5 h) or
                    // longer than 3.06E7 ms (8.5 h).
                    if (durationMs < 2.34E7 || durationMs > 3.06E7) {
                        baseDayPoints = SleepTextUtils.randomDecimal(35, 40)
                    }
                    Logger.log(StringDecoder.decode("", "") + baseDayPoints)

                    // Deep minutes per sample value. (0.4, 0.7] and [0.2, 0.4] get different
                    // random bonuses, above 0.7 gets a fixed 3, and below 0.2 gets nothing.
                    val deepRatio = source.deepMinute.toFloat() / source.volumeListSize
                    if (deepRatio > 0.4f && deepRatio <= 0.7f) {
                        baseDayPoints += SleepTextUtils.randomDecimal(25, 30)
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints)
                    } else if (deepRatio >= 0.2f && deepRatio <= 0.4f) {
                        baseDayPoints += SleepTextUtils.randomDecimal(20, 25)
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints)
                    }

                    if (deepRatio > 0.7) {
                        baseDayPoints += 3f
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints)
                    }

                    // This reduces to span_ms / (sleep_goals × 3600). For example, an 8-hour span
                    // with sleep_goals 8 gives 28,800,000 / 28,800 = 1000.
                    val sleepMinutes = (abs(source.section_end_date - source.section_date) * 100f / (source.sleep_goals * 60f * 60f * 100f)).toLong()
                    Logger.log(StringDecoder.decode("", "") + baseDayPoints + StringDecoder.decode("", "") + sleepMinutes)

                    // Integer division: 10 gives a bonus of 1, and 7 to 9 give 0.
                    if (sleepMinutes in 7..10) {
                        val bonus = (sleepMinutes / 10L) * 1L
                        baseDayPoints += bonus.toFloat()
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints + StringDecoder.decode("", "") + sleepMinutes)
                    }

                    // (20 − s) / 10 is integer division, e.g. 15 gives 5 / 10 = 0.
                    if (sleepMinutes > 10 && sleepMinutes <= 15) {
                        val bonus = ((20L - sleepMinutes) / 10L) * 1L
                        baseDayPoints += bonus.toFloat()
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints + StringDecoder.decode("", "") + sleepMinutes)
                    }

                    // Only the ratings -1, 0, 1 and 2 add a random bonus; any other rating adds
                    // nothing.
                    val ratings = source.section_ratings
                    Logger.log(StringDecoder.decode("", "") + baseDayPoints + StringDecoder.decode("", "") + source.section_ratings)
                    if (ratings == 2) {
                        baseDayPoints += SleepTextUtils.randomDecimal(15, 20)
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints)
                    }
                    if (ratings == 1) {
                        baseDayPoints += SleepTextUtils.randomDecimal(10, 15)
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints)
                    }
                    if (ratings == 0) {
                        baseDayPoints += SleepTextUtils.randomDecimal(0, 5)
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints)
                    }
                    if (ratings == -1) {
                        baseDayPoints += SleepTextUtils.randomDecimal(5, 10)
                        Logger.log(StringDecoder.decode("", "") + baseDayPoints)
                    }

                    // The final score is clamped to the range 0 to 9.8.
                    if (baseDayPoints < 0.0f) {
                        baseDayPoints = 0.0f
                    } else if (baseDayPoints > 9.8f) {
                        baseDayPoints = 9.8f
                    }

                    source.sleep_score = baseDayPoints
                    Logger.log(StringDecoder.decode("", "") + source.sleep_score)

                    val sectionId = source.section_id
                    val sleepScore = source.sleep_score
                    // The score is persisted to the stored sleep record. A missing record makes
                    // the non-null cast fail, and the catch absorbs that, as it does any other
                    // exception.
                    try {
                        val session = DbHolder.session
                        if (session != null) {
                            val sleepDataDao = session.sleepDataDao
                            val record = sleepDataDao.queryBuilder()
                                .where(UserSleepDataDao.Properties.Id.eq(sectionId))
                                .unique() as SleepRecord2
                            record.sleepScore = sleepScore
                            sleepDataDao.update(record)
                        }
                    } catch (exception: Exception) {
                        val tagB = ThresholdHelper.tag
                        StringDecoder.decode("", "")
                        exception.cause.toString()
                    }
                } else {
                    source.sleep_score = 3f
                }
            }
        } else {
            source.sleep_score = SleepTextUtils.randomDecimal(30, 96)
        }

        // Starts from the ranges that updateChartRanges stored. If there are 3 bars or fewer,
        // these values are written back unchanged, except that minAwake becomes 0.
        var maxAwake: Float = source.maxAwake
        var minDeep: Float = source.minDeep
        var maxDeep: Float = source.maxDeep
        var maxLight: Float = source.maxLight
        var minLight: Float = source.minLight
        var minAwake = 0f
        // This copies only the list. The bar objects are shared, so the value and stage edits
        // below also change barItems.
        val lineData = ArrayList(barItems)

        if (lineData.size > 3) {
            if (maxAwake == 0.0f) {
                // Without any awake bar, the awake level defaults to 10 above the light maximum.
                maxAwake = maxLight + 10.0f
            }

            // The first and the last bar are always shown as awake
            val startItem = lineData[0]
            // The first bar's stage gives 10 minutes to awakeMinute, provided its counter holds at
            // least 10. REM takes the minutes from pinkLength.
            val startStage = startItem.stage
            if (startStage == Stages.DEEP) {
                val minutes = source.deepMinute
                if (minutes >= 10) {
                    source.deepMinute = minutes - 10
                    source.awakeMinute += 10
                }
            }
            if (startStage == Stages.LIGHT) {
                val minutes = source.linghtMinute
                if (minutes >= 10) {
                    source.linghtMinute = minutes - 10
                    source.awakeMinute += 10
                }
            }
            if (startStage == Stages.REM) {
                val minutes = source.pinkLength
                if (minutes >= 10) {
                    source.pinkLength = minutes - 10
                    source.awakeMinute += 10
                }
            }

            startItem.stage = Stages.AWAKE
            startItem.value = maxAwake

            // The last bar gets the same treatment as the first. A single bar can't reach here,
            // since at least 4 bars are required.
            val endItem = lineData[lineData.size - 1]
            val endStage = endItem.stage
            if (endStage == Stages.DEEP) {
                val minutes = source.deepMinute
                if (minutes >= 10) {
                    source.deepMinute = minutes - 10
                    source.awakeMinute += 10
                }
            }
            if (endStage == Stages.LIGHT) {
                val minutes = source.linghtMinute
                if (minutes >= 10) {
                    source.linghtMinute = minutes - 10
                    source.awakeMinute += 10
                }
            }
            if (endStage == Stages.REM) {
                val minutes = source.pinkLength
                if (minutes >= 10) {
                    source.pinkLength = minutes - 10
                    source.awakeMinute += 10
                }
            }

            endItem.stage = Stages.AWAKE
            endItem.value = maxAwake

            source.chartPoints.clear()
            source.stageArray.clear()

            // Values are adjusted for the chart. Awake bars get +10. Deep bars get −3, plus
            // another −15 when maxDeep ≥ 25 and minDeep > 15. Light bars are scaled by 0.75 when
            // maxDeep > 25 and minDeep > 15.
            var index = 0
            while (index < lineData.size) {
                val item = lineData[index]
                val currentValue = item.value
                val stage = item.stage

                if (Stages.AWAKE == stage) {
                    item.value = currentValue + 10.0f
                }

                if (Stages.DEEP == stage) {
                    if (maxDeep >= 25.0f && minDeep > 15.0f) {
                        item.value = item.value - 15.0f
                    }
                    item.value = item.value - 3.0f
                }

                if (Stages.LIGHT == stage) {
                    if (maxDeep > 25.0f && minDeep > 15.0f) {
                        item.value = (item.value * 0.75).toFloat()
                    }
                }

                // Stage codes are 0 awake, 1 light, 2 deep and 3 REM. A bar with any other stage
                // still adds a chart point, so the two lists can differ in length.
                when (stage) {
                    Stages.DEEP -> source.stageArray.add(2)
                    Stages.AWAKE -> source.stageArray.add(0)
                    Stages.LIGHT -> source.stageArray.add(1)
                    Stages.REM -> source.stageArray.add(3)
                    else -> {}
                }

                source.chartPoints.add(item.value.toInt())

                StringDecoder.decode("", "")
                TimeFormatter.format(item.timestamp)
                StringDecoder.decode("", "")
                val tagC = ThresholdHelper.tag

                index++
            }

            // The ranges are recomputed from the adjusted values. A minimum of 0 counts as unset,
            // so a real 0 is replaced by the next value.
            var deepCount = 0
            maxAwake = 0f
            minDeep = 0f
            var maxValue = 0f
            var minValue = 0f
            minAwake = 0f
            maxDeep = 0f
            maxLight = 0f
            minLight = 0f

            for (item in lineData) {
                maxValue = maxOf(item.value, maxValue)
                if (minValue == 0f) {
                    minValue = item.value
                }
                minValue = minOf(item.value, minValue)

                if (Stages.AWAKE == item.stage) {
                    if (minAwake == 0f) {
                        minAwake = item.value
                    }
                    minAwake = minOf(item.value, minAwake)
                    maxAwake = maxOf(item.value, maxAwake)
                }
                if (Stages.LIGHT == item.stage) {
                    if (minLight == 0f) {
                        minLight = item.value
                    }
                    minLight = minOf(item.value, minLight)
                    maxLight = maxOf(item.value, maxLight)
                }
                if (Stages.DEEP == item.stage) {
                    if (minDeep == 0f) {
                        minDeep = item.value
                    }
                    minDeep = minOf(item.value, minDeep)
                    maxDeep = maxOf(item.value, maxDeep)
                    deepCount++
                }
            }

            // Keep deep minutes in line with the number of deep bars
            var expectedDeepChunks = (source.deepMinute * 0.1).toInt()
            var deepDelta = deepCount - expectedDeepChunks
            if (abs(deepDelta) >= 2) {
                if (deepCount > expectedDeepChunks) {
                    val lightMinutes = source.linghtMinute
                    val minutesToMove = deepDelta * 10
                    if (lightMinutes >= minutesToMove) {
                        source.deepMinute = source.deepMinute + minutesToMove
                        source.linghtMinute = lightMinutes - minutesToMove
                    }
                } else {
                    val deepMinutes = source.deepMinute
                    var deltaMinutes = -deepDelta
                    val minutesToMove = deltaMinutes * 10
                    if (deepMinutes >= minutesToMove) {
                        source.deepMinute = deepMinutes - minutesToMove
                        source.linghtMinute = source.linghtMinute + minutesToMove
                    }
                }
            }
        }

        // Ranges are written back. In the 3-bars-or-fewer case these are the values read above,
        // with minAwake set to 0.
        source.maxAwake = maxAwake
        source.minDeep = minDeep
        source.maxDeep = maxDeep
        source.maxLight = maxLight
        source.minLight = minLight
        source.minAwake = minAwake
        source.lineChartItemDataList = lineData
    }

    /**
     * Stores the sample list and the overall and per-stage value ranges of the current bars, then
     * relabels the leading bars from assleep_after. Any exception ends the method silently.
     */
    fun updateChartRanges() {
        val source = dataSource
        source.setSampleTabList(sampleList)
        try {
            var maxValue = 0f
            var minValue = 0f
            var minAwake = 0f
            var minLight = 0f
            var maxLight = 0f
            var maxAwake = 0f
            var minDeep = 0f
            var maxDeep = 0f

            // Because 0 marks a minimum as unset, a bar valued 0 makes the next bar's value the
            // minimum. Bars with no stage count only toward the overall range.
            for (item in barItems) {
                maxValue = maxOf(item.value, maxValue)
                if (minValue == 0f) {
                    minValue = item.value
                }
                minValue = minOf(item.value, minValue)

                if (Stages.AWAKE == item.stage) {
                    if (minAwake == 0f) {
                        minAwake = item.value
                    }
                    minAwake = minOf(item.value, minAwake)
                    maxAwake = maxOf(item.value, maxAwake)
                }
                if (Stages.LIGHT == item.stage) {
                    if (minLight == 0f) {
                        minLight = item.value
                    }
                    minLight = minOf(item.value, minLight)
                    maxLight = maxOf(item.value, maxLight)
                }
                if (Stages.DEEP == item.stage) {
                    if (minDeep == 0f) {
                        minDeep = item.value
                    }
                    minDeep = minOf(item.value, minDeep)
                    maxDeep = maxOf(item.value, maxDeep)
                }
            }

            source.maxVolume = maxValue
            source.minVolume = minValue
            source.minAwake = minAwake
            source.minLight = minLight
            source.maxLight = maxLight
            source.maxAwake = maxAwake
            source.minDeep = minDeep
            source.maxDeep = maxDeep

            // Leading bars are derived from the fall-asleep minutes at one bar per 10 minutes,
            // truncated, with 1 raised to 2.
            var awakeItems = (source.assleep_after * 0.1).toInt()
            if (awakeItems == 1) {
                awakeItems = 2
            }

            var index = 0
            while (index < barItems.size) {
                val item = barItems[index]
                // Bars below 80% of the leading count become AWAKE, and the rest up to the count
                // become LIGHT. For example, 58 minutes gives 5 bars: indices 0–3 are AWAKE
                // because they are below 4.0, and index 4 is LIGHT.
                if (index < awakeItems * 0.8) {
                    item.stage = Stages.AWAKE
                    item.color = context.resources.getColor(R.color.status_awake)
                }
                if (index >= awakeItems * 0.8 && index < awakeItems) {
                    item.stage = Stages.LIGHT
                    item.color = context.resources.getColor(R.color.status_light)
                }
                index++
            }
        } catch (exception: Exception) {
            return
        }
    }
}
