package time

import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

object FlowUtil {
    /** The day of [millis] as yyyyMMdd, e.g. 20240306. */
    fun toDateKey(millis: Long): Int {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
    }

    /** The flow without repeats: a tab goes on only when it changes. */
    fun <T> adapt(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
