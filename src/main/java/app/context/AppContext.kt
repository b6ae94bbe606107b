package app.context

import android.app.Application
import java.util.HashMap

object AppContext {
    lateinit var app: Application

    val globalKeyValuePairs = HashMap<String, String>()

    @JvmField
    val emptyTag: String = ""
}
