package zalnoren.bratenia.cyritro.sleep.iap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The guide's paywall: shows the paywall as opened from the guide, which goes on to the main screen. */
class GuideIapActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IapActivity.start(IapActivity.SOURCE_GUIDE, this)
        finish()
    }
}
