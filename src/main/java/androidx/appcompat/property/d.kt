package androidx.appcompat.property

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import strings.StringDecoder
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object d {
    /** A hidden string: handed back as it is, as strings.StringDecoder does. */
    @JvmStatic
    fun b(text: String, key: String): String = StringDecoder.decode(text, key)

    /** The root view of an activity's content. */
    @JvmStatic
    fun e(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** The application's context. */
    @JvmStatic
    fun f(): Context = SleepApplication.appContext!!
}
