// Stand-in for com.bumptech.glide.e_2, a renamed helper that no served Glide artifact holds (it is
// no Glide API): b() hands back the app's context, a(context, dp) turns dp into pixels.
package com.bumptech.glide

import android.content.Context
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object e_2 {
    @JvmStatic
    fun b(): Context = SleepApplication.appContext!!

    @JvmStatic
    fun a(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
