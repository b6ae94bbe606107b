package androidx.appcompat.property

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Hidden strings, read as strings.StringDecoder reads them: b(text, key) hands the text back. */
object d {
    @JvmStatic
    fun b(text: String, key: String): String = text

    /** The root view of an activity's content: what its view binding binds. */
    @JvmStatic
    fun e(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}
