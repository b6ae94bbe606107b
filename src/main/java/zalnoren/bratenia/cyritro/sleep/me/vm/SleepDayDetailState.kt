package zalnoren.bratenia.cyritro.sleep.me.vm

import androidx.appcompat.framework.base.State
import kotlinx.parcelize.Parcelize
import prefs.RecordPrefs
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimal
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimalResult

@Parcelize
data class SleepDayDetailState(
    val animal: SleepAnimal? = null,
    val result: SleepAnimalResult? = null,
    val selectedDay: Int = 0,
    val highlightedDays: List<Int> = emptyList(),
    val isExpanded: Boolean = false,
    val styleRes: Int = R.style.AppBottomSheetDialogTheme,
    val isRefreshing: Boolean = false,
    val dayNodes: List<DayNodeUiModel> = emptyList(),
    val isFirstLaunch: Boolean = RecordPrefs.lastRecordTime == 0L,
) : State
