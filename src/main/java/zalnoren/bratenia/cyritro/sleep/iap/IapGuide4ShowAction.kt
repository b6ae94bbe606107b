package zalnoren.bratenia.cyritro.sleep.iap

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Fades the last guide paywall page's content in when the page shows. */
class IapGuide4ShowAction(private val fragment: IapGuide4Fragment, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val root = fragment.binding.rootLayout
        root.alpha = 0f
        root.animate().alpha(1f).setDuration(600).start()
    }
}
