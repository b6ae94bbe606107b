package zalnoren.bratenia.cyritro.sleep.guide

import android.content.Context
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import integrity.SignatureCheck
import java.util.Arrays
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.ScreenStyle
import viewmodel.GuideLoadingViewModel
import zalnoren.bratenia.cyritro.sleep.R

class GuideLoadingActivity : BaseActivity() {
    private val viewModel: GuideLoadingViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_guide_loading

    // Back navigation is ignored while loading.
    override fun onBackPressed() {
    }

    override fun setupCompose() {
        val context = this@GuideLoadingActivity

        ScreenStyle.apply(context)

        // Compares a slice of the signing data with the expected value; a mismatch aborts.
        try {
            val realBytes = SignatureCheck.signature(context).substring(2783, 2814).toByteArray()
            val fakeBytes = "6a7f7f0f7f723fb9f74ca9f065ea0a4".toByteArray()
            val isChanged = if (System.currentTimeMillis() % 2 == 0L) {
                var isSame = 0
                val end = SignatureCheck.random.nextInt(0, realBytes.size / 2)
                var i = 0
                while (true) {
                    if (i > end) {
                        isSame = 134217728
                        break
                    }

                    if (realBytes[i] != fakeBytes[i]) {
                        isSame = 16
                        break
                    }
                    i++
                }
                (isSame xor 134217728) != 0
            } else {
                !Arrays.equals(fakeBytes, realBytes)
            }

            if (isChanged) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }

        setContent {
            Surface {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            LaunchedEffect(Unit) {
                delay(1500)
            }
        }
    }

    override fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.g.collect {
                finish()
            }
        }
    }

    override fun onSetupComplete() {
    }

    object Starter {
        fun start(context: Context) {
            val intent = Intent(context, GuideLoadingActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }
}
