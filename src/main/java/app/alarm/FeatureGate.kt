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

    /** A short screen (under 700 dp): the guide's paywall pages move their blocks up. */
    @JvmStatic
    fun useCompactLayout(context: Context): Boolean =
        context.resources.displayMetrics.let { it.heightPixels / it.density < 700 }

    @JvmStatic
    fun isEnabled(context: Context): Boolean = useCompactLayout(context)

    @JvmStatic
    fun brand(): String = (Build.BRAND ?: "").lowercase(Locale.ROOT)
}
