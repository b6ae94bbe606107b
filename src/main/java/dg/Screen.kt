package dg

import android.content.Context
import screen.ScreenUtils

/** A screen at least 600dp wide on its short side (a tablet). */
fun Context.isLargeScreen(): Boolean = ScreenUtils.isTablet(this)
