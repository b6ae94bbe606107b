package app.alarm

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CoroutineLauncher {

    private val rtlmark = '\u200F'.toString()
    private val ltrmark = '\u200E'.toString()
    private val popDirectionalFormatting = '\u202C'.toString()
    private val LRE = '\u202A'.toString()
    private val RLE = '\u202B'.toString()

    /** לאן להפנות את שרשור העבודה */
    private val mainHandler = com.google.common.base.Suppliers.memoize { Handler(Looper.getMainLooper()) }

    /** הפעלת רוטינה דרך CoroutineScope */
    @JvmStatic
    fun launch(func: suspend CoroutineScope.() -> Unit) {
        GlobalScope.launch(Dispatchers.IO, block = func)
    }

    /** The same in [scope] (a screen's), on its own dispatcher. */
    @JvmStatic
    fun launch(scope: CoroutineScope, func: suspend CoroutineScope.() -> Unit) {
        scope.launch(block = func)
    }
}
