/*
 * A guide page that asks for the microphone when its progress animation would start, and calls the
 * host's onHostInit once the permission dialog answers, whatever the answer.
 */
package guidepages

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.FragmentHostActivity
import app.guide.BaseFragment
import zalnoren.bratenia.cyritro.sleep.R

/** The remote A guide's microphone page: asks for the microphone, and goes on with the answer. */
class GuidePermissionFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.guide_permission

    override fun startProgressAnimation() {
        val activity = requireActivity()
        // Asks only while the permission is not granted, so when it is already granted no dialog
        // appears and no result comes back here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        (activity as? FragmentHostActivity)?.onHostInit()
    }
}
