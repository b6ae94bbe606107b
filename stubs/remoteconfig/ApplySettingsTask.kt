// Stand-in for Firebase Remote Config's settings task (not served): it hands the settings to the client.
package remoteconfig

import java.util.concurrent.Callable

class ApplySettingsTask(private val client: RemoteConfigClient, private val settings: RemoteConfigSettings) :
    Callable<Void?> {
    override fun call(): Void? {
        client.settings = settings
        return null
    }
}
