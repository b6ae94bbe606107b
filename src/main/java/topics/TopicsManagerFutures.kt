/*
 * Exposes a future-returning entry point for a topics request. Api33Ext4JavaImpl keeps the given
 * TopicsManagerImpl. Its getTopicsAsync runs topicsManager.d(request) inside a coroutine scope
 * built from DispatcherLoader.dispatcher and returns the wrapped result as b_2<TopicsResponse>.
 */
package topics

import androidx.fragment.app.j_2
import com.android.billingclient.api.f0_2
import com.google.common.util.concurrent.b_2
import coroutines.CoroutineScopes
import coroutines.DispatcherRegistry
import dispatch.DispatcherLoader
import topicsapi.TopicsManagerImpl
import topicsapi.TopicsRequest
import topicsapi.TopicsResponse

/** Helper class to call topics API */
public abstract class TopicsManagerFutures {

  public class Api33Ext4JavaImpl(
    topicsManager: TopicsManagerImpl,
  ) : TopicsManagerFutures() {
    public val topicsManager: j_2 = topicsManager

    public fun getTopicsAsync(request: TopicsRequest):
        b_2<TopicsResponse> {
      val dispatcher = DispatcherRegistry.dispatcher
      return f0_2.a(
        com.google.gson.internal.j_2.c(CoroutineScopes.of(DispatcherLoader.dispatcher), null, { topicsManager.d(request) },
          3))
    }
  }
}
