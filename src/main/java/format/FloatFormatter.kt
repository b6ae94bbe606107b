package format

import android.animation.ValueAnimator
import android.os.Build
import androidx.datastore.kotpref.l_2
import java.text.NumberFormat

object FloatFormatter : l_2() {
    /** Whether the user has rated the app. */
    var rated: Boolean by a(false, "")

    fun isRated(): Boolean = rated

    /** Whether the nights have been backed up since the last change. */
    var synced: Boolean by a(false, "")

    fun isSynced(): Boolean = synced

    /** A whole number as the user's locale writes it. */
    fun format(value: Int): String = NumberFormat.getIntegerInstance().format(value)

    /** Screens animate unless the system has animations turned off. */
    fun shouldAnimate(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled()
}
