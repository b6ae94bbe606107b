/*
 * Groups the mini player bar's views under a rounded clipping root: play and next buttons, timer
 * and favourite areas, timer text and title. Callers pass every view in.
 */
package databinding

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import zalnoren.bratenia.cyritro.sleep.widget.roundview.DJRoundClipConstraintLayout

/** The player bar of the tracker's music page. */
class LayoutMiniPlayerBinding(
    private val root: DJRoundClipConstraintLayout,
    val ivPlay: AppCompatImageView,
    val ivNext: AppCompatImageView,
    val timerLayout: LinearLayout,
    val favoriteLayout: RelativeLayout,
    val tvTimer: AppCompatTextView,
    val tvTitle: TextView
) : ViewBinding {
    /**
     * The inferred return type stays DJRoundClipConstraintLayout rather than widening to View.
     */
    override fun getRoot() = root
}
