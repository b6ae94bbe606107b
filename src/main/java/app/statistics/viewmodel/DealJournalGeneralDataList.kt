/*
 * Turns one sleep record into the two data sets the journal screen shows and posts both to the
 * view model's live data. The first is a list of six summary tiles: time in bed, time asleep,
 * bedtime, wake time, minutes until asleep and base noise level. The second is a set of deep,
 * light, awake and REM shares. Before those shares are computed, the stage minutes are adjusted to
 * add up to the recorded sleep duration. It also holds an optional label for any shortfall against
 * the sleep goal. Nothing is posted when the record is null.
 */
package app.statistics.viewmodel

import android.content.Context
import app.alarm.SleepUtils
import strings.StringDecoder
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.audio.Stages
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JournalGeneralDataBean
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralSleepStageDataBean as JournalSleepStageDataBean
import zalnoren.bratenia.cyritro.sleep.statistics.viewmodel.JounralStageDataBean as JournalStageDataBean

fun dealJournalGeneralDataList(
    userDataSource: UserDataSource?,
    context: Context?,
    viewModel: JournalViewModel
) {
    if (userDataSource != null) {
        // Each timestamp is truncated to whole minutes before subtracting, so the value passed on
        // is a count of minutes, not milliseconds.
        val originDuration =
            userDataSource.section_end_date / 60000L - userDataSource.section_date / 60000L
        val inBedDuration = SleepUtils.formatMillisLabel(context, originDuration)
        // Runs before assleep and assleep_after are read below.
        userDataSource.checkInbedAndAssleep()
        val goBedTime = Calendar.getInstance()
        goBedTime.timeInMillis = userDataSource.section_date

        val goBedH = goBedTime.get(Calendar.HOUR_OF_DAY)
        val goBedM = goBedTime.get(Calendar.MINUTE)

        // Zero-pads hour and minute so that, for example, 7:05 becomes "07:05" before reformatDate
        // is applied.
        val goBedText = "${
            if (goBedH < 10) {
                "0$goBedH"
            } else {
                goBedH.toString()
            }
        }:${
            if (goBedM < 10) {
                "0$goBedM"
            } else {
                goBedM.toString()
            }
        }"
        val backBedTime = Calendar.getInstance()
        backBedTime.timeInMillis = userDataSource.section_end_date

        val backBedH = backBedTime.get(Calendar.HOUR_OF_DAY)
        val backBedM = backBedTime.get(Calendar.MINUTE)

        val backBedText = "${
            if (backBedH < 10) {
                "0$backBedH"
            } else {
                backBedH.toString()
            }
        }:${
            if (backBedM < 10) {
                "0$backBedM"
            } else {
                backBedM.toString()
            }
        }"

        // Every tile uses section_date as its last argument, and falls back to the decoded text
        // when there is no context.
        val inBedData = JournalGeneralDataBean(
            R.drawable.ic_icon_journal_bed,
            R.color.jounral_bed_icon_color,
            inBedDuration,
            context?.getString(R.string.in_bed) ?: StringDecoder.decode(
                "",
                ""
            ),
            userDataSource.section_date
        )
        val asleepTime = SleepUtils.formatMinutesLabel(userDataSource.assleep, context)
        val asleepData = JournalGeneralDataBean(
            R.drawable.ic_icon_journal_asleep,
            R.color.jounral_assleep_icon_color,
            asleepTime,
            context?.getString(R.string.asleep) ?: StringDecoder.decode(
                "",
                ""
            ),
            userDataSource.section_date
        )
        // The tile order is fixed by the add calls: in bed, asleep, went to bed, woke up, asleep
        // after, noise.
        val journalBeans = ArrayList<JournalGeneralDataBean>()
        journalBeans.add(inBedData)
        journalBeans.add(asleepData)

        val goBedData = JournalGeneralDataBean(
            R.drawable.ic_icon_journal_sleep,
            R.color.jounral_went_icon_color,
            SleepUtils.reformatDate(goBedText),
            context?.getString(R.string.went_to_bed) ?: StringDecoder.decode(
                "",
                ""
            ),
            userDataSource.section_date
        )
        journalBeans.add(goBedData)
        val backBedData = JournalGeneralDataBean(
            R.drawable.ic_icon_journal_woke,
            R.color.jounral_woke_icon_color,
            SleepUtils.reformatDate(backBedText),
            context?.getString(R.string.woke_up) ?: StringDecoder.decode(
                "",
                ""
            ),
            userDataSource.section_date
        )
        journalBeans.add(backBedData)

        val astimeTime = SleepUtils.formatMinutesLabel(userDataSource.assleep_after, context)
        val aftertimeData = JournalGeneralDataBean(
            R.drawable.ic_icon_journal_after,
            R.color.jounral_after_icon_color,
            astimeTime,
            com.bumptech.glide.e_2.appContext().getString(R.string.asleep_after),
            userDataSource.section_date
        )
        journalBeans.add(aftertimeData)

        // base_db is converted to Int before formatting, so any fractional part is dropped.
        val baseDbStr =
            "${SleepUtils.formatNumber(userDataSource.base_db.toInt())}${StringDecoder.decode("", "")}"
        val sleepNoiseData = JournalGeneralDataBean(
            R.drawable.ic_icon_journal_noise,
            R.color.jounral_snore_icon_color,
            baseDbStr,
            context?.getString(R.string.sleep_noise_title) ?: StringDecoder.decode(
                "",
                ""
            ),
            userDataSource.section_date
        )
        journalBeans.add(sleepNoiseData)
        // The summary tiles are posted before the stage data is computed.
        viewModel.generalDataLive.postValue(journalBeans)

        var awakemins = userDataSource.awakeMinute
        var allTime =
            userDataSource.deepMinute + userDataSource.linghtMinute + awakemins + userDataSource.remMinute
        val sleepduMins = userDataSource.sleepDuration

        // If no stage minutes are recorded but a duration exists, one awake minute is invented, so
        // the awake share becomes 1.0 instead of all shares being 0.
        if (allTime == 0) {
            if (sleepduMins != 0L) {
                allTime = 1
                awakemins = 1
            }
        } else {
            // Makes the stage total equal sleepDuration, with any difference absorbed into awake
            // minutes. For example, stages of 430 against a duration of 420 give both values minus
            // 10. A total of 400 against 420 gives both values plus 20 through the abs step.
            if (allTime.toLong() != sleepduMins) {
                try {
                    if (allTime.toLong() > sleepduMins) {
                        val m = (allTime.toLong() - sleepduMins).toInt()
                        allTime -= m
                        awakemins -= m
                    }

                    val abs: Int = Math.abs((allTime - sleepduMins).toInt())
                    allTime += abs
                    awakemins += abs
                } catch (e: java.lang.Exception) {
                }
            }
        }
        // Never divide by zero when no stage minutes are recorded
        val totalTime = if (allTime != 0) allTime else 1
        val deepTime = SleepUtils.formatMinutesLabel(userDataSource.deepMinute, context)
        // Each share is its minutes over the total, rounded half up to two places. For example, 95
        // deep minutes of 420 gives 0.226, which becomes 0.23.
        val deepFloat = BigDecimal(
            userDataSource.deepMinute / totalTime.toDouble()
        ).setScale(2, RoundingMode.HALF_UP).toFloat()

        val deepMinuteData = JournalStageDataBean(
            deepFloat,
            Stages.DEEP,
            deepTime
        )

        val lightTime =
            SleepUtils.formatMinutesLabel(userDataSource.linghtMinute, context)
        val lightFloat = BigDecimal(
            userDataSource.linghtMinute / totalTime.toDouble()
        ).setScale(2, RoundingMode.HALF_UP).toFloat()
        val lightMinuteData = JournalStageDataBean(
            lightFloat,
            Stages.LIGHT,
            lightTime
        )

        val awakeTime = SleepUtils.formatMinutesLabel(awakemins, context)
        val awakeFloat = BigDecimal(
            awakemins / totalTime.toDouble()
        ).setScale(2, RoundingMode.HALF_UP).toFloat()
        val wakeBean = JournalStageDataBean(
            awakeFloat,
            Stages.AWAKE,
            awakeTime
        )
        // The stage order in the list is deep, light, awake, REM.
        val beans = ArrayList<JournalStageDataBean>()
        val remFloat =
            BigDecimal(userDataSource.remMinute / totalTime.toDouble()).setScale(2, RoundingMode.HALF_UP)
                .toFloat()
        val remBean = JournalStageDataBean(remFloat, Stages.REM, SleepUtils.formatMinutesLabel(userDataSource.remMinute, context))

        beans.add(deepMinuteData)
        beans.add(lightMinuteData)
        beans.add(wakeBean)
        beans.add(remBean)

        // Stays the decoded default unless a goal shortfall is found below.
        var deText = StringDecoder.decode("", "")
        // After the adjustment above, totalTime normally equals sleepDuration, so this gives the
        // minutes not spent awake.
        val sleepDurationTime = totalTime - awakemins
        val goalDuration = userDataSource.sleep_goals
        // A goal of -1 is skipped, and so is a fall-asleep duration under 30.
        if (goalDuration.toInt() != -1) {
            if (userDataSource.dur_fall_sleep >= 30) {
                // Only a negative difference is labelled. For example, 400 minutes slept against a
                // 480 goal gives -80, while meeting the goal leaves the default text.
                val munties = (sleepDurationTime - goalDuration).toInt()
                if (munties < 0) {
                    deText = SleepUtils.formatMinutesLabel(munties, context)
                }
            }
        }

        val journalSleepStageDataBean = JournalSleepStageDataBean(
            beans,
            userDataSource.remMinute,
            deText
        )
        // The posted bean also carries the raw REM minutes next to the share list and the goal
        // text.
        viewModel.stageDataLive.postValue(journalSleepStageDataBean)
    }
}
