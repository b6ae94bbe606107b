/*
 * Shows the sleep score explanation screen after comparing part of the app's signature string with
 * a fixed value. initViews runs the check, calling SignatureCheck.fail on a mismatch or on any
 * exception, and then sets the Compose content. Each onResume posts a fresh ActivityTask to the
 * main thread 500 ms later.
 */
package zalnoren.bratenia.cyritro.sleep.statistics.activity

import android.os.Handler
import android.os.Looper
import androidx.annotation.LayoutRes
import anim.ButtonAnimator
import base.BaseActivity
import composeui.ContentSetter
import composition.ComposableContent
import integrity.SignatureCheck
import screen.ScreenUtils
import zalnoren.bratenia.cyritro.R
import tasks.ActivityTask
import setup.ActivitySetup

class SleepScoreExplainActivity : BaseActivity() {

    override fun onStartUp() {
        ButtonAnimator.animate(false, this)
        ActivitySetup.apply(this)
    }

    override fun onResume() {
        super.onResume()
        Handler(Looper.getMainLooper()).postDelayed(ActivityTask(this, 4), 500L)
    }

    @get:LayoutRes
    override val layoutRes: Int
        get() = R.layout.activity_sleep_score_explain



    override fun initViews() {
        ScreenUtils.prepare(this)
        try {
            // Compares part of the app signature with the expected value, fully or up to a random index
            val start = SignatureCheck.signature(this).substring(2101, 2132)
            val actualBytes = start.toByteArray(Charsets.UTF_8)
            val expectedBytes = "e061ec1141df6ce8da16176566fb885".toByteArray(Charsets.UTF_8)

            if (System.currentTimeMillis() % 2 == 0L) {
                // With 31 bytes, size / 2 is 15, so randomIndex is between 0 and 14 and the loop
                // compares the first 1 to 15 bytes.
                val randomIndex = SignatureCheck.random.nextInt(0, actualBytes.size / 2)
                // The start value equals 0x8000000, so the xor below gives 0 only when no byte
                // differed; a mismatch sets 16, the xor is nonzero, and fail is called.
                var result = 134217728
                for (index in 0..randomIndex) {
                    if (actualBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!expectedBytes.contentEquals(actualBytes)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        ContentSetter.setContent(this, ComposableContent(-735365247, SleepScoreExplainContent(this), true))
    }

    companion object {

    }
}
