/*
 * Runs the step 4B guide screen, which asks for the runtime permissions listed in
 * GuideRequestCodes and moves the host GuideActivity to the next page once they are held. The
 * request is made automatically the first time the step is shown, and again whenever either action
 * text is tapped; if the permissions are already held, a tap advances instead. Grants come back
 * through onRequestPermissionsResult, while a return carrying either guide request code goes
 * through onActivityResult, which re-checks the full permission set. Showing the step also hides
 * the activity's bottom area and logs a page view.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import zalnoren.bratenia.cyritro.sleep.R
import analytics.Analytics
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.property.b_2
import androidx.core.app.ActivityCompat
import config.GuideRequestCodes
import permission.PermissionUtils
import text.StringFormatter
import java.util.Locale

/**
 * Step 4B - permission request with guidance text
 */
class Guide4BFragment : GuideStepFragment() {
    private val binding by b_2(Guide4BBinding())
    
    /**
     * Limits the automatic request in onShown to the first showing of this fragment instance;
     * later showings wait for a tap.
     */
    private var firstCheck = true

    /**
     * Handle activity result for permission requests
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == GuideRequestCodes.requestCodePermission || requestCode == GuideRequestCodes.requestCodeSettings) {
            // Re-checks the whole permission set instead of reading resultCode, so the step
            // advances only when every listed permission is actually held.
            if (PermissionUtils.hasPermissions(context, GuideRequestCodes.permissions)) proceedToNext()
        }
    }

    /**
     * Handle permission request results
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        try {
            // Only the first entry decides; an empty array throws here and is swallowed by the
            // catch, which leaves the step where it is.
            var gotPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
            when (requestCode) {
                GuideRequestCodes.requestCodePermission -> { if (gotPermission) proceedToNext() }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews() {
        binding.tvActionPrimary.setOnClickListener {
            if (!PermissionUtils.hasPermissions(context, GuideRequestCodes.permissions)) {
                ActivityCompat.requestPermissions(getHostActivity(), GuideRequestCodes.permissions, GuideRequestCodes.requestCodePermission)
            } else proceedToNext()
        }
        binding.tvActionSecondary.setOnClickListener {
            if (!PermissionUtils.hasPermissions(context, GuideRequestCodes.permissions)) {
                ActivityCompat.requestPermissions(getHostActivity(), GuideRequestCodes.permissions, GuideRequestCodes.requestCodePermission)
            } else proceedToNext()
        }

        val r = StringFormatter.format(arrayOf<Any>(), 1, getString(R.string.guide_4b_desc), "", "")
        binding.tv1.text = r


        // Drop the hint's top margin on one device brand
        try {
            var manufacturer = Build.MANUFACTURER
            if (androidx.appcompat.property.d.b("", "") == manufacturer) {
                manufacturer = Build.BRAND
            }
            // Lowercased with Locale.ROOT so the comparison does not depend on the device
            // language; a null value becomes an empty name.
            val name = manufacturer?.lowercase(Locale.ROOT) ?: ""
            if (name == androidx.appcompat.property.d.b("", "")
                && binding.tvHint.layoutParams is ViewGroup.MarginLayoutParams) {
                (binding.tvHint.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        } catch (e: Exception) {}
    }

    /**
     * Proceed to next step
     */
    private fun proceedToNext() {
        (activity as? GuideActivity)?.toNextPage()
    }

    override fun onShown() {
        if (!isAdded) return
        // Request permissions when shown
        if (firstCheck) {
            firstCheck = false
            if (!PermissionUtils.hasPermissions(context, GuideRequestCodes.permissions))
                ActivityCompat.requestPermissions(getHostActivity(), GuideRequestCodes.permissions, GuideRequestCodes.requestCodePermission)
        }

        // Hide bottom area
        if (activity != null) {
            (activity as GuideActivity).binding.layoutBottom.visibility = View.GONE
        }

        // Analytics
        Analytics.logPage(requireActivity(), androidx.appcompat.property.d.b("", ""),
            androidx.appcompat.property.d.b("", ""))
    }

    override fun getLayoutId(): Int = R.layout.fragment_guide_4b

    companion object {
    }
}
