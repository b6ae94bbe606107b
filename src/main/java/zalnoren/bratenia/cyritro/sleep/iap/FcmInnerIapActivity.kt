package zalnoren.bratenia.cyritro.sleep.iap

import androidx.activity.viewModels
import androidx.appcompat.property.d
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope

import analytics.Analytics
import base.BaseActivity
import config.ConfigStore
import display.StatusBarUtils
import guard.AppGuard
import integrity.SignatureCheck
import model.ToastMessage
import referrer.ReferrerReporter
import review.ReviewHelper
import screen.NavigationBarUtils
import toast.TopToast
import ui.setScreenContent
import viewmodel.FcmInnerIapAction
import viewmodel.FcmInnerIapViewModel

import java.nio.charset.Charset
import java.util.Arrays

import kotlin.random.Random

import kotlinx.coroutines.launch

import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.util.reminder.ReminderHelper

class FcmInnerIapActivity : BaseActivity() {
    private var needsRestart = false

    private val sourceTag = d.b("", "")
    private val pageTag = d.b("", "")
    private val entryTag = d.b("", "")
    private val viewModel: FcmInnerIapViewModel by viewModels<FcmInnerIapViewModel>()


    companion object {

        fun openAndFinish(activity: FcmInnerIapActivity, trackSubscribe: Boolean) {
            IapConstants.enabled = true
            TopToast.show(
                TopToast.create(
                    activity,
                    ToastMessage(activity.getString(R.string.iap_fcm_subscribed), true)
                )
            )

            activity.finish()

            if (trackSubscribe) {
                ReminderHelper.getUserType(activity, true)
                if (Analytics.referrer != "") {
                    ReferrerReporter.report(Analytics.referrer)
                }
                Analytics.logSubscribed(
                    activity,
                    26,
                    false,
                    false
                )
                Analytics.logSubscribeSource(
                    activity,
                    true,
                    26,
                    true
                )
                Analytics.logEvent(activity, activity.entryTag, "")
            }

            ReviewHelper.getInstance().track(d.b("", ""), 14)
        }
    }

    override fun getTrackedEvents(): Array<String> {
        return arrayOf(d.b("", ""))
    }

    override fun onEvent(event: String, vararg args: Any) {
        when (event) {
            d.b("", "") -> {
                finish()
            }
        }
    }


    override fun loadContent() {
        AppGuard.init(this)
        // Verify the app signature: either a random-length prefix or the whole value
        try {
            val txt = SignatureCheck.getSignature(this).substring(840, 871)
            val charset: Charset = Charsets.UTF_8
            val bytes = txt.toByteArray(charset)
            val expected = "764cd75a7de28ff6356f79bdb52d412".toByteArray(charset)
            if (System.currentTimeMillis() % 2 == 0L) {
                val random: Random = SignatureCheck.random
                val limit = random.nextInt(0, bytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        // IAP
        if (ConfigStore.get(d.b("", "")) == null) {
            IapConstants.init(applicationContext, null)
        }
        setScreenContent {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                FcmInnerIapScreen(this@FcmInnerIapActivity, viewModel)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_no_iap_fcm
    }

    override fun initView() {
        StatusBarUtils.setup(this)
        NavigationBarUtils.hide(this)
    }

    override fun observe() {
        lifecycleScope.launch {
            viewModel.g.collect { success ->
                openAndFinish(this@FcmInnerIapActivity, success)
            }
        }
    }

    override fun onClose() {
        try {
            Analytics.logPageClose(this, 26, true)
            Analytics.logEvent(this, pageTag, "")
            super.onClose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.dispatch(FcmInnerIapAction.Restart)
        if (needsRestart) {
            try {
                NavigationBarUtils.hide(this)
                needsRestart = false
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.dispatch(FcmInnerIapAction.Stop(0))
    }

    override fun onDestroy() {
        super.onDestroy()
        ReviewHelper.getInstance().track(d.b("", ""))
    }

}
