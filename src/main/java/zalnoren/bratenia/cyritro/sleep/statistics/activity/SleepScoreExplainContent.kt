/*
 * A static page: a title row with back and one paragraph from resources on the shared background,
 * with no data loaded and no state.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import zalnoren.bratenia.cyritro.sleep.R

/** The score's explanation: what the night's score out of 100 rests on. */
@Suppress("FunctionName")
fun SleepScoreExplainContent(activity: SleepScoreExplainActivity): @Composable () -> Unit = {
    Column(Modifier.fillMaxSize().background(PageBackground)) {
        // The same string titles this page and describes the quality page's info icon.
        TitleRow(activity, stringResource(R.string.result_score_explain))
        Text(stringResource(R.string.result_score_explain_text), color = Color.White, modifier = Modifier.padding(16.dp))
    }
}
