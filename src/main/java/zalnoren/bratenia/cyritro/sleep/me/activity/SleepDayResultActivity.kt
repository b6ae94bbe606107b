package zalnoren.bratenia.cyritro.sleep.me.activity

import androidx.activity.compose.setContent
import androidx.appcompat.property.d
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import base.BaseActivity
import data.SleepResultStore
import helper.ActivityHelper
import prefs.SleepSettings
import screen.ScreenAdapter
import security.SignatureVerifier
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimalResult
import display.StatusBarUtils
import java.util.Arrays

class SleepDayResultActivity : BaseActivity() {
    companion object {
        @JvmField
        val EXTRA_SHOW_FLAG: String = d.b("", "")

        @JvmField
        val EXTRA_DAY_INDEX: String = d.b("", "")
    }

    override fun initView() {
        StatusBarUtils.setStatusBar(false, this)
        ScreenAdapter.adapt(this)
    }

    override fun onBack() {
        finish()
    }

    override fun getLayoutId() = R.layout.activity_third

    override fun setupContent() {
        ActivityHelper.setup(this)

        // Compares part of the signing certificate with the expected value; any mismatch ends the app.
        try {
            val signaturePart = SignatureVerifier.getSignature(this).substring(679, 710)
            val actual = signaturePart.toByteArray(Charsets.UTF_8)
            val expected = "00382020f003082020a0282020100bd".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val checkLength = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var i = 0
                var state: Int
                while (true) {
                    if (i > checkLength) {
                        state = 134217728
                        break
                    }
                    if (actual[i] != expected[i]) {
                        state = 16
                        break
                    }
                    i++
                }
                if ((state xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }

        val showPrivacyFlag = intent.getBooleanExtra(EXTRA_SHOW_FLAG, false)
        val dayIndex = intent.getIntExtra(EXTRA_DAY_INDEX, 1)
        setContent {
            val result: SleepAnimalResult? = if (dayIndex == 5 && SleepSettings.debugDataEnabled) {
                SleepResultStore.loadDebugResult(this)
            } else {
                null
            }
            val resultState = produceState(initialValue = result, key1 = dayIndex) {
                loadDayResult(dayIndex, this@SleepDayResultActivity)
            }
            Surface(modifier = Modifier.fillMaxSize()) {
                SleepDayResultScreen(showPrivacyFlag, dayIndex, this@SleepDayResultActivity, resultState)
            }
        }
    }
}
