package viewmodel

import app.statistics.viewmodel.JournalViewModel
import com.peppa.widget.calendarview.Calendar
import kotlinx.coroutines.CoroutineScope
import zalnoren.bratenia.cyritro.sleep.db.model.UserDataSource
import kotlin.coroutines.Continuation

/** Marks each day that holds a night in the calendars (the scheme map, keyed by the day's text). */
class BuildSchemeTask(
    private val list: List<UserDataSource>?,
    private val viewModel: JournalViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val map = LinkedHashMap<String, Calendar>()
        list?.forEach {
            val day = Calendar.of(it.section_date)
            day.scheme = it.section_id.toString()
            map[day.toString()] = day
        }
        viewModel.schemeMap.postValue(map)
    }
}
