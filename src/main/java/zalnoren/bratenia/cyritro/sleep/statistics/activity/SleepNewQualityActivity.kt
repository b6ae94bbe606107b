/*
 * Shows the sleep quality screen in Compose and starts loading its data from extras in the
 * launching Intent. The companion's invoke builds that Intent, and IntentExtra delegates read
 * extras back with defaults. initViews sets the content and runs SleepQualityLoadTask on the IO
 * dispatcher in the view model's scope, while observeFlows collects viewModel.g. A permission
 * result or a pending needsRefresh triggers viewModel.refresh, and onDestroy logs analyticsEvent
 * with the state's start and end times.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.activity

import actions.UiAction
import app.telemetry.EventLogger
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import collectors.StateCollector
import composebase.BaseComposeActivity
import composeui.ContentSetter
import composition.ComposableContent
import dialogs.DialogFactory
import extras.IntentExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import qualityvm.SleepQualityLoadTask
import qualityvm.SleepQualityViewModel
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.statistics.vm.SleepQualityState

class SleepNewQualityActivity : BaseComposeActivity() {

    companion object {

        init {
            // Decoded values are not kept
            androidx.appcompat.property.d.b("G0E-Xz5BMkE=", "9w7XH5ir")
            androidx.appcompat.property.d.b("CUFmX3dBOUEx", "VcE1LrpQ")
            androidx.appcompat.property.d.b("BFhhUnJfLkw8Qy9fKVV3TB9UWQ==", "URkYjlge")
        }

        val analyticsEvent =
            androidx.appcompat.property.d.b("AUUrUj9TLl8hRRlFNFQMUzFBG0liVB5DGUQHVDZfFFYWTlQ=", "FFwQLLSC")

        /**
         * Returns without starting anything when either the context or the timestamp is null.
         */
        operator fun invoke(context: Context?, shouldScroll: Boolean, timestamp: Long?) {
            if (timestamp == null || context == null) return
            val intent = Intent(context, SleepNewQualityActivity::class.java)
            intent.putExtra(
                androidx.appcompat.property.d.b("CUFmX3dBOUE=", "hI3PmX1r"),
                shouldScroll
            )
            intent.putExtra(
                androidx.appcompat.property.d.b("CUFmX3dBOUEx", "gdDgfRO1"),
                timestamp
            )
            context.startActivity(intent)
        }
    }

    val viewModel: SleepQualityViewModel by viewModels<SleepQualityViewModel>()

    private val shownFlag: Boolean by IntentExtra(
        androidx.appcompat.property.d.b("CUFmX3dBOUE=", "BKKp1QRy"),
        false
    )

    /**
     * Falls back to -1L when the Intent carries no such extra.
     */
    private val lastTimestamp: Long by IntentExtra(
        androidx.appcompat.property.d.b("CUFmX3dBOUEx", "IOehU88V"),
        -1L
    )

    private val secondaryFlag: Boolean by IntentExtra(
        androidx.appcompat.property.d.b("BFhhUnJfLkw8Qy9fKVV3TB9UWQ==", "DGe2rghQ"),
        false
    )

    /**
     * Set in onResume and read in onPause to log time on screen, for example a resume at 1000 and
     * a pause at 4500 log an elapsed 3500 ms.
     */
    var resumeTimeMillis: Long = 0L

    /**
     * onResume consumes this flag: it refreshes once and clears it, so a single set causes a
     * single refresh.
     */
    var needsRefresh = false

    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.activity_compose

    override val showsToolbar: Boolean
        get() = false

    override fun initViews() {
        ContentSetter.setContent(this, ComposableContent(1996911809, SleepQualityContent(this), true))
        // The delegated extras are read here on the main thread, and only the plain values are
        // passed into the background task.
        val viewModel = viewModel
        val shown = shownFlag
        val timestamp = lastTimestamp

        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = SleepQualityLoadTask(viewModel, shown, timestamp, null)
        )
    }

    override fun observeFlows() {
        lifecycleScope.launch {
            // Launched in lifecycleScope, so collection stops when the activity's lifecycle ends.
            viewModel.g.collect(StateCollector(this@SleepNewQualityActivity, 4))
        }
    }

    override fun onStartUp() {
    }

    override fun requiredPermissions(): Array<String> {
        return arrayOf(androidx.appcompat.property.d.b("I3IIbRN1C18HcDJyFmQ2ZA==", "z5671rp0"))
    }

    override fun onEvent(event: String, vararg args: Any) {
        if (event == androidx.appcompat.property.d.b("I3IIbRN1C18HcDJyFmQ2ZA==", "QWmYy1ah")) {
            // The dialog is shown only when the factory returns one; a null result is skipped, but
            // the UiAction is still sent.
            val dialog = DialogFactory.create(false, this)
            dialog?.show()
            viewModel.h(UiAction(2))
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Re-checks the permission with checkSelfPermission instead of reading grantResults,
        // choosing the permission name by whether the device runs API 31 or later. A result of 0
        // is PackageManager.PERMISSION_GRANTED, so refresh runs only when the permission is held.
        if (requestCode == 4081) {
            val perm = if (Build.VERSION.SDK_INT >= 31)
                androidx.appcompat.property.d.b("IG5RclxpCS4FZRZtEXNFaTluHUEvQw9TCV8aTyhSEkUeTHpDclQkT04=", "fxCYZYiA")
            else
                androidx.appcompat.property.d.b("IG5RclxpCS4FZRZtEXNFaTluHUEvQw9TZV81SQRFE0wOQ3RUek9O", "Dpwi6sJL")
            val code = ContextCompat.checkSelfPermission(this, perm)
            if (code == 0) {
                viewModel.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            viewModel.refresh()
            needsRefresh = false
        }
        resumeTimeMillis = System.currentTimeMillis()
        Logger.log(androidx.appcompat.property.d.b("EWFSZRN2BHMcYghlWGFCIA==", "gGsbRcgF") + resumeTimeMillis)
    }

    override fun onPause() {
        super.onPause()
        val currentTimeMillis = System.currentTimeMillis()
        val elapsed = currentTimeMillis - resumeTimeMillis
        Logger.log(
            androidx.appcompat.property.d.b("A2EKZVppCHYbczxiG2VzYREg", "wqJU5kO1") + currentTimeMillis +
                androidx.appcompat.property.d.b("YCBFaQJpGmwrIB51NWEgaSVuRT0g", "EiL3qxFv") + elapsed +
                androidx.appcompat.property.d.b("YW1z", "Ff8Qm6MM")
        )
    }

    override fun onDestroy() {
        // The current value is cast to SleepQualityState; a value of any other type makes the cast
        // throw before the event is logged and before super.onDestroy runs.
        val startDate = (viewModel.e.a.value as SleepQualityState).startTime
        val endDate = (viewModel.e.a.value as SleepQualityState).endTime
        EventLogger.instance.logEvent(analyticsEvent, Pair(startDate, endDate))
        super.onDestroy()
    }


}
