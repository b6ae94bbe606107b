// Stand-in for Firebase Remote Config's client (not served; no server here). A fetch succeeds
// without activating anything and every value reads as absent, so the code's defaults decide.
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configvalue.RemoteConfigValue
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class RemoteConfigClient {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor()
    var settings: RemoteConfigSettings? = null

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getValue(key: String): RemoteConfigValue = RemoteConfigValue(0, "")

    companion object {
        private val instance = RemoteConfigClient()

        @JvmStatic
        fun getInstance(): RemoteConfigClient = instance
    }
}
