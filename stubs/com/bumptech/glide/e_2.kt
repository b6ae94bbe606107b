// Stand-in for com.bumptech.glide.e_2, a renamed helper that no served Glide artifact holds (it is
// no Glide API): appContext() hands back the app's context, dpToPx(context, dp) turns dp into pixels.
package com.bumptech.glide

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object e_2 {
    @JvmStatic
    fun appContext(): Context = SleepApplication.appContext!!

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
