package zalnoren.bratenia.cyritro.sleep.statistics.activity

import android.app.Activity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import database.DbHolder
import entity.SleepRecord2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource

/**
 * The stages page of the night named by the intent's [EXTRA_TIMESTAMP]: the night's stages over
 * time (awake at the top, deep at the bottom) and each stage's share and minutes.
 */
object SleepStagesContent {
    /** The night's start, as SleepNewQualityActivity's starter names it. */
    const val EXTRA_TIMESTAMP = "timestamp"

    /** Stage codes of a night's stage list, in the order that the page lists them. */
    val order = intArrayOf(2, 1, 0, 3)

    val content: @Composable () -> Unit = { StagesPage(stacked = false) }

    /**
     * The deep, light, awake and REM shares of [night] in whole percent. Each share is rounded;
     * where the rounded shares do not add up to 100, the largest share takes the difference. A
     * night without stage minutes has no shares (all 0).
     */
    fun percentages(night: UserDataSource): IntArray {
        val minutes = intArrayOf(night.deepMinute, night.linghtMinute, night.awakeMinute, night.remMinute)
        val total = minutes.sum()
        if (total <= 0) return IntArray(4)
        val shares = IntArray(4) { Math.round(minutes[it] * 100f / total) }
        val largest = shares.indices.maxByOrNull { shares[it] }!!
        shares[largest] += 100 - shares.sum()
        return shares
    }

    internal fun minutesOf(night: UserDataSource) =
        intArrayOf(night.deepMinute, night.linghtMinute, night.awakeMinute, night.remMinute)

    internal fun stagesOf(night: UserDataSource) = night.userSleepData.barChartItemStageArray.orEmpty()
        .split(',').mapNotNull { it.trim().toIntOrNull() }
}

/** The stages page in its second form: the shares as one stacked bar instead of the stages over time. */
object SleepStagesV2Content {
    val content: @Composable () -> Unit = { StagesPage(stacked = true) }
}

@Composable
private fun StagesPage(stacked: Boolean) {
    val activity = LocalContext.current as Activity
    val timestamp = activity.intent.getLongExtra(SleepStagesContent.EXTRA_TIMESTAMP, -1L)
    val night by produceState<UserDataSource?>(null, timestamp) {
        value = withContext(Dispatchers.IO) {
            (DbHolder.session?.sleepDataDao?.load(timestamp) as SleepRecord2?)?.let { UserDataSource(it) }
        }
    }
    val colors = listOf(
        colorResource(R.color.status_deep), colorResource(R.color.status_light),
        colorResource(R.color.status_awake), colorResource(R.color.result_stage_rem)
    )
    val labels = listOf(
        stringResource(R.string.iap_stage_deep), stringResource(R.string.iap_stage_light),
        stringResource(R.string.iap_stage_awake), stringResource(R.string.iap_stage_rem)
    )
    Column(Modifier.fillMaxSize().background(PageBackground)) {
        TitleRow(activity, stringResource(R.string.result_sleep_stages))
        val current = night ?: return@Column
        val shares = SleepStagesContent.percentages(current)
        val minutes = SleepStagesContent.minutesOf(current)
        val stages = SleepStagesContent.stagesOf(current)
        Canvas(Modifier.fillMaxWidth().height(160.dp).padding(16.dp)) {
            if (stacked) {
                var x = 0f
                shares.forEachIndexed { i, share ->
                    val width = size.width * share / 100f
                    drawRect(colors[i], Offset(x, 0f), Size(width, size.height))
                    x += width
                }
            } else if (stages.isNotEmpty()) {
                // rows from the top: awake, REM, light, deep
                val rowOf = mapOf(0 to 0, 3 to 1, 1 to 2, 2 to 3)
                val slot = size.width / stages.size
                val row = size.height / 4
                stages.forEachIndexed { i, stage ->
                    val index = SleepStagesContent.order.indexOf(stage)
                    if (index >= 0) {
                        drawRect(colors[index], Offset(i * slot, row * rowOf.getValue(stage)), Size(slot, row))
                    }
                }
            }
        }
        for (i in 0 until 4) {
            FigureRow(
                labels[i],
                number(shares[i]) + "% · " + minutesLabel(activity, minutes[i]),
                colors[i]
            )
        }
    }
}

