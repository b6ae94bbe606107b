package data

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimal
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimalResult

/** The option last chosen in the sleep-day debug screen's goal dialog, for whoever watches it. */
object SleepResultStore {
    val selectedOption = MutableSharedFlow<Int>(replay = 1)

    /** The debug screen's fifth-day result: the animal of the option last chosen, eight hours asleep. */
    fun loadDebugResult(context: Context): SleepAnimalResult {
        val animal = SleepAnimal.entries[(selectedOption.replayCache.lastOrNull() ?: 0) % SleepAnimal.entries.size]
        return SleepAnimalResult(animal, context.getString(animal.title), null, 8 * 3_600_000)
    }
}
