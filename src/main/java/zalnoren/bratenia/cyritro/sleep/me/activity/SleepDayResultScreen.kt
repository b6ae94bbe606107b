package zalnoren.bratenia.cyritro.sleep.me.activity

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import sleepdata.SleepDataManager
import theme.FamilyPurple
import zalnoren.bratenia.cyritro.sleep.me.screen.IncentiveContent
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimalResult

/** The reward of sleep day [day]; on the fifth, the sleep animal of [result] once it is loaded. Close and "get" leave. */
@Composable
fun SleepDayResultScreen(showPrivacy: Boolean, day: Int, activity: Activity, result: State<SleepAnimalResult?>) {
    Box(Modifier.fillMaxSize()) {
        IncentiveContent(day = day, onClose = { activity.finish() }, onGetClick = { activity.finish() })
        result.value?.let {
            Text(
                text = stringResource(it.sleepAnimal.title),
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp),
                style = FamilyPurple.copy(fontSize = 28.sp, color = Color.White)
            )
        }
    }
}

/** Loads the result of sleep day [day]: from the fifth on, the sleep animal of the saved nights. */
fun ProduceStateScope<SleepAnimalResult?>.loadDayResult(day: Int, context: Context) {
    if (day >= SleepDataManager.DAYS) SleepDataManager.resultOf(context)?.let { value = it }
}
