package device

import android.content.Context

/** Screens 650 dp tall or less count as small. */
fun Context.isDeviceSmall(): Boolean = resources.configuration.screenHeightDp <= 650
