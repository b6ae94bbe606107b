package app.iap

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import zalnoren.bratenia.cyritro.sleep.R

/** Fades the guide paywall page's content in when the page shows. */
class LoadGuideCoroutine(private val fragment: IapGuideFragment, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val root = fragment.findCachedViewById(R.id.root_view) ?: return
        root.alpha = 0f
        root.animate().alpha(1f).setDuration(600).start()
    }
}
