package app.context

import android.app.Application
import android.content.Context
import java.util.HashMap
import zalnoren.bratenia.cyritro.sleep.app.SleepApplication

object AppContext {
    lateinit var app: Application

    /** The app: the one set in app, else the running SleepApplication. */
    val application: Application
        @JvmName("application") get() = if (::app.isInitialized) app else SleepApplication.instance!!

    @JvmStatic
    fun getApplication(): Application = application

    @JvmStatic
    fun getContext(): Context = application

    /** Host of the resource server; empty until set (the build downloads nothing on its own). */
    var cdnHost: String = ""

    val globalKeyValuePairs = HashMap<String, String>()

    @JvmField
    val emptyTag: String = ""
}
