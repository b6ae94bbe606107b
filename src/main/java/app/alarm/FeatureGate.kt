package app.alarm

import android.content.Context
import android.os.Build
import java.util.Locale

/** The device facts that some recorder branches turn on: the brand, and the user id of the clips. */
object FeatureGate {
    @JvmField
    var userId = 0

    /** The id that the clips of this install are stored under. */
    @JvmStatic
    fun resolveId(context: Context, kind: Int): Int = context.applicationInfo.uid * kind

    @JvmStatic
    fun brand(): String = (Build.BRAND ?: "").lowercase(Locale.ROOT)
}
