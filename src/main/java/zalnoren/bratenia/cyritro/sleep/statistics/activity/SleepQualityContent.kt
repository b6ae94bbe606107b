/*
 * Builds the quality page from the activity's view model state, collected as Compose state so the
 * page redraws on each new value. It reads scoreData, the start time, minutes asleep and the wake
 * count. The deep and REM rows appear only when the score reports those stages. The info icon
 * sends UiAction(1) to the view model's h. At the bottom, a canvas draws one bar for each score
 * entry.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.activity

import actions.UiAction
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import zalnoren.bratenia.cyritro.sleep.R
import java.text.DateFormat
import java.util.Date

/**
 * The quality page of a night: its score, the figures that the score rests on (time asleep, the
 * deep and REM shares, the wake-ups) and the scores of the last seven nights. The mark beside the
 * score opens its explanation.
 */
@Suppress("FunctionName")
fun SleepQualityContent(activity: SleepNewQualityActivity): @Composable () -> Unit = {
    val state by activity.viewModel.e.a.collectAsState()
    val score = state.scoreData
    Column(Modifier.fillMaxSize().background(PageBackground).verticalScroll(rememberScrollState())) {
        // The night's start as a medium date in the device's default locale.
        TitleRow(activity, DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(state.startTime)))
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.result_sleep_score), color = Color.White)
                // toInt truncates, so a score of 82.9 shows as 82.
                Text(number(score.score.toInt()), color = Color.White, fontSize = 48.sp)
            }
            ResultIcon(R.drawable.result_info, stringResource(R.string.result_score_explain)) {
                // Nothing opens here; action 1 goes to the view model, which decides what follows.
                activity.viewModel.h(UiAction(1))
            }
        }
        FigureRow(stringResource(R.string.duration), minutesLabel(activity, state.durationMinutes))
        // A missing stage hides its row rather than showing 0%.
        if (score.hasDeepSleep) {
            FigureRow(stringResource(R.string.iap_stage_deep), percent(score.deepScore), colorResource(R.color.status_deep))
        }
        if (score.hasRemSleep) {
            FigureRow(stringResource(R.string.iap_stage_rem), percent(score.remScore), colorResource(R.color.result_stage_rem))
        }
        FigureRow(stringResource(R.string.result_wake_count), number(state.wakeCount), colorResource(R.color.status_awake))
        Text(stringResource(R.string.result_recent_scores), color = Color.White, modifier = Modifier.padding(16.dp))
        val bar = colorResource(R.color.status_light)
        Canvas(Modifier.fillMaxWidth().height(120.dp).padding(horizontal = 16.dp)) {
            // Each entry gets an equal share of the width; with no entries the slot is infinite,
            // but nothing is drawn.
            val slot = size.width / score.entries.size
            score.entries.forEachIndexed { i, entry ->
                val height = size.height * (entry.y / 100f).coerceIn(0f, 1f)
                // Each bar is half a slot wide and inset by a quarter slot, so it sits centred;
                // its top is height minus bar height because y grows downward. With 7 entries on
                // 700 px, bar 1 spans x 125 to 175.
                drawRect(bar, Offset(i * slot + slot / 4, size.height - height), Size(slot / 2, height))
            }
        }
    }
}

/**
 * Truncates rather than rounds: 33.7 gives "33%".
 */
private fun percent(value: Float) = number(value.toInt()) + "%"
