/*
 * Bundles the views of the tracker music page, including a nested mini-player binding, as built by
 * the caller; there is no bind or inflate helper.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout

/** The tracker's music page (activity_tracker_sound_music). */
class ActivityTrackerSoundMusicBinding(
    val rootLayout: ConstraintLayout,
    val tvAction: AppCompatTextView,
    val fragmentContainer: FrameLayout,
    val playerLayout: FrameLayout,
    val miniPlayer: LayoutMiniPlayerBinding,
    val ivBack: ImageView,
    val tabLayout: TabLayout,
    val divider: View
) : ViewBinding {
    /**
     * Returns the public rootLayout, typed as ConstraintLayout.
     */
    override fun getRoot() = rootLayout
}
