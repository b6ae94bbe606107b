/*
 * Drives a guide step where the user picks goals from six GuideTargetView tiles. setupViews turns
 * the goal strings stored in GuideSettings into view ids in selectedIds and marks the matching
 * tiles as selected. bindEvents then gives each tile in cvObjectiveHost a Guide3ClickListener that
 * receives the tile and this fragment. jumpNext shows the host GuideActivity's llLayout and logs a
 * page view, and permission results end the guide through GuideActivity.completeGuide.
 */
package zalnoren.bratenia.cyritro.sleep.guide

import analytics.Analytics
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.property.b_2
import config.GuideRequestCodes
import settings.GuideSettings
import permission.PermissionChecker
import zalnoren.bratenia.cyritro.R
import zalnoren.bratenia.cyritro.sleep.widget.GuideTargetView

class Guide3Fragment : GuideStepFragment() {
    /**
     * The factory calls requireView, so binding may only be read while the fragment's view exists.
     */
    private val binding by b_2(Guide3BindingFactory())

    /**
     * Holds layout view ids, not goal numbers, and is public so the click listeners, which are
     * given this fragment, can reach it.
     */
    val selectedIds = mutableListOf<Int>()
    private var handled = false

    override fun getLayoutId(): Int = R.layout.fragment_guide3

    override fun setupViews() {
        val target = GuideSettings
        // With no stored goals, one default entry is added first, so the mapping below always puts
        // at least one id into selectedIds.
        if (target.selectedGoals.isEmpty()) {
            target.selectedGoals.add(androidx.appcompat.property.d.b("MA==", "QFPB9Z5g"))
        }
        // The list is rebuilt from settings only when empty, so ids already held by this instance
        // are kept when the view is set up again.
        if (selectedIds.isEmpty()) {
            GuideSettings.selectedGoals.forEach {
                val id = try {
                    // Example mappings: "3" gives tvObjective3, while "0" or "7" fall to
                    // tvObjective0, and a non-numeric string throws NumberFormatException, which
                    // the catch also maps to tvObjective0.
                    when (it.toInt()) {
                        1 -> R.id.tvObjective1
                        2 -> R.id.tvObjective2
                        3 -> R.id.tvObjective3
                        4 -> R.id.tvObjective4
                        5 -> R.id.tvObjective5
                        else -> R.id.tvObjective0
                    }
                } catch (e: Exception) {
                    R.id.tvObjective0
                }
                // Different strings can map to the same id, such as "0" and "9", so this check
                // keeps each id once.
                if (!selectedIds.contains(id)) {
                    selectedIds.add(id)
                }
            }
        }
        // Tiles are only ever set to selected here; tiles whose ids are not in the list keep
        // whatever state they started with.
        selectedIds.forEach {
            when (idToIndex(it)) {
                0 -> binding.tvObjective0.setSelect(true)
                1 -> binding.tvObjective1.setSelect(true)
                2 -> binding.tvObjective2.setSelect(true)
                3 -> binding.tvObjective3.setSelect(true)
                4 -> binding.tvObjective4.setSelect(true)
                5 -> binding.tvObjective5.setSelect(true)
            }
        }
    }

    override fun bindEvents() {
        val viewHost = binding.cvObjectiveHost
        (0 until viewHost.childCount).forEach {
            val view = viewHost.getChildAt(it) ?: throw IndexOutOfBoundsException()
            if (view is GuideTargetView) {
                view.setOnClickListener(
                    Guide3ClickListener(
                        view,
                        this
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Inverts the id mapping used in setupViews; any other id falls back to index 0.
         */
        private fun idToIndex(viewId: Int): Int {
            return when (viewId) {
                R.id.tvObjective0 -> 0
                R.id.tvObjective1 -> 1
                R.id.tvObjective2 -> 2
                R.id.tvObjective3 -> 3
                R.id.tvObjective4 -> 4
                R.id.tvObjective5 -> 5
                else -> 0
            }
        }
    }

    /**
     * Always returns true, whatever is selected; handled is only set to true on the first call.
     */
    override fun cancelChecked(): Boolean {
        if (!handled) {
            handled = true
        }
        return true
    }

    override fun jumpNext() {
        // The isAdded check keeps requireActivity below from throwing once the fragment is
        // detached.
        if (!isAdded) return

        if (activity != null){
            (activity as GuideActivity).binding.run {
                llLayout.visibility = View.VISIBLE
            }
        }
        Analytics.logPageShow(requireActivity(), androidx.appcompat.property.d.b("AzM=", "3aERp7Mx"))
    }

    /**
     * Requested permissions callback
     *
     * @param requestCode int
     * @param permissions Array<out String>
     * @param grantResults IntArray
     */
    override fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty grantResults makes index 0 throw; the catch prints the stack trace and the
        // guide stays open.
        try {
            var granted = false
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted = true
            }
            // For REQUEST_PERMISSION the guide finishes whether or not the permission was granted.
            if (requestCode == GuideRequestCodes.REQUEST_PERMISSION) {
                if (granted) {
                    finishGuide()
                } else {
                    finishGuide()
                }
            } else {
                // For other request codes the guide finishes only on a denial for which
                // shouldShowRationale returns false.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!PermissionChecker.shouldShowRationale(
                            permissions[0],
                            mActivity
                        )
                    ) {
                        finishGuide()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when the activity is null or not a GuideActivity.
     */
    private fun finishGuide() {
        val activity = activity
        if (activity is GuideActivity) {
            activity.completeGuide()
        }
    }

}
