/*
 * Relays consent form events to the shared GdprState. Each callback logs under the splash
 * activity's tag and updates gdprFormLoaded. The load, load-failure and error callbacks also
 * publish to a state flow from a launched coroutine. Failures drop the activity, view and callback
 * references held by FormManager, along with its pending slot.
 */
package app.guide

import logging.Logger
import app.alarm.CoroutineLauncher
import consent.FormCallback
import consent.FormManager
import strings.StringDecoder
import kotlinx.coroutines.delay
import zalnoren.bratenia.cyritro.sleep.guide.SplashActivity

class GdprFormCallback(
    private val activity: SplashActivity
) : FormCallback {

    override fun onFormDismissed() {
        Logger.get(activity.tag).d(StringDecoder.decode("", ""))
        GdprState.gdprFormLoaded = false
    }

    override fun onFormLoaded() {
        Logger.get(activity.tag).d(StringDecoder.decode("", ""))
        GdprState.gdprFormLoaded = true
        CoroutineLauncher.launch {
            GdprState.formLoadedFlow.value = true
        }
    }

    override fun onFormLoadFailed(error: String) {
        Logger.get(activity.tag).d(StringDecoder.decode("", "") + error)

        // The flag below is set at once, well before this delayed cleanup runs.
        CoroutineLauncher.launch {
            // Release the form references after a grace period
            delay(8000)
            FormManager.get().let {
                it.activity = null
                it.formView = null
                it.callback = null

                FormManager.pending = null
            }
        }
        GdprState.gdprFormLoaded = false
        CoroutineLauncher.launch {
            GdprState.formLoadedFlow.value = false
        }
    }

    override fun onFormError(error: Int) {
        Logger.get(activity.tag).d(StringDecoder.decode("", "") + error)
        // Unlike a load failure, an error clears the references immediately and signals
        // formDismissedFlow instead of formLoadedFlow.
        FormManager.get().let {
            it.activity = null
            it.formView = null
            it.callback = null

            FormManager.pending = null
        }

        GdprState.gdprFormLoaded = false
        CoroutineLauncher.launch {
            GdprState.formDismissedFlow.value = true
        }
    }
}
