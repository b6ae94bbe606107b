package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that the pages' loading work runs on. */
object AppDispatchers {
    @JvmStatic
    val worker: CoroutineDispatcher get() = Dispatchers.IO
}
