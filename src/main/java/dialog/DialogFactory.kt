package dialog

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import zalnoren.bratenia.cyritro.sleep.R
import zalnoren.bratenia.cyritro.sleep.iap.IapConstants

/** The dialog that tells premium is now owned; none while it is not. */
object DialogFactory {
    fun create(cancelable: Boolean, activity: Activity): Dialog? {
        if (!IapConstants.isPurchased || activity.isFinishing) return null
        return AlertDialog.Builder(activity)
            .setMessage(R.string.premium_unlocked)
            .setPositiveButton(R.string.action_ok, null)
            .setCancelable(cancelable)
            .create()
    }
}
