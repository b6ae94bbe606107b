/*
 * Shows a Compose share image for a SleepAnimal read from the launching intent, or for the stored
 * config value if none is read. setupWindow turns off light system bars and applies the window
 * style. setUpContent runs the APK and install checks before it reads the extra.
 */
package zalnoren.bratenia.cyritro.sleep.me.activity

import androidx.activity.compose.setContent
import androidx.appcompat.property.d
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import apkcheck.ApkChecker
import base.BaseComposeActivity
import installcheck.InstallChecker
import sleepdata.SleepDataManager
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.util.SleepAnimal
import systembar.SystemBarHelper
import windowutil.WindowHelper

class ShareImageActivity : BaseComposeActivity() {
    companion object {
        val EXTRA_ANIMAL: String = d.b("Ek4kTTtM", "bP54yme1")
    }

    override fun setupWindow() {
        SystemBarHelper.setLightBars(false, this)
        WindowHelper.applyWindowStyle(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notification_setting
    }

    override fun setUpContent() {
        ApkChecker.check(this)
        InstallChecker.check(this)
        // valueOf throws for a name that is not a SleepAnimal, and runCatching turns that into
        // null. An unknown name is therefore handled like a missing extra.
        var animal: SleepAnimal? = intent.getStringExtra(EXTRA_ANIMAL)?.let {
            runCatching { SleepAnimal.valueOf(it) }.getOrNull()
        }
        // Fall back to the stored animal when the extra is missing or invalid
        if (animal == null) {
            animal = SleepDataManager.getConfig(this).animal
        }
        setContent {
            Surface(modifier = Modifier.fillMaxSize()) {
                ShareImageContent(animal, this@ShareImageActivity)
            }
        }

    }
}
