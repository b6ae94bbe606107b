package prompt

import android.Manifest
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import zalnoren.bratenia.cyritro.sleep.hometracker.activity.MainActivity

/**
 * The notification prompt's grant button: asks for the notification permission; MainActivity's
 * result for requestCode goes on to the exact-alarm setting.
 */
class NotificationPromptListener(private val activity: MainActivity, private val requestCode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), requestCode)
        }
    }
}
